package com.zenririo.wifiplus.data;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Looks up the hardware address of an IP address in the ARP cache and the
 * manufacturer / vendor associated with a MAC address.
 */
public class HardwareAddress {

	private final static String TAG = "HardwareAddress";
	public final static String PATH = "/data/data/com.zenririo.wifiplus/files/nic.db";
	private final static int BUF = 8 * 1024; 
	private Context context;
    /**
     * Matches one /proc/net/arp line: the IP, hardware type 0x1, flags 0x2, the MAC (captured),
     * mask "*", and the device name.
     */
    private final static String MAC_RE = "^%s\\s+0x1\\s+0x2\\s+([:0-9a-fA-F]+)\\s+\\*\\s+\\w+$";
    private WeakReference<Activity> mActivity;

	public HardwareAddress(Context c) {
		context = c;
	}

    /**
     * Given an IP address, returns the corresponding Hardware address, as it
     * appears in the ARP cache
     * @param addr IP address
     * @return String
     */
    public String getHardwareAddress(String addr) {
        // This all-zero value is returned when addr is null, the file cannot be read, or no line
        // matches. Callers test for it as "not found".
        String hwAddr = "00:00:00:00:00:00";
        try {
            if (addr != null) {
                Pattern p = null;
                Matcher m = null;
                // Dots are escaped because an unescaped dot in the pattern would match any
                // character.
                p = Pattern.compile(String.format(MAC_RE, addr.replace(".","\\.")));
                BufferedReader bufferedReader = null;
                String line = null;

                bufferedReader = new BufferedReader(new FileReader(System.getProperty("wifiplus.arp", "/proc/net/arp")), BUF);
                while ((line = bufferedReader.readLine()) != null) {
                    m = p.matcher(line);
                    if (m.matches()) {
                        hwAddr = m.group(1);
                        break;
                    }
                }
                bufferedReader.close();
            } else {
                Log.e(TAG, "ip is null");
            }
        } catch (IOException e) {
            Log.e(TAG, "Can't open/read file ARP: " + e.getMessage());
            return hwAddr;
        }
        return hwAddr;
    }

	private static final String REQ = "select vendor from oui where mac=?";

	/**
	 * Manufacturer lookup
	 * @param hwAddr MAC address xx:xx:xx:xx:xx:xx
	 * @return String
	 * @throws SQLiteDatabaseCorruptException 
	 */
	public static String getNicVendor(String hwAddr) throws SQLiteDatabaseCorruptException {
		String nicVendor = null;

        
		try {
			// Opened read-only for each lookup and closed afterwards. Returns null when the vendor
			// is absent or SQLite fails.
			SQLiteDatabase db = SQLiteDatabase.openDatabase(PATH, null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
			if (db != null) {
				try {
				if (db.isOpen()) {	
					String[] selectionArgs = new String[1];
					// The OUI is the first six hex digits in upper case, so aa:bb:cc:dd:ee:ff
					// queries AABBCC. A MAC shorter than six digits throws before the query runs.
					selectionArgs[0] = hwAddr.replace(":","").substring(0, 6).toUpperCase();
					Cursor cursor = db.rawQuery(REQ, selectionArgs);
					try {
						if (cursor.moveToFirst()) {
							nicVendor = cursor.getString(0);
						}
					} finally {
						cursor.close();
					}
				}
				} finally {
					db.close();
				}
			}
		} catch (IllegalStateException e) {
			Log.e(TAG, e.getMessage());
		} catch (SQLiteException e) {
			Log.e(TAG, e.getMessage());
		}
		return nicVendor;
	}
	
	/**
	 * Manufacturer lookup in the given OUI properties
	 * @param hwAddr MAC address xx:xx:xx:xx:xx:xx
	 * @param properties vendors keyed by the first six hex digits of the MAC
	 */
	public static String getNicVendorNew(String hwAddr, Properties properties){
		try {
			// Any failure, including a null or short MAC, is caught and yields null.
			return properties.getProperty(hwAddr.replace(":","").substring(0, 6).toUpperCase());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
