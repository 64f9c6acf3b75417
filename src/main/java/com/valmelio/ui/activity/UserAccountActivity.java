/*
 * Shows the account details held in UserConfig and lets the user replace the avatar. A gallery
 * pick or a camera shot leads to the system crop screen. The cropped bitmap comes back in the crop
 * result, is written as a JPEG on external storage, then uploaded as multipart data. When the
 * reply has status "0", the new icon URL is stored, a broadcast is sent and result 1 with
 * "icon"=true is set. While opening, getIcon also refreshes the stored icon path through a login
 * request. The flow depends on the request-code order PHOTO_SELECT or TAKE_PHOTO, then PHOTO_CROP.
 */
package com.valmelio.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.config.Constants;
import com.valmelio.config.UserConfig;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.ui.view.ChooseImageDialog;
import com.valmelio.ui.view.CircleImageView;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_user_account)
public class UserAccountActivity extends Activity implements View.OnClickListener{
	/**
	 * Read from UserConfig just before the upload and sent as USER_ID.
	 */
	private String userId;
	private String userIcon;

	@ViewInject(R.id.title_text)
	private TextView titleText;

	@ViewInject(R.id.top_left_img)
	private ImageView topLeftImg;
	@ViewInject(R.id.top_right_img)
	private ImageView topRightImg;

	// 修改头像
	private File tempFile;
	/**
	 * File URI the camera writes into, which is then handed to the crop intent in the TAKE_PHOTO
	 * branch.
	 */
	private Uri before_cropUri;
	private Uri after_cropUri;
	private String path_prefix;
	/**
	 * Set by saveFile and then attached to the upload, so saveFile must run first.
	 */
	private File myCaptureFile;
	@ViewInject(R.id.head)
	private CircleImageView head;
	/**
	 * Result intent returned to the caller with result code 1 whenever this screen closes by back
	 * or after a successful upload.
	 */
	private Intent toLastData;

	@ViewInject(R.id.item_nick)
	private RelativeLayout item_nick;
	@ViewInject(R.id.real_name)
	private TextView real_name;
	@ViewInject(R.id.phone_number)
	private TextView phone_number;
	@ViewInject(R.id.tv_nick)
	private TextView tv_nick;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		// Created before any handler can call putExtra on it.
		toLastData = new Intent();
		// 拍照时本页可能被回收重建，恢复拍照文件
		if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
			tempFile = new File(savedInstanceState.getString("tempFile"));
			// Restoring the URI as well as the file lets the TAKE_PHOTO branch find the capture
			// after recreation.
			before_cropUri = Uri.fromFile(tempFile);
		}
		setupMainView();
		noTitleBar.initSystemBar(this);

	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (tempFile != null) {
			// Only the path is saved, since a File cannot go into the Bundle; onCreate rebuilds
			// both tempFile and before_cropUri from it.
			outState.putString("tempFile", tempFile.getPath());
		}
	}

	private void setupMainView() {
		topLeftImg.setImageResource(R.drawable.icon_title_back);
		titleText.setText(R.string.label_account_info);
		topRightImg.setVisibility(View.INVISIBLE);
		// The refresh is asynchronous, so the display call below uses the icon path stored before
		// this request replies.
		getIcon();
		// The same placeholder is shown while loading and on failure.
		BitmapUtils bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.photo_unlogin);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.photo_unlogin);
		bitmapUtils.display(head, "http://203.0.113.1:8080/thxHis/"
				+ UserConfig.getUserIconUrl(this));
		real_name.setText(UserConfig.getPatientName(this));
		phone_number.setText(UserConfig.getUserPhone(this));
		tv_nick.setText(UserConfig.getUserName(this));
		item_nick.setOnClickListener(this);
	}

	@OnClick(R.id.back)
	private void back(View v) {
		toLastData.putExtra("icon", true);
		// Result 1 with "icon"=true is returned even when the avatar did not change.
		setResult(1, toLastData);
		finish();
	}
	
	// 昵称的修改
	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume so a nickname changed in ModifyNameAct shows up on return.
		tv_nick.setText(UserConfig.getUserName(this));

	}
 

	@OnClick(R.id.item_head)
	private void item_head(View v) {
		final ChooseImageDialog dialog = new ChooseImageDialog(this,
				new ChooseImageDialog.ChooseImageListener() {
					@Override
					public void fromGallery() {
						getImageFromGallery();
					}

					@Override
					public void fromCamera() {
						startTakePhoto();
					}
				});
		dialog.show();

	}

	private void getImageFromGallery() {
		String action = "android.intent.action.GET_CONTENT";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			action = "android.intent.action.PICK";
		}
		Intent intent = new Intent(action);
		intent.setType("image/*");// 相片类型
		startActivityForResult(intent, Constants.PHOTO_SELECT);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Branches on requestCode only; each branch leads on to the crop screen or handles its
		// result.
		if (requestCode == Constants.PHOTO_SELECT) {
			try {
				after_cropUri = Uri.parse("file://" + "" + path_prefix
						+ System.currentTimeMillis());
				// A cancelled pick can deliver null data; the exception that follows is caught
				// below and nothing is cropped.
				cropImageUri(data.getData(), 1,
						1, after_cropUri);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (requestCode == Constants.TAKE_PHOTO) {
			// The camera wrote to tempFile through EXTRA_OUTPUT, so the file exists only when a
			// photo was actually taken.
			if (tempFile.exists()) {
				after_cropUri = Uri.parse("file://" + "" + path_prefix
						+ System.currentTimeMillis());
				cropImageUri(before_cropUri, 1,
						1, after_cropUri);
			}
		} else if (requestCode == Constants.PHOTO_CROP) {
			if (data != null) {
				try {
					// The crop intent asked for return-data, so the 256x256 bitmap arrives in the
					// "data" extra instead of a file.
					Bitmap bitmap = data.getParcelableExtra("data");
					head.setImageBitmap(bitmap);
					// 将bitmap保存到本地
					saveFile(bitmap);
					try {
						// Removes the camera capture once the crop is done. After a gallery pick
						// tempFile may still be null, and the exception is caught here so the
						// upload still goes ahead.
						tempFile.delete();
					} catch (Exception e) {
						e.printStackTrace();
					}
					App.startProgressDialog("加载中...", this);
					HttpUtils httpUtils = new HttpUtils();
					// The charset argument sets the encoding of the text body parts.
					RequestParams params = new RequestParams("utf-8");
					userId = UserConfig.getUserId(this);
					// The saved JPEG is sent as the part "File" and the user id as "USER_ID".
					params.addBodyParameter("File", myCaptureFile);
					params.addBodyParameter("USER_ID", userId);
					String url = "http://203.0.113.1:8080/thxHis/api/health/img.do";
					httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
							new RequestCallBack<String>() {

								@Override
								public void onFailure(HttpException error,
										String msg) {
									App.stopProgressDialog();
									Toast.makeText(UserAccountActivity.this,
											"服务器地址错误", Toast.LENGTH_SHORT)
											.show();
								}

								@Override
								public void onSuccess(
										ResponseInfo<String> response) {
									App.stopProgressDialog();

									JSONObject obj;
									try {
										L.d("UserAccount", "头像请求 resp = "
												+ response.result);
										obj = new JSONObject(response.result);

										String status = obj.getString("status");
										// Only status "0" counts as success; any other status
										// closes the dialog with no message.
										if (status != null && status.equals("0")) {
											L.d("bug", response.result);
											// Stores the server-returned path so later screens
											// that read UserConfig show the new avatar.
											UserConfig
													.setUserIconUrl(
															UserAccountActivity.this,
															obj.optString("url"));
											toLastData
													.putExtra("icon", true);
											setResult(1, toLastData);
											Toast t = Toast.makeText(
													UserAccountActivity.this,
													"头像修改成功",
													Toast.LENGTH_SHORT);
											t.show();
											Intent intent = new Intent();
											// Other components listening for this action are
											// notified with flag "0".
											intent.setAction("com.valmelio");
											intent.putExtra("flag", "0");
											sendBroadcast(intent);
										}
									} catch (JSONException e) {
										// Reached when the reply is not valid JSON or has no
										// status key.
										Toast.makeText(UserAccountActivity.this,
												"头像上传失败", Toast.LENGTH_SHORT)
												.show();
									}
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Builds a square crop request: the aspect comes from the arguments (1:1 here), the output is
	 * scaled to 256x256 JPEG and the bitmap is returned in the result extras. The result is routed
	 * to the PHOTO_CROP branch, and a null source only shows a toast.
	 */
	private void cropImageUri(Uri uri, int mAspectRatioX, int mAspectRatioY,
			Uri imageUri) {
		if (uri == null) {
			Toast.makeText(this, "URI为空", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", mAspectRatioX);
			intent.putExtra("aspectY", mAspectRatioY);
			intent.putExtra("scale", true);
			intent.putExtra("outputX", 256);
			intent.putExtra("outputY", 256);
			intent.putExtra("return-data", true);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", true); // no face detection
			startActivityForResult(intent, Constants.PHOTO_CROP);
		}
	}

	private void startTakePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file is placed in the external storage root and its name carries a millisecond
		// timestamp, so each shot gets a new file.
		tempFile = new File(
				Environment.getExternalStorageDirectory(),
				"/thx" + System.currentTimeMillis()
						+ "head_icon");
		before_cropUri = Uri.fromFile(tempFile);
		// With EXTRA_OUTPUT the camera writes the full-size image to this URI instead of returning
		// a thumbnail.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, before_cropUri);
		startActivityForResult(intent, Constants.TAKE_PHOTO);
	}

	private boolean hasSdcard() {
		// Returns true only when external storage is mounted read-write.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG in a "thx" folder under external storage and leaves
	 * the file in myCaptureFile for the upload. mkdir creates only that single level.
	 */
	public void saveFile(Bitmap bm) throws IOException {
		File dirFile = new File(Environment.getExternalStorageDirectory()
				+ "/thx");
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}

		myCaptureFile = new File(dirFile + "/1.JPG");
		// currentThreadTimeMillis is the CPU time of the calling thread, not wall-clock time.
		myCaptureFile = new File(dirFile + "/" + Long.toString(SystemClock.currentThreadTimeMillis()) + "headicon.jpg");

		FileOutputStream fos = new FileOutputStream(myCaptureFile);
		BufferedOutputStream bos = new BufferedOutputStream(fos);
		try {
			bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
		} finally {
			// Closing in finally releases the stream even when compress or flush throws; the
			// IOException still reaches the caller.
			bos.close();
		}
	}

	@OnClick(R.id.item_realName)
	private void item_realName(View v) {

	}

	@OnClick(R.id.item_phoneNumber)
	private void item_phoneNumber(View v) {

	}

	@OnClick(R.id.item_modifyPassword)
	private void item_modifyPassword(View v) {
		Intent intent = new Intent(this, ModifyPsdActivity.class);
		startActivity(intent);
	}

	private void getIcon() {
		// Logs in again with the stored login name and MD5 password; getUserInfoIcon reads
		// USER_ICON from the reply.
		RequestParams re = new RequestParams();
		// 参数
		String loginName = UserConfig.getUserLoginName(this);
		String loginPwd = UserConfig.getUserPasswordMd5(this);
		// 添充请求参数
		re.addBodyParameter("LOGIN_NAME", loginName);
		re.addBodyParameter("PASSWORD", loginPwd);
		// 获取数据
		new RequestUtils(new getUserInfoIcon()).requestLogin(re);
	}

	/**
	 * Only onSuccess acts; start and failure are ignored, so no dialog or message comes from this
	 * request.
	 */
	private class getUserInfoIcon implements RequestInterf {

		@Override
		public void onStart(Integer code) {

		}

		@Override
		public void onFailure(Integer code) {

		}

		@Override
		public void onSuccess(Integer code, String result,
				Map<String, Object> datas) {
			L.d("UserAccountActivity", "获取用户信息 result = " + result);
			// 返回数据
			JSONObject obj;
			try {
				obj = new JSONObject(result);

				String status = obj.getString("status");
				if (status.equals("0") && !status.equals("")) {
					// Updates only the stored value; the head view already on screen is not
					// redrawn here.
					userIcon = obj.getString("USER_ICON");
					UserConfig.setUserIconUrl(UserAccountActivity.this,
							userIcon);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.item_nick:// 更换昵称
			Intent intent = new Intent();
			intent.setClass(this, ModifyNameAct.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The hardware back key returns the same result as the title back button.
			toLastData.putExtra("icon", true);
			setResult(1, toLastData);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
