/*
 * Keeps the signed-in user's profile, session token, push registration id and chosen hospital in
 * the private SharedPreferences file named by USER_CONFIG, with static getters and setters per
 * key. Every method first fetches the preferences from the given Context into the shared static
 * mPreferences and then reads or writes, so no call depends on an earlier one and any call order
 * works. Getters return "" when a key was never set or was removed. Setters write through
 * commit(), which saves synchronously on the calling thread. clear wipes every key in the file at
 * once.
 */
package com.valmelio.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All state lives in the preferences file, so values persist across app restarts until clear runs
 * or a setter overwrites them.
 */
public class UserConfig {

    /***
     * 用户ID
     */
    private static final String USER_ID = "user_id";
    /***
     * 用户登录账号
     */
    private static final String USER_LOGIN_NAME = "login_name";

    /***
     * 用户名
     */
    private static final String USER_NAME = "name";

    /***
     * 用户真实姓名
     */
    private static final String PATIENT_NAME = "real_name";

    /***
     * 用户MD5加密以后的登录密码
     */
    private static final String USER_PASSWORD_MD5 = "password_md5";

    /***
     * 用户性别
     */
    private static final String USER_SEX = "sex";

    /***
     * 邮箱
     */
    private static final String USER_EMAIL = "email";

    /**
     * Key strings are the names stored on disk; renaming one makes values saved under the old name
     * unreadable through this class.
     */
    private static final String USER_TYPE = "user_type";

    private static final String USER_PHONE = "phone";

    private static final String USER_ICON_URL = "user_icon_url";

    /**
     * These keys, like every key here, are stored and read as strings. getString throws
     * ClassCastException if a value of another type is stored under one of these names in the same
     * file.
     */
    private static final String USER_ID_CARD = "id_card";
    private static final String USER_BIRTHDAY = "birthday";
    private static final String USER_REGISTER_TIME = "register_time";
    private static final String USER_ADDR = "addr";
    private static final String TOKEN = "token";

    //是否未读映射信息
    public static final String ISREAD = "isread";
    /**
     * 是否后台账号登陆状态
     */
    private static final String USER_IS_ADMIN = "is_admin";
    /**
     * Holds whatever string the caller passes to setUserDisable; this class gives no meaning to
     * its values.
     */
    private static final String USER_DISABLE = "disable";
    private static final String JPUSH_ID = "jpush_registeration_id";
    /**
     * HOSPITAL_DEF_ID and HOSPITAL_DEF_NAME are written by separate calls, each with its own
     * commit, so the pair is out of step between the two calls.
     */
    private static final String HOSPITAL_DEF_ID = "hospital_def_id";
    private static final String HOSPITAL_DEF_NAME = "hospital_def_name";
    private static final String HIS_ID = "his_id";


    /**
     * Public so other code can open the same file; the name must match exactly, or a different,
     * empty file is used.
     */
    public static final String USER_CONFIG = "user_config";
    /**
     * Overwritten at the start of every method. Within a process getSharedPreferences returns the
     * same instance for the same name, so each assignment yields the object already held.
     */
    private static SharedPreferences mPreferences;

    /**
     * Nothing to set up, since all members are static.
     */
    public UserConfig() {
    }

    public static void clear(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        // Drops every key in the file, including the hospital choice and the push registration id,
        // not just the login data; commit blocks until the emptied file is written.
        mPreferences.edit().clear()
                .commit();
    }

    public static String getUserIsAdmin(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        // Returns "" when unset, the same as when an empty string was saved, so callers cannot
        // tell the two cases apart.
        return mPreferences.getString(USER_IS_ADMIN, "");
    }

    public static String getUserDisable(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        return mPreferences.getString(USER_DISABLE, "");
    }

    public static String getUserIdCard(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        return mPreferences.getString(USER_ID_CARD, "");
    }

    public static String getUserIconUrl(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        return mPreferences.getString(USER_ICON_URL, "");
    }

    public static String getUserPhone(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        return mPreferences.getString(USER_PHONE, "");
    }

    public static String getUserBirthday(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        return mPreferences.getString(USER_BIRTHDAY, "");
    }

    public static String getUserAddress(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        return mPreferences.getString(USER_ADDR, "");
    }

    public static String getUserRegisterTime(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        return mPreferences.getString(USER_REGISTER_TIME, "");
    }

    public static String getUserId(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        // Returns "" before setUserId has run or after clear.
        return mPreferences.getString(USER_ID, "");
    }

    public static String getUserLoginName(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        return mPreferences.getString(USER_LOGIN_NAME, "");
    }

    public static String getUserName(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        return mPreferences.getString(USER_NAME, "");
    }

    public static String getToken(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        // Reads what setToken last committed; returns "" before any setToken or after clear.
        return mPreferences.getString(TOKEN, "");
    }

    public static String getUserPasswordMd5(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        // Returns the stored string exactly as given to setUserPasswordMd5; nothing in this class
        // hashes or checks it.
        return mPreferences.getString(USER_PASSWORD_MD5, "");
    }

    public static String getUserSex(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        return mPreferences.getString(USER_SEX, "");
    }

    public static String getUserEmail(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        return mPreferences.getString(USER_EMAIL, "");
    }

    public static String getUserType(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        return mPreferences.getString(USER_TYPE, "");
    }

    public static String getHisId(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        return mPreferences.getString(HIS_ID, "");
    }

    public static void setHospitalDefId(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        // commit() returns whether the write reached disk; that result is dropped here, as in
        // every setter.
        mPreferences.edit().putString(HOSPITAL_DEF_ID, value).commit();
    }

    public static String getHospitalDefId(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        return mPreferences.getString(HOSPITAL_DEF_ID, "");
    }

    public static void setHospitalDefName(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        mPreferences.edit().putString(HOSPITAL_DEF_NAME, value).commit();
    }

    public static String getHospitalDefName(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        return mPreferences.getString(HOSPITAL_DEF_NAME, "");
    }

    public static String getRegisterationId(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        return mPreferences.getString(JPUSH_ID, "");
    }

    public static void setRegisterationId(Context context, String registerationId) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        // Stores under JPUSH_ID, the key that getRegisterationId reads.
        mPreferences.edit().putString(JPUSH_ID, registerationId).commit();
    }

    public static void setUserIconUrl(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        // Passing null for value makes putString remove the key, so getUserIconUrl then falls back
        // to "".
        mPreferences.edit().putString(USER_ICON_URL, value).commit();
    }

    public static void setUserId(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        mPreferences.edit().putString(USER_ID, value).commit();
    }

    public static void setUserLoginName(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        mPreferences.edit().putString(USER_LOGIN_NAME, value).commit();
    }

    public static void setUserPasswordMd5(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        mPreferences.edit().putString(USER_PASSWORD_MD5, value).commit();
    }

    public static void setUserIsIAdmin(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        // Writes USER_IS_ADMIN, the key read by getUserIsAdmin, despite the method's differing
        // name.
        mPreferences.edit().putString(USER_IS_ADMIN, value).commit();
    }

    public static void setUserDisable(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        mPreferences.edit().putString(USER_DISABLE, value).commit();
    }

    public static void setUserIdCard(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        mPreferences.edit().putString(USER_ID_CARD, value).commit();
    }

    public static void setUserBirthday(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        mPreferences.edit().putString(USER_BIRTHDAY, value).commit();
    }

    public static void setUserRegisterTime(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        mPreferences.edit().putString(USER_REGISTER_TIME, value).commit();
    }

    public static void setUserAddr(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        mPreferences.edit().putString(USER_ADDR, value).commit();
    }

    public static void setUserSex(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        mPreferences.edit().putString(USER_SEX, value).commit();
    }

    public static void setUserEmail(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        mPreferences.edit().putString(USER_EMAIL, value).commit();
    }

    public static void setUserType(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        mPreferences.edit().putString(USER_TYPE, value).commit();

    }

    public static void setUserName(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        mPreferences.edit().putString(USER_NAME, value).commit();
    }

    public static void setPatientName(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        // Writes PATIENT_NAME (key "real_name"), which is stored separately from USER_NAME, the
        // key written by setUserName.
        mPreferences.edit().putString(PATIENT_NAME, value).commit();
    }

    public static String getPatientName(Context context) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        return mPreferences.getString(PATIENT_NAME, "");
    }

    public static void setToken(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        // Replaces the token in one commit; the previous value is gone once this returns.
        mPreferences.edit().putString(TOKEN, value).commit();
    }

    public static void setUserPhone(Context context, String value) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        mPreferences.edit().putString(USER_PHONE, value).commit();
    }

    public static void setHisId(Context context, String hisId) {
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        // Like the other setters, this runs the disk write on the calling thread, so calling it
        // from the main thread blocks that thread for the length of the write.
        mPreferences.edit().putString(HIS_ID, hisId).commit();
    }

    //获取是否未读
    public static String getIsRead(Context context){
        // ISREAD is only read in this class. Its value comes from whatever other code writes the
        // key "isread" into the same USER_CONFIG file, and "" is returned until then.
        mPreferences = context.getSharedPreferences(USER_CONFIG,
                Context.MODE_PRIVATE);
        return mPreferences.getString(ISREAD, "");
    }
}
