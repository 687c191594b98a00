package com.zenririo.wifiplus.broadcastreceiver;

import android.content.BroadcastReceiver;

/**
 * Common base for the app's manifest receivers; declares nothing itself.
 */
public abstract class BaseReceiver extends BroadcastReceiver {

}
