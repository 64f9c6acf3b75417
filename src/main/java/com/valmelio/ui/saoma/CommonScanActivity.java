/*
 * Scans QR codes from the camera preview and sends each decoded text to RequestUtils.requestEwmyz,
 * with AM_CODE and AM_ID from the launching intent's extras. The camera opens in onResume and is
 * released in onPause. Preview starts once both the camera and the surface exist, from whichever
 * of onResume or surfaceCreated comes second. The scanning flag gates onPreviewFrame: a decoded
 * code clears it so frames are dropped while the request runs. A failed request or a non-"0"
 * status sets it again, while status "0" finishes the activity.
 */
package com.valmelio.ui.saoma;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.lidroid.xutils.http.RequestParams;
import com.valmelio.App;
import com.valmelio.R;
import com.valmelio.ui.interf.RequestInterf;
import com.valmelio.utils.L;
import com.valmelio.utils.RequestUtils;
import com.valmelio.utils.noTitleBar;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫码挂号：相机预览的每一帧交给 zxing 识别，识别到码后用这条预约的 AM_CODE、AM_ID 验证（ewmyz.do）。
 * 只识别二维码：唯一的调用者（RegisteredinformationAdapter）要的是 ScanMode 二维码 0x200。
 */
public class CommonScanActivity extends Activity implements ScanListener, Camera.PreviewCallback,
		SurfaceHolder.Callback, RequestInterf, View.OnClickListener {

	private final String TAG = CommonScanActivity.class.getSimpleName();
	private ImageView top_left_img, top_right_img;
	private TextView title_text;
	private SurfaceHolder holder;
	/**
	 * Tracks surfaceCreated and surfaceDestroyed so onResume knows whether preview can start at
	 * once.
	 */
	private boolean hasSurface;
	private Camera camera;
	/**
	 * Read once per camera open; every frame is decoded with these dimensions.
	 */
	private Camera.Size previewSize;
	/** 识别到一个码后停止识别，验证失败再继续 */
	private boolean scanning;
	private MultiFormatReader reader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_scan);
		noTitleBar.initSystemBar(this);
		top_left_img = (ImageView) findViewById(R.id.top_left_img);
		top_right_img = (ImageView) findViewById(R.id.top_right_img);
		title_text = (TextView) findViewById(R.id.title_text);
		top_right_img.setVisibility(View.GONE);
		title_text.setText("扫码挂号");
		top_left_img.setOnClickListener(this);

		// The hints are set once on the reader, which decodeWithState reuses for every frame; that
		// is why the reader is a field.
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		reader = new MultiFormatReader();
		reader.setHints(hints);

		holder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
		holder.addCallback(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open throws RuntimeException when the camera is in use or cannot be
			// connected. That path toasts and finishes, leaving camera null.
			camera = Camera.open();
		} catch (RuntimeException e) {
			scanError(e);
			return;
		}
		previewSize = camera.getParameters().getPreviewSize();
		// Registered before preview starts, so the first frames already reach onPreviewFrame.
		camera.setPreviewCallback(this);
		// Reset on every resume, so a scan left disabled when the activity paused works again.
		scanning = true;
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		// camera is null when opening failed; onPause still runs after that finish.
		if (camera != null) {
			// The callback is cleared before stopPreview and release, so no frame is delivered for
			// a released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		try {
			// Only reached when camera is non-null and the surface exists; the display must be
			// bound before startPreview.
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			scanError(e);
			return;
		}
		camera.startPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * 预览帧（NV21，前 width*height 个字节是亮度）
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (!scanning) {
			return;
		}
		// The source covers the whole frame, unmirrored. For a 640x480 preview it reads the first
		// 307200 bytes as luminance.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, previewSize.width,
				previewSize.height, 0, 0, previewSize.width, previewSize.height, false);
		try {
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			// The launching intent's extras become the bundle that supplies AM_CODE and AM_ID.
			scanResult(result, getIntent().getExtras());
		} catch (ReaderException e) {
			// 这一帧里没有码，等下一帧
		} finally {
			// Resetting in finally clears the reader's state after every frame, whether a code was
			// found or not.
			reader.reset();
		}
	}

	@Override
	public void scanResult(Result result, Bundle bundle) {
		// Cleared first so frames arriving during the request are dropped. Only onFailure or a
		// failing onSuccess turn scanning back on.
		scanning = false;
		L.i(TAG, "扫码结果 = " + result.getText());
		RequestParams params = new RequestParams();
		params.addBodyParameter("AM_CODE", bundle.getString("AM_CODE"));
		params.addBodyParameter("AM_ID", bundle.getString("AM_ID"));
		params.addBodyParameter("EWM", result.getText());
		new RequestUtils(this).requestEwmyz(params);
	}

	@Override
	public void scanError(Exception e) {
		e.printStackTrace();
		// Also used when setPreviewDisplay fails, so that case shows the same message and closes
		// the screen.
		Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onStart(Integer code) {
		// Shown when the request starts; both onFailure and onSuccess stop it.
		App.startProgressDialog("验证中...", this);
	}

	@Override
	public void onFailure(Integer code) {
		App.stopProgressDialog();
		scanning = true;
	}

	@Override
	public void onSuccess(Integer code, String result, Map<String, Object> maps) {
		App.stopProgressDialog();
		L.i(TAG, "二维码验证 result = " + result);
		try {
			JSONObject js = new JSONObject(result);
			if (js.getString("status").equals("0")) {
				Toast.makeText(this, "扫码挂号成功", Toast.LENGTH_SHORT).show();
				// Success closes the screen without re-enabling scanning.
				finish();
				return;
			}
			// Any other status shows the server's error text. Both this and a JSON parse error
			// fall through to resume scanning.
			Toast.makeText(this, js.getString("error"), Toast.LENGTH_SHORT).show();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		scanning = true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.top_left_img) {
			finish();
		}
	}
}
