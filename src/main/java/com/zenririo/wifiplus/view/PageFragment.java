/*
 * Base fragment with one shared, mutable static starting page number that defaults to 1.
 */
package com.zenririo.wifiplus.view;

import android.support.v4.app.Fragment;

public class PageFragment extends Fragment
{
	public static int initialPage = 1;
}
