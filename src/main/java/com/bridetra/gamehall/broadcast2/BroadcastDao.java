/*
 * Stores pushed broadcast messages in the broadcast_info table and reads them back as PushMessage
 * objects. Each method opens its own database from the helper, does one insert, query or update,
 * and closes it. getValidBroadcasts fills each message's row id, and setValid later uses that row
 * id to turn the row's isvalid flag on or off. So a message should come from getValidBroadcasts
 * before it is passed to setValid.
 */
package com.bridetra.gamehall.broadcast2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.bridetra.gamehall.broadcastdb.BroadcastDbHelper;
import com.bridetra.gamehall.mode.PushMessage;

import java.util.ArrayList;

public class BroadcastDao {
	/**
	 * Obtained once in the constructor through getInstance and reused for every database open in
	 * this DAO.
	 */
	private BroadcastDbHelper dbHelper;
	private String tableName = "broadcast_info";
	
	public BroadcastDao(Context context){
		dbHelper = BroadcastDbHelper.getInstance(context);
	}

	/**
	 * The values must supply the helper's NOT NULL columns (pushtype, pushid, broadtype,
	 * extra_info, content, isvalid). Otherwise SQLiteDatabase.insert reports the failure by
	 * returning -1 rather than throwing, and no row is written.
	 */
	public void insert(ContentValues values){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try {
			db.beginTransaction();
			db.insert(tableName, "", values);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			db.close();
		}
		db.close();
	}
	
	// returns at most five valid broadcasts, newest first
	public ArrayList<PushMessage> getValidBroadcasts(){
		ArrayList<PushMessage> msgs = new ArrayList<PushMessage>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		try {
			// isvalid is stored as text, so the filter compares against the string '1' that
			// setValid writes. Ordering by the AUTOINCREMENT _id descending puts the most recently
			// inserted rows first.
			Cursor cr = db.query(tableName, null, "isvalid = '1'", null, "", "", "_id desc");
			int count = 0;
			cr.moveToFirst();
			while ( !cr.isAfterLast() ){
				PushMessage msg = new PushMessage();
				msg.setRowId(cr.getInt(cr.getColumnIndex("_id")));
				msg.setBroadTypeCode(cr.getInt(cr.getColumnIndex("broadtype")));
				msg.setPushId(cr.getString(cr.getColumnIndex("pushid")));
				msg.setBroadType(cr.getString(cr.getColumnIndex("broadtype")));
				msg.setExtraInfo(cr.getString(cr.getColumnIndex("extra_info")));
				msg.setContent(cr.getString(cr.getColumnIndex("content")));
				msg.setPackageName(cr.getString(cr.getColumnIndex("packagename")));
				msg.setKudouLimit(cr.getString(cr.getColumnIndex("kudou_limit")));
				msg.setVersionFlag(cr.getString(cr.getColumnIndex("version_flag")));
				msg.setVersion(cr.getString(cr.getColumnIndex("version")));
				msg.setSex(cr.getString(cr.getColumnIndex("sex")));
				msg.setRepeatType(cr.getString(cr.getColumnIndex("repeatype")));
				msg.setRepeatStart(cr.getString(cr.getColumnIndex("repeatstart")));
				msg.setRepeatEnd(cr.getString(cr.getColumnIndex("repeatend")));
				msg.setRepeatTime(cr.getString(cr.getColumnIndex("repeatime")));
				msg.setInterval(cr.getString(cr.getColumnIndex("interval")));
				msg.setIsValid(cr.getString(cr.getColumnIndex("isvalid")));
				msgs.add(msg);
				// The row is added before this check, so counts 0 through 4 give five rows before
				// the break. An empty cursor never enters the loop, because isAfterLast is already
				// true after moveToFirst.
				if(count>=4){
					break;
				}
				count++;
				cr.moveToNext();
			}
			cr.close();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.close();
		}
		return msgs;
	}
	
	/**
	 * Writes '1' or '0' into the text flag for the row whose _id matches the message's row id. A
	 * row id with no matching row changes nothing.
	 */
	public void setValid(PushMessage m, boolean isValid){
		PushMessage msg = m;
		int id = msg.getRowId();
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		if (isValid){
			values.put("isvalid", "1");
		}else{
			values.put("isvalid", "0");
		}
		try{
			db.beginTransaction();
			db.update(tableName, values, "_id = " + "'" + id + "'", null);
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
		}
		db.close();
	}
	
}
