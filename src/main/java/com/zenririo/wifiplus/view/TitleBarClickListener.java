/*
 * Routes taps on the title bar's left area. A tap on the left layout becomes a click on the left
 * button, which comes back here and reaches the stored listener, if one is set.
 */
package com.zenririo.wifiplus.view;

import android.view.View;

import com.zenririo.wifiplus.R;

final class TitleBarClickListener
		implements android.view.View.OnClickListener
{
	final TitleBar	titleBar;

	TitleBarClickListener( TitleBar titlebar )
	{
		titleBar = titlebar;
	}

	public final void onClick( View view )
	{
		if ( view.getId() == R.id.LeftLayout )
		{
			titleBar.leftBtn.performClick();
		}
		else if ( titleBar.leftBtnListener != null )
		{
			titleBar.leftBtnListener.onClick( view );
		}
	}
}
