/*
 * Runs one timed free Wi-Fi check for FreeWifiScanService, shows a notification when scanAndMatch
 * finds a new hotspot, then reposts itself 30 minutes later while the service's Handler exists.
 */
package com.zenririo.wifiplus.service;

import com.zenririo.wifiplus.util.NotificationHelper;

final class ScanTask implements Runnable {
	final FreeWifiScanService service;
	
	ScanTask(FreeWifiScanService service){
		this.service = service;
	}
	@Override
	public final void run() {
		boolean scanNeeded = FreeWifiScanService.isScanNeeded(service);
		if (scanNeeded) {
			FreeWifiScanService.scanAndMatch(service);
			if (service.foundNew) {
				NotificationHelper.showScanNotification();
			}
		}
		boolean loop = service.handler != null;
		if (loop) {
			service.handler.postDelayed(this, 30 * 60 * 1000);
		}

	}
	
	
}
