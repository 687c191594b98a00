/*
 * Asks the Alipay SDK's PayTask, bound to the activity, whether an account exists, and stores the
 * answer in useRemoteParams.
 */
package com.zenririo.wifiplus.ui.ticket;

import com.alipay.sdk.app.PayTask;

final class AccountCheckTask implements Runnable {
    final BuyTicketConfirmActivity activity;

    AccountCheckTask(BuyTicketConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        PayTask payTask = new PayTask(activity);
        activity.useRemoteParams = payTask.checkAccountIfExist();
    }  
}
