// Stand-in for Baidu's LocationClient: offline it never gets a fix, so listeners hear nothing.
package com.baidu.location;

import android.content.Context;

public class LocationClient {
	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
	}

	public void start() {
	}

	public void stop() {
	}
}
