package com.zenririo.wifiplus.ui.ticket;

import com.zenririo.wifiplus.listener.LifecycleCallback;

 final class FindLifecycleListener implements LifecycleCallback{
		final FindFragment fragment;
		FindLifecycleListener(FindFragment findFragment) {
			this.fragment = findFragment;
		}

	    @Override
	    public final void onDestroy(){
	        return;
	    }

	    @Override
	    public final void onPause(){
	        return;
	    }

	    @Override
	    public final void onResume(){
	    	// Only resume has an effect: it clears urlLoaded, which the web client sets after each
	    	// link it loads.
	    	fragment.urlLoaded = false;
	        return;
	    }

	    @Override
	    public final void onStart(){
	        return;
	    }

	    @Override
	    public final void onStop(){
	        return;
	    }
	}
