// Stand-in for the Wanpu offer-wall SDK's AppListener: callbacks of the offer wall.
package com.wifiplus.wp;

public abstract class AppListener {
	public void onOffersClose() {
	}
}
