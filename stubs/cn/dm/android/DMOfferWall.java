// Stand-in for the Domob offer wall: shows nothing offline; it only records the init values and
// whether the wall was opened, so that they can be read back.
package cn.dm.android;

import android.content.Context;

public class DMOfferWall {
	private static DMOfferWall instance;
	public static String appId;
	public static String userId;
	public boolean shown;

	public static DMOfferWall getInstance(Context context) {
		if (instance == null) {
			instance = new DMOfferWall();
		}
		return instance;
	}

	public static void init(Context context, String id, String user) {
		appId = id;
		userId = user;
	}

	public void showOfferWall(Context context) {
		shown = true;
	}

	public void onAOWExit() {
		shown = false;
	}
}
