/*
 * Opens the SQLite file that holds broadcast_info for BroadcastDao, at schema version 2. A fresh
 * install gets the whole table from onCreate, while a version 1 file is brought forward by
 * onUpgrade adding the extra_info column. Callers go through getInstance, since the constructor is
 * private.
 */
package com.bridetra.gamehall.broadcastdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens bridetra_broadcast.db. onCreate builds the whole version 2 table in one statement.
 */
public class BroadcastDbHelper extends SQLiteOpenHelper{
	//数据库名称
	private static final String db_name="bridetra_broadcast.db";
	/**
	 * When the stored version is lower than this value, SQLiteOpenHelper calls onUpgrade with both
	 * versions on the next open.
	 */
	private static final int DATABASE_VERSION = 2;
	private static BroadcastDbHelper instance = null;
	
	// the instance is never cached, so each call creates a new helper
	public static BroadcastDbHelper getInstance(Context context){
		if (instance == null){
			return new BroadcastDbHelper(context);
		}
		return instance;
	}

	private BroadcastDbHelper(Context context) {
		super(context, db_name, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// isvalid is a one-character NOT NULL text column, which BroadcastDao writes and filters
		// as '1' or '0'. _id is AUTOINCREMENT, so newer rows always get larger ids, and the DAO
		// sorts on that.
		String sql = "CREATE TABLE IF NOT EXISTS  broadcast_info (_id INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,"+
		"pushtype INTEGER  NOT NULL,"+
		"pushid VARCHAR(255)  NOT NULL,"+
		"broadtype VARCHAR(10)  NOT NULL,"+
		"extra_info VARCHAR(10)  NOT NULL," +
		"content VARCHAR(255)  NOT NULL,"+
		"packagename VARCHAR(255)  NULL,"+
		"kudou_limit VARCHAR(20)  NULL,"+
		"version_flag VARCHAR(5)  NULL,"+
		"version VARCHAR(20)  NULL,"+
		"sex VARCHAR(2)  NULL,"+
		"repeatype VARCHAR(5)  NULL,"+
		"repeatstart VARCHAR(20)  NULL,"+
		"repeatend VARCHAR(20)  NULL,"+
		"interval VARCHAR(5)  NULL,"+
		"repeatime VARCHAR(10)  NULL,"+
		"priority VARCHAR(10)  NULL,"+
		"isvalid VARCHAR(1)  NOT NULL,"+
		"create_time VARCHAR(20)  NULL,"+
		"modify_time VARCHAR(20)  NULL)";
		db.execSQL(sql);		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only a database stored at version 1 runs a statement here; any other old version passes
		// through unchanged.
		if (oldVersion == 1){
			String sql="alter table broadcast_info add extra_info VARCHAR(2)";
			db.execSQL(sql);	
		}
	}

}
