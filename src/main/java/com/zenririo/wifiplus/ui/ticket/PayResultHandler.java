/*
 * Turns background results into toasts on the handler's thread: message 1 carries the raw pay
 * result string, and message 2 carries a check result that is shown as is.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.zenririo.wifiplus.domain.Result;
import com.zenririo.wifiplus.ui.user.UserMoneyInfoActivity;

/**
 * @ClassName: PayResultHandler 
 * @Description: 支付结果通知
 */  
final class PayResultHandler extends Handler {
    final BuyTicketConfirmActivity activity;

    PayResultHandler(BuyTicketConfirmActivity activity) {
        // Handler() binds to the constructing thread's Looper and throws if that thread has none.
        super();
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
	        case 1: {
				Result result = new Result((String) msg.obj);
	            String resultInfo = result.resultStatus;
	            // Status "9000" records the order, opens the money screen and closes the confirm
	            // page; "8000" only shows a toast and keeps the page; any other status, including
	            // a missing one, shows a failure toast.
	            if (TextUtils.equals(resultInfo, "9000")) {//支付成功
	                Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
	                activity.onOrderPurchased();
	                activity.openActivity(UserMoneyInfoActivity.class);
	                activity.finish();
	            } else if (TextUtils.equals(resultInfo, "8000")) {//支付结果确认中
	                Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
	            } else {//支付失败
	                Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
	            }
	            break;
	        }
	        case 2: {
	        	Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
	            break;
	        }
	        default:
	            break;
        }
    }
}
