/*
 * SQLite helper for the message database. It is created at version 1 with one msg table of integer
 * id and isRead columns.
 */
package com.valmelio.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 消息已读状态库，表msg(id, isRead)
 */
public class DataBaseHelperMSG extends SQLiteOpenHelper {

    private static final String DB_NAME = "msg.db";
    private static final int VERSION = 1;

    public DataBaseHelperMSG(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table msg(id INTEGER, isRead INTEGER)");
    }

    /**
     * Empty, so raising VERSION would leave the existing table as it is on devices that already
     * have it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
