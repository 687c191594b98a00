package com.zenririo.wifiplus.ui.ticket;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.ChangeTicket;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.domain.Ticket;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.view.TitleBar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买确认：显示订单，选择支付方式，通过支付宝付款
 */
public class BuyTicketConfirmActivity extends BaseActivity {

	enum PayMethod {
		ZHIFUBAO, CAIFUTONG, WEIXINZHIFU
	}

	/**
	 * 选中的支付方式，未选时为null
	 */
	PayMethod payMethod;
	ImageView zhifubaoImage;
	ImageView caifutongImage;
	ImageView weixinImage;
	/**
	 * 支付结果由AlipayPayTask发给PayResultHandler
	 */
	Handler handler = new PayResultHandler(this);
	/**
	 * AccountCheckTask写入：本机是否有支付宝账户
	 */
	volatile boolean useRemoteParams;

	/**
	 * 购买的商品ID和附加的号码（手机号或QQ号）
	 */
	private String itemId;
	private String inputValue;

	@Override
	protected void initViews() {
		setContentView(R.layout.pay_ticket_activity);
		setTitleBarButtonById(TitleBar.ButtonType.LeftBtn, R.string.txt_confirm_order_info);
		zhifubaoImage = (ImageView) findViewById(R.id.ivZhifubao);
		caifutongImage = (ImageView) findViewById(R.id.ivCaifutong);
		weixinImage = (ImageView) findViewById(R.id.ivWeixinzhifu);
	}

	@Override
	protected void initData() {
		// 来源：抵用券详情(SELECT_TICKET + INPUT_KEY)、充值列表(SELECT_CHANGETICKET)、网页链接(FROM_ACTIVITY)
		Bundle extras = getIntent().getExtras();
		Ticket ticket = (Ticket) extras.getSerializable("SELECT_TICKET");
		ChangeTicket changeTicket = (ChangeTicket) extras.getSerializable("SELECT_CHANGETICKET");
		String fromUrl = extras.getString("FROM_ACTIVITY");
		inputValue = extras.getString("INPUT_KEY");
		if (ticket != null) {
			itemId = ticket.getiItemID();
			showOrder(ticket.getNcItemName(), ticket.getNcSpec(), ticket.getmCharge(), AppUtils2.parseInt(ticket.getiReBackScore()));
		} else if (changeTicket != null) {
			itemId = changeTicket.getiID();
			showOrder(changeTicket.getvcAliPayContext(), "", changeTicket.getvcAliPayMoney(), 0);
		}
		// 网页订单链接 aiwuxian://orderinfo/商品ID
		if (AppUtils2.isNotEmpty(fromUrl)) {
			itemId = fromUrl.substring(fromUrl.lastIndexOf('/') + 1);
		}
		((TextView) findViewById(R.id.tvUserID)).setText(UserData.getLoginUserID());
		((TextView) findViewById(R.id.tvPhoneNumber)).setText(inputValue);
		findViewById(R.id.phoneLayout).setVisibility(AppUtils2.isNotEmpty(inputValue) ? View.VISIBLE : View.GONE);
		new Thread(new AccountCheckTask(this)).start();
	}

	private void showOrder(String title, String content, String money, int returnScore) {
		((TextView) findViewById(R.id.tvOrderTitle)).setText(title);
		((TextView) findViewById(R.id.tvOrderContent)).setText(content);
		((TextView) findViewById(R.id.tvOrderMoneys)).setText(String.format(getString(R.string.txt_yuan), AppUtils2.parseDouble(money)));
		((TextView) findViewById(R.id.tvReturnMoneys)).setText(returnScore == 0 ? "" : String.format(getString(R.string.txt_return), returnScore));
	}

	@Override
	protected void initListeners() {
		View.OnClickListener listener = new PayOptionClickListener(this);
		zhifubaoImage.setOnClickListener(listener);
		caifutongImage.setOnClickListener(listener);
		weixinImage.setOnClickListener(listener);
		findViewById(R.id.btnPay).setOnClickListener(listener);
	}

	@Override
	protected void refreshData() {
	}

	/**
	 * 开始支付：向服务器取签名后的支付宝订单参数；财付通、微信支付暂未开放
	 */
	void startPay() {
		if (payMethod != PayMethod.ZHIFUBAO) {
			showToastById(R.string.txt_near_future_open);
			return;
		}
		ThreadMessage message = ThreadMessage.createThreadMessage(OperateCode.i_alipay_pay_get_parameter);
		message.setStringData1(itemId);
		message.setStringData2(inputValue);
		sendToService(message);
		showProgress(R.string.txt_request_pay);
	}

	@Override
	public void onMessageResult(OperateCode operateCode, ThreadMessage message) {
		if (OperateCode.i_alipay_pay_get_parameter == operateCode) {
			if (message.isReceviceIsSucces()) {
				try {
					String orderInfo = new JSONObject(message.getReceviceJsonContent()).getString("result");
					new Thread(new AlipayPayTask(this, orderInfo)).start();
				} catch (JSONException e) {
					showToastById(R.string.txt_buy_order_fail);
				}
			} else {
				showToast(message.getReceviceMessage());
			}
		}
	}
}
