/*
 * Test screen that logs a converted dimension and an order id for type "2" when it is created.
 * Tapping the button starts a background thread that stores the type "2" card through
 * setLastConnChinaNetFailedCard, if one exists. It then sends an i_change_card_path message
 * carrying the type and order id to the service.
 */
package com.zenririo.wifiplus.ui;

import android.view.View;
import android.widget.Button;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.OrderUtils;
import com.zenririo.wifiplus.data.CardData;
import com.zenririo.wifiplus.domain.Card;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.view.TitleBar;

public class TestActivity extends BaseActivity {

	private Button connectButton;

	/**
	 * Created once in initViews and reused by every tap.
	 */
	String orderId;

	@Override
	public final void onMessageResult(OperateCode operateCode,
			ThreadMessage threadMessage) {
		
	}

	@Override
	protected final void initViews() {
		setContentView(R.layout.test);
        setTitleBarButtonById(TitleBar.ButtonType.NoBtn, R.string.app_name);
		connectButton = (Button) findViewById(R.id.btn91);
		float base5=getResources().getDimension(R.dimen.text_px_2);
		int number=AppUtils2.convertSize(this,base5);
		System.out.println("size="+number);
		
		orderId = OrderUtils.getOrderId("2");
		System.out.println("orderId="+orderId);
		handleOrderId(orderId);
	}

	@Override
	protected final void initListeners() {
		connectButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The card lookup and the service send run off the UI thread. A null card skips
				// the store, but the message is still sent.
				new Thread(new Runnable() {
					@Override
					public void run() {
						
							Card card = OrderUtils.getCard("2");
							if (card != null) {
								CardData.setLastConnChinaNetFailedCard(card);
							}
							ThreadMessage threadMessage = ThreadMessage.createThreadMessage(OperateCode.i_change_card_path);
							threadMessage.setStringData1("2");
							threadMessage.setStringData2(orderId);
							TestActivity.this.sendToService(threadMessage);
						
					}
				}).start();
			}
		});
	}
	
	@Override
	protected final void initData() {
		
	}
	@Override
	protected final void refreshData() {
		
	}

	private void handleOrderId(String id) {
		logDebug("orderId=" + id);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
