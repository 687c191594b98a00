/*
 * One click listener serves the three pay-method icons and the pay button. An icon tap stores its
 * PayMethod on the activity and swaps images so only the chosen icon shows its _down drawable. The
 * pay button starts payment only once a method is chosen.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.view.View;

import com.zenririo.wifiplus.R;

final class PayOptionClickListener implements View.OnClickListener {
	final BuyTicketConfirmActivity activity;

	PayOptionClickListener(BuyTicketConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// Each icon case sets all three images, so a previous selection is always cleared.
		case R.id.ivZhifubao:
			activity.payMethod = BuyTicketConfirmActivity.PayMethod.ZHIFUBAO;
			activity.zhifubaoImage.setImageResource(R.drawable.ic_zhifubao_down);
			activity.caifutongImage.setImageResource(R.drawable.ic_caifutong);
			activity.weixinImage.setImageResource(R.drawable.ic_weixinzhifu);
			break;
		case R.id.ivCaifutong:
			activity.payMethod = BuyTicketConfirmActivity.PayMethod.CAIFUTONG;
			activity.zhifubaoImage.setImageResource(R.drawable.ic_zhifubao);
			activity.caifutongImage.setImageResource(R.drawable.ic_caifutong_down);
			activity.weixinImage.setImageResource(R.drawable.ic_weixinzhifu);
			break;
		case R.id.ivWeixinzhifu:
			activity.payMethod = BuyTicketConfirmActivity.PayMethod.WEIXINZHIFU;
			activity.zhifubaoImage.setImageResource(R.drawable.ic_zhifubao);
			activity.caifutongImage.setImageResource(R.drawable.ic_caifutong);
			activity.weixinImage.setImageResource(R.drawable.ic_weixinzhifu_down);
			break;
		case R.id.btnPay:
			// payMethod is null until an icon is tapped; pressing pay first shows a prompt
			// instead.
			if (activity.payMethod == null) {
				activity.showToastById(R.string.txt_choose_pay_action);
				return;
			}
			activity.startPay();
			break;
		default:
			break;
		}
	}
}
