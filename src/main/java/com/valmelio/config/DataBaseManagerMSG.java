/*
 * Keeps a read flag per message id in the msg table through one shared DataBaseHelperMSG.
 * getInstance must be called before add, find or update, because all three use the static helper
 * directly.
 */
package com.valmelio.config;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DataBaseManagerMSG {

    static DataBaseHelperMSG helperMSG;

    /**
     * The field is static, so every manager shares one helper, created with the context of the
     * first caller. The second null check inside the lock stops two threads from each creating
     * one.
     */
    public  DataBaseHelperMSG getInstance(Context context){
        if (helperMSG == null) {
            synchronized (DataBaseManagerMSG.class) {
                if (helperMSG == null) {
                	helperMSG = new DataBaseHelperMSG(context);
                }
            }
        }
        return helperMSG;
    }

	public  void add(int id,int read) {
		SQLiteDatabase db =helperMSG.getWritableDatabase(); // 获得数据库对象
        // id and read are ints, so the built SQL text stays numeric.
        String sql = "insert into msg(id,isRead) values("+id+","+read+");";
        db.execSQL(sql);
	}
	/**
	 * 
	 * @param id 消息id
	 * @return 该消息的阅读状态，未查询到时为0
	 */
	public  int find(int id) {
		int isRead = 0;
		SQLiteDatabase db = helperMSG.getReadableDatabase(); // 获得数据库对象
		String sql = "select * from msg where id = ?;";
		Cursor cursor = db.rawQuery(sql,new String[]{ String.valueOf(id) });
	    // Only the first matching row is read. With no row, isRead keeps its default of 0.
	    if ( cursor.moveToNext() ) {
			isRead = cursor.getInt(cursor.getColumnIndex("isRead"));
        }
	    cursor.close();
	    return isRead ;
	}

	/**
	 * 
	 * @param id 消息id
	 * @param isRead 阅读状态
	 */
	public void update(int id, int isRead) {
		SQLiteDatabase db =helperMSG.getWritableDatabase(); // 获得数据库对象
        String sql = "update msg set isRead = "+ isRead+" where id = "+id+";";
        db.execSQL(sql);
		
	}
}
