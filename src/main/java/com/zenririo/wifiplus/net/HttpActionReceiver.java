package com.zenririo.wifiplus.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;

final class HttpActionReceiver extends BroadcastReceiver
{

    final HttpService service;

    HttpActionReceiver(HttpService service)
    {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent)
    {
        if (intent != null){
            String str = intent.getAction();
            service.log("action:" + str);
            try
            {
            	// Only the send action is handled; any exception during dispatch is caught and logged, so
            	// onReceive never throws.
            	if (service.getString(R.string.action_send_http_service).equals(str))
                {
            		ThreadMessage message = (ThreadMessage) intent.getParcelableExtra("intent_thread_message");
                    if (message != null) {
                        HttpTask task = new HttpTask();
                        // Below API 11 plain execute() is used; from 11 on, the task runs on the
                        // shared AsyncTask pool (one pool per broadcast leaked its threads).
                        if (Build.VERSION.SDK_INT < 11){
                            task.execute(message);
                        }else{
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, message);
                        }
                    }
                } 
            } catch (final Exception ex) {
                service.log("dispatch failed:" + ex);
            	
            }
		}
    }
}
