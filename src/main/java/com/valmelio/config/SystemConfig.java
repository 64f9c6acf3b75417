/*
 * Gathers app-wide settings: storage paths built from the external storage root, a homepage play
 * time, a first-open flag kept in the private preferences file "sys_config", and a lookup from
 * numeric hospital-level codes to labels.
 */
package com.valmelio.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

/**
 * 系统信息存储类
 *
 */
public class SystemConfig {
    private static SharedPreferences mPreferences;
    private static final String SYS_CONFIG = "sys_config";
    private static final String IS_FIRST_OPEN = "is_first_open";//是否第一次打开
    /**
     * Paths are computed once, when the class loads. Each sub-path appends a folder to MAIN_PATH;
     * for example, DOWNLOAD_ALBUM_PATH is MAIN_PATH + "download/album/".
     */
    public static final String MAIN_PATH = Environment.getExternalStorageDirectory().toString()  + "/thx/";// 主目录
    public static final String CAMERA_PATH = MAIN_PATH  + "camera/";// 照相机路径
    public static final String CROP_PATH = MAIN_PATH  + "crop/";// 裁剪路径
    public static final String MAKE_PATH = MAIN_PATH  + "make/";// 制作路径
    public static final String COMPRESS_PATH = MAIN_PATH  + "compress/";// 压缩路径
    public static final String DOWNLOAD_PATH = MAIN_PATH  + "download/";// 下载路径
    public static final String DOWNLOAD_ALBUM_PATH  = DOWNLOAD_PATH + "album/";    
    public static final String DOWNLOAD_TEMP_PATH  = DOWNLOAD_PATH + "template/";
    public static final String DOWNLOAD_STICKER_PATH = DOWNLOAD_PATH +"sticker/";
    public static final String DOWNLOAD_BG_PATH = DOWNLOAD_PATH +"background/";
    public static final String DOWNLOAD_NOTE_PATH = DOWNLOAD_PATH +"note/";
    /**
     * Saved images use their own folder directly under the storage root, not under MAIN_PATH.
     */
    public static final String SAVE_IMG_PATH = Environment.getExternalStorageDirectory().toString()  + "/fudouAlbum/";// 图片保存路径


    
	public static final long MAIN_TOP_PLAY_TIME = 5000;// 首页播放时间
    /**
     * 设置第一次打开标志
     * @param context
     * @param isFirstOpen
     */
    public static void setFirstOpen(Context context,boolean  isFirstOpen) {
    	mPreferences = context.getSharedPreferences(SYS_CONFIG, Activity.MODE_PRIVATE);
    	mPreferences.edit().putBoolean(IS_FIRST_OPEN, isFirstOpen).commit();
    }
    /**
     * 获取第一次打开标志
     * @param context
     * @return
     */
    public static Boolean getFirstOpen(Context context ) {
    	mPreferences = context.getSharedPreferences(SYS_CONFIG, Activity.MODE_PRIVATE);
    	// The default is true, so a fresh install reports a first open until setFirstOpen(context,
    	// false) is stored.
    	return mPreferences.getBoolean(IS_FIRST_OPEN, true);// 第一次
    }

    
    /**
     *           清除存储信息
     * @param context
     */
    public void clean(Context context) {
    	// Unlike the other methods, this one needs an instance. It wipes all of sys_config, so
    	// getFirstOpen returns true again afterward.
    	mPreferences = context.getSharedPreferences(SYS_CONFIG, Activity.MODE_PRIVATE);
    	mPreferences.edit().clear().commit();
    }
    /**
     * 获取医院等级
     */
    public static String getHosLevel(String code){
    	String s = "";
    	try {
        	// A null or non-numeric code throws inside the try, and the empty catch leaves s as an
        	// empty string.
        	Integer codeNum  = Integer.parseInt(code);
        	// Only 1 to 10 are mapped. For example, "2" gives "三级甲等", while "0" or "11" goes to
        	// default and returns an empty string.
        	switch (codeNum) {
    		case 1:s = "三级特等";break;
    		case 2:s = "三级甲等";break;
    		case 3:s = "三级乙等";break;
    		case 4:s = "三级丙等";break;
    		case 5:s = "二级甲等";break;
    		case 6:s = "二级乙等";break;
    		case 7:s = "二级丙等";break;
    		case 8:s = "一级甲等";break;
    		case 9:s = "一级乙等";break;
    		case 10:s = "一级丙等";break;
    		default:s = "";
    			break;
    		}
		} catch (Exception e) {			
		}
		return s;
    
    }
    
}
