// Stand-in for Baidu's LocationClient: offline it gets no fix, so listeners hear nothing.
// Only a test's own call to answerWith gives a fix, delivered on start().
package com.baidu.location;

import android.content.Context;

public class LocationClient {
	private static BDLocation fix;
	private BDLocationListener listener;

	public LocationClient(Context context) {
	}

	public static void answerWith(BDLocation location) {
		fix = location;
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void start() {
		if (fix != null && listener != null) {
			listener.onReceiveLocation(fix);
		}
	}

	public void stop() {
	}
}
