// Stand-in for the Wanpu offer-wall SDK's AppConnect: shows nothing offline; it only records for
// whom the offers were opened, so that it can be read back.
package com.wifiplus.wp;

import android.content.Context;

public class AppConnect {
	private static AppConnect instance;
	public static String offersShownTo;

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void setOffersCloseListener(AppListener listener) {
	}

	public void showAppOffers(Context context, String userId) {
		offersShownTo = userId;
	}

	public void close() {
		instance = null;
	}
}
