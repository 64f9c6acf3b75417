/*
 * Application that sets up shared services every time one of the app's processes starts. It sets
 * up multidex first, then the update helper, push, image loading defaults and the X5 web core, and
 * it sets up the Rong chat kit only in the main process or the "io.rong.push" process. It also
 * holds static state used across screens: the shared image loader and display options, and one
 * progress dialog. Static helpers report the current process name, the version code and whether
 * the network is connected.
 */
package com.valmelio;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.smtt.sdk.QbSdk;
import com.valmelio.ui.view.CustomProgressDialog;
import com.valmelio.update.SystemParams;
import com.valmelio.utils.L;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

public class App extends MultiDexApplication {
	/**
	 * Built once in initDisplayImageOptions during onCreate; it stays null until the Application's
	 * onCreate has run.
	 */
	public static DisplayImageOptions options;
	public static ImageLoader imageLoader;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Runs in attachBaseContext, which is called before onCreate, so classes in secondary dex
		// files are loadable before any init code touches them.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// 检查更新的工具包
		SystemParams.init(App.this);
		JPushInterface.setDebugMode(true);
		JPushInterface.init(App.this);
		L.isDebug = false;
		initImageLoader();
		initDisplayImageOptions();
		X5Init();
		imageLoader = ImageLoader.getInstance();
		/**
		 * 融云通信
		 */
		if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext())) ||
				"io.rong.push".equals(getCurProcessName(getApplicationContext()))) {
			/**
			 * IMKit SDK调用第一步 初始化
			 */
			RongIM.init(this);
			// Only private conversations get these extension buttons, image picker first and then
			// camera, in array order; only where RongIM was initialised, as RongContext needs it.
			InputProvider.ExtendProvider[] ep = new InputProvider.ExtendProvider[]{
					new ImageInputProvider(RongContext.getInstance()),//图片选择
					new CameraInputProvider(RongContext.getInstance()),//相机
			};
			//设置自定义聊天扩展按钮
			RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, ep);
		}
	}
	@SuppressLint("ServiceCast")
	public static String getCurProcessName(Context context) {

		// Finds this process by matching its pid in the running-process list. If no entry matches
		// it returns null, and both equals checks in onCreate are then false, so RongIM is not
		// initialised in that process.
		int pid = android.os.Process.myPid();

		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
				.getRunningAppProcesses()) {

			if (appProcess.pid == pid) {

				return appProcess.processName;

			}

		}

		return null;

	}

	/**
	 * X5内核预监听
	 */
	public void X5Init(){
		//初始化X5
		// x5内核初始化接口
		QbSdk.PreInitCallback myCallback = new QbSdk.PreInitCallback() {

			// The flag is only logged; nothing else here reads it.
			@Override
			public void onViewInitFinished(boolean isX5Core) {
				// x5內核初始化完成的回调
				L.d("X5"," onViewInitFinished is " + isX5Core);
			}

			@Override
			public void onCoreInitFinished() {
				L.d("X5"," onCoreInitFinished   @@@@@@@@@@");
			}
		};
		//x5内核初始化接口
		QbSdk.initX5Environment(getApplicationContext(), myCallback );
	}

	private void initImageLoader() {
		// Disk files are named by the MD5 of the image URI. Priority is NORM_PRIORITY(5) - 2 = 3.
		// The memory cache is 2 * 1024 * 1024 = 2,097,152 bytes, and the disk cache holds at most
		// 50 files.
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				getApplicationContext());
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator())// 将保存的时候的URI名称用MD5
				.threadPoolSize(3) // 线程池内加载的数量
				.threadPriority(Thread.NORM_PRIORITY - 2) // 当前线程的优先级
				.denyCacheImageMultipleSizesInMemory() // 不缓存相同的图片的大小
				.memoryCacheSize(2 * 1024 * 1024) // 缓存的大小
				.tasksProcessingOrder(QueueProcessingType.FIFO) // 加载顺序
				.diskCacheFileCount(50); // 缓存的文件的数量
		ImageLoader.getInstance().init(config.build());
	}

	private void initDisplayImageOptions() {
		DisplayImageOptions.Builder displayImageOptionsbuilder = new DisplayImageOptions.Builder();
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, with no alpha channel. An
		// empty URI and a failed load both show ic_default.
		displayImageOptionsbuilder
				.bitmapConfig(Bitmap.Config.RGB_565) // 初始化DisplayImageOptions
				.cacheInMemory(true)//缓存到内存
				.cacheOnDisk(true) //缓存到sdcard
				.showImageForEmptyUri(R.drawable.ic_default)
				.showImageOnFail(R.drawable.ic_default)
				.resetViewBeforeLoading(true)
				.imageScaleType(ImageScaleType.EXACTLY);
		options = displayImageOptionsbuilder.build();
	}


	/**
	 * 显示ProgressDialog
	 */
	public static CustomProgressDialog progressDialog = null;

	/**
	 * There is only one dialog. If it already exists, its message and context stay as they were on
	 * the first call, and only show() runs again.
	 */
	public static void startProgressDialog(String string, Context context) {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog.createDialog(context);
			progressDialog.setMessage(string);
		}
		progressDialog.show();
	}

	/**
	 * 关闭ProgressDialog
	 */
	public static void stopProgressDialog() {
		// Clearing the field lets the next start call build a fresh dialog for its own context and
		// message.
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * 获取当前app的版本号
	 */
	public static double getVersionCode(Context context) {
		// 获取packagemanager的实例
		PackageManager packageManager = context.getPackageManager();
		// getPackageName()是你当前类的包名
		PackageInfo packInfo = null;
		try {
			// Flag 0 requests only the basic package info, which is enough for versionCode.
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The int version code is widened to double, so a code of 12 becomes 12.0.
		double versioncode = packInfo.versionCode;
		return versioncode;
	}

	/**
	 * 检测网络是否可用
	 */
	public static boolean isOpenNetWork(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
		// Returns true only when an active network exists, is available and is CONNECTED. A
		// CONNECTING network or no active network gives false.
		if (networkInfo != null && networkInfo.isAvailable()) {
			if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				return true;
			}
		}
		return false;
	}


}
