/*
 * Runs one Alipay payment for a prepared order string and hands the SDK's raw result string back
 * to the activity's handler as a Message.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayPayTask implements Runnable {

    final BuyTicketConfirmActivity activity;
    private final String orderInfo;
    
    AlipayPayTask(BuyTicketConfirmActivity activity, String orderInfo) {
        this.activity = activity;
        this.orderInfo = orderInfo;
    }


    @Override
    public final void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(orderInfo);

        Message msg = new Message();
        // what = 1 matches the pay-result case that PayResultHandler parses.
        msg.what = 1;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }  
}
