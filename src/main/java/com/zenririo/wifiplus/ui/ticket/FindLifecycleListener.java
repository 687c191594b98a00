package com.zenririo.wifiplus.ui.ticket;

import com.zenririo.wifiplus.listener.LifecycleCallback;

 final class FindLifecycleListener implements LifecycleCallback{
		final FindFragment fragment;
		FindLifecycleListener(FindFragment findFragment) {
			this.fragment = findFragment;
		}

	    @Override
	    public final void onWifiConnecting(){
	        return;
	    }

	    @Override
	    public final void onScanResultsAvailable(){
	        return;
	    }

	    @Override
	    public final void onNetworkChanged(){
	    	// Only a network change has an effect: it clears urlLoaded, which the web client sets
	    	// after each link it loads.
	    	fragment.urlLoaded = false;
	        return;
	    }

	    @Override
	    public final void onWifiEnabled(){
	        return;
	    }

	    @Override
	    public final void onWifiDisabled(){
	        return;
	    }
	}
