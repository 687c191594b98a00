/*
 * Starts a system download of the stored url when the confirm button of the download prompt is
 * pressed, then records the returned download id in DownloadIdData.
 */
package com.zenririo.wifiplus.ui.base;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;

import com.zenririo.wifiplus.data.DownloadIdData;

/**
 * 通过DownloadManager下载文件
 */
final class DownloadOnClickListener implements DialogInterface.OnClickListener {

	final AppContextHolder activity;
	private final String url ;
	DownloadOnClickListener(final AppContextHolder activity, final String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		final DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
		// Only a leading upper-case "HTTP" is lowered, so a leading "HTTPS" becomes "https";
		// DownloadManager accepts only http and https schemes.
		final Uri uri = Uri.parse(url.replaceFirst("^HTTP", "http"));
		final DownloadManager.Request request = new DownloadManager.Request(uri);
		
		// Allowed over both Wi-Fi and mobile data, and the download is listed in the system
		// Downloads UI.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
		request.setVisibleInDownloadsUi(true);

		final long id = dm.enqueue(request);
		DownloadIdData.addDownloadId(id);
	}
}
