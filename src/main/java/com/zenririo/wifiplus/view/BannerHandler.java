/*
 * Moves the banner's pager to the page index carried in each message's what field, then runs
 * Handler's default handling.
 */
package com.zenririo.wifiplus.view;

import android.os.Handler;
import android.os.Message;

final class BannerHandler
		extends Handler
{
	final BannerView	banner;

	BannerHandler( BannerView bannerview )
	{
		super();
		banner = bannerview;
	}

	public final void handleMessage( Message message )
	{
		banner.pager
				.setCurrentItem( message.what );
		super
				.handleMessage( message );
	}
}
