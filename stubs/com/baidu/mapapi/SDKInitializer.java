// Stand-in for Baidu's map SDKInitializer: nothing to initialise offline.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
