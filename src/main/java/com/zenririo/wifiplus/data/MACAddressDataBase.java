/*
 * Opens SQLite database files by name from the app's fixed files directory and returns null
 * instead of throwing when opening fails.
 */
package com.zenririo.wifiplus.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public class MACAddressDataBase {
	private final static String TAG = "Db";
	public final static String DB_NIC = "nic.db";
	public final static String PATH = "/data/data/com.zenririo.wifiplus/files/";

	public static SQLiteDatabase openDb(String path) {
		// The flags carry no OPEN_READONLY or CREATE_IF_NECESSARY, so this opens read-write and
		// fails on a missing file.
		return openDb(path, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	public static SQLiteDatabase openDb(String path, int mode) {
		SQLiteDatabase db = null;
		try {
			// The name is appended to PATH as given: DB_NIC yields the same nic.db path that
			// HardwareAddress.getNicVendor opens.
			db = SQLiteDatabase.openDatabase(PATH+path, null, mode);
		} catch (SQLiteException e) {
			Log.e(TAG, e.getMessage());
		}
		return db;
	}
}
