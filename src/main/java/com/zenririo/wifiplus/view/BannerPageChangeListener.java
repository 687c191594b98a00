/*
 * Keeps a row of page indicator images in step with a banner pager. When a page is selected, its
 * indicator gets the focused drawable and every other indicator gets the unfocused one. The scroll
 * callbacks do nothing.
 */
package com.zenririo.wifiplus.view;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.zenririo.wifiplus.R;

final class BannerPageChangeListener
		implements ViewPager.OnPageChangeListener
{
	final BannerView	banner;
	private final ImageView	indicators[];
	BannerPageChangeListener( BannerView bannerview, ImageView aimageview[] )
	{
		banner = bannerview;
		indicators = aimageview;
	}
	public final void onPageScrolled( int i, float f, int j )
	{
	}
	public final void onPageSelected( int i )
	{
		for ( int j = 0; j < indicators.length; j++ )
		{
			indicators[ i ].setBackgroundResource( R.drawable.page_indicator_focused );
			if ( i != j )
			{
				indicators[ j ].setBackgroundResource( R.drawable.page_indicator_unfocused );
			}
		}
	}
	public final void onPageScrollStateChanged( int i )
	{
	}
}
