/*
 * Online help screen with three item rows: two copy contact text to the clipboard and the third
 * opens the suggestion form. The rows are bound by annotation injection in initViews, and
 * initListeners and initData then read them, so both must run after initViews.
 */
package com.zenririo.wifiplus.ui.setting;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.view.ItemView;
import com.zenririo.wifiplus.view.ItemView.ItemType;
import com.zenririo.wifiplus.view.TitleBar.ButtonType;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**在线帮助*/
public class FeedBackActivity extends BaseActivity {

	/**
	 * These fields are bound by ViewUtils.inject in initViews and are null until then.
	 */
	@ViewInject(R.id.qqLayout)
	private ItemView qqItem;
	@ViewInject(R.id.weixinLayout)
	private ItemView weixinItem;
	@ViewInject(R.id.feedbackLayout)
	private ItemView feedbackItem;
	
	@Override
	protected final void initViews() {
		setContentView(R.layout.feed_back_activity);
		// Fills every @ViewInject field from the content view just set, so it has to follow
		// setContentView.
		ViewUtils.inject(this);
	}

	@Override
	protected final void initListeners() {
		qqItem.setOnClickListener(new CopyQqListener(this));
		weixinItem.setOnClickListener(new CopyWeixinListener(this));
		feedbackItem.setOnClickListener(new OpenSuggestListener(this));
	}

	/**
	 * Lets the copy listeners in this package reach the clipboard helper with this activity as the
	 * context.
	 */
	protected final void copyToClipboard(String content){
		AppUtils2.copyToClipboard(this, content);
	}
	
	@Override
	protected final void initData() {
		setTitleBarButton(ButtonType.LeftBtn, getString(R.string.txt_help_online));
		qqItem.setItemType(ItemType.QQ);
		weixinItem.setItemType(ItemType.WEIXIN);
		feedbackItem.setItemType(ItemType.FEEDBACK);
	}

	@Override
	public final void onMessageResult(OperateCode operate, ThreadMessage result) {
		
	}

	@Override
	protected final void refreshData() {
		
	}

}
