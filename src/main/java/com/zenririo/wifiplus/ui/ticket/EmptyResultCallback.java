/*
 * A StringCallback that FindFragment gives CountdownTimer when timing starts or resumes; onValue
 * ignores every value.
 */
package com.zenririo.wifiplus.ui.ticket;

import com.zenririo.wifiplus.listener.StringCallback;

final class EmptyResultCallback implements StringCallback {
	final FindFragment fragment;

	EmptyResultCallback(FindFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onValue(String value) {
	}
}
