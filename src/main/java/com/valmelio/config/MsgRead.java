/*
 * Stores a single message id and a single read flag in the private preferences file "msgRead".
 * Each call reopens the file into the static field, and commit writes synchronously. Only one
 * id/flag pair is kept, so setMsgId replaces the previous id. Nothing here ties the flag to a
 * particular id.
 */
package com.valmelio.config;

import android.app.Activity;
import android.content.SharedPreferences;

public class MsgRead {
	private static final String MSG_READ = "msgRead";
	private static SharedPreferences mPreference ;
	private static final String   MSG_ID = "msgId" ;
	private static final String  IS_READ = "isRead" ;
	/**
	 * 清除消息的存储
	 * @param context
	 */
	public static void clear(Activity context) {
	    mPreference = context.getSharedPreferences(MSG_READ, Activity.MODE_PRIVATE);
	    // This empties the whole file, so both the id and the flag fall back to their defaults on
	    // the next read.
	    mPreference.edit().clear().commit();
	}
	/**
	 * ,获取 msgId
	 * @param context
	 * @return
	 */
	 public static String getMsgId(Activity context) {
	    	mPreference = context.getSharedPreferences(MSG_READ, Activity.MODE_PRIVATE);
		// Returns an empty string when no id has been saved.
		return mPreference.getString(MSG_ID, "");
	    }
	 /**
	  * 获取阅读状态
	  * @param context
	  * @return
	  */
	 public static boolean getRead(Activity context) {
		 mPreference = context.getSharedPreferences(MSG_READ, Activity.MODE_PRIVATE);
		 // Reads false until setRead has stored a value.
		 return mPreference.getBoolean(IS_READ, false);
	 }
	 /**
	  * 设置 msgId
	  * @param context
	  * @param msgId
	  */
	 public static void setMsgId(Activity context,String  msgId ) {
		 mPreference = context.getSharedPreferences(MSG_READ, Activity.MODE_PRIVATE);
	    	mPreference.edit().putString(MSG_ID, msgId).commit();
	 }
	 /**
	  * 设置 是否阅读
	  * @param context
	  * @param isRead
	  */
	 public static void setRead(Activity context, boolean  isRead) {
		 mPreference = context.getSharedPreferences(MSG_READ, Activity.MODE_PRIVATE);
	    	mPreference.edit().putBoolean(IS_READ, isRead).commit();
	    }
}
