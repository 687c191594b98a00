/*
 * Contract for list entries that inflate their own row view and report enabled and separator
 * flags.
 */
package com.zenririo.wifiplus.ui.wifimanager.item;

import android.view.LayoutInflater;
import android.view.View;

public interface WifiItem {

	public View createView(LayoutInflater inflater);

	public boolean isSeparator();
	public boolean isEnabled();
}
