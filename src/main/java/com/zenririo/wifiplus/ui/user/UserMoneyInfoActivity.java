/*
 * Lists the user's balance records in pages. initData binds an empty adapter and, when online,
 * requests the first window and shows a progress dialog. loadMoneyInfo sends pageIndex and
 * endIndex to the service, and MoneyInfoRefreshListener raises endIndex by ten for each load-more.
 * onMessageResult replaces the list with what UserMoneyInfoData holds, updates totalCount and
 * rebinds the adapter. A failed reply shows a toast and closes the screen.
 */
package com.zenririo.wifiplus.ui.user;

import android.widget.Toast;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.data.UserMoneyInfoData;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.domain.UserMoneyInfo;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.adapter.UserMoneyInfoAdapter;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.view.RefreshListView;
import com.zenririo.wifiplus.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的钱包资金明细信息
 */
public class UserMoneyInfoActivity extends BaseActivity{
	/**
	 * Package-private so MoneyInfoRefreshListener can end its refresh.
	 */
	RefreshListView moneyListView; 
	private UserMoneyInfoAdapter adapter;
	private List<UserMoneyInfo> moneyList;
	/**
	 * Sent as the start of the window and never changed here, so every request starts at 1.
	 */
	private int pageIndex = 1;
	/**
	 * End of the requested window; it grows by ten with each load-more, for example 10, 20, 30.
	 */
	int endIndex = 10;
	/**
	 * Stays 0 until a reply carries a non-empty total. Until then, load-more shows the no-more
	 * toast because 10 is not below 0.
	 */
	int totalCount = 0;
	
	@Override
	protected final void initViews() {
		setContentView(R.layout.user_money_info_activity);
		
		setTitleBarButtonById(TitleBar.ButtonType.LeftBtn, R.string.txt_money_detail);
		moneyListView = (RefreshListView) findViewById(R.id.lvMoneyInfo);
	}

	@Override
	protected final void initListeners() {
		moneyListView.setonRefreshListener(new MoneyInfoRefreshListener(this));	
	}
	
	
	
	
	
	@Override
	protected final void initData() {
		moneyList = new ArrayList<UserMoneyInfo>();
		adapter = new UserMoneyInfoAdapter(moneyList);
		moneyListView.setDividerHeight(2);
		moneyListView.setAdapter(adapter);
		
		if (!WifiHelper.isNetworkConnected()) {
			currentActivity.showToastById(R.string.error_netwokerror);
        } else {
        	loadMoneyInfo();
        	// The dialog appears after the request is sent; onMessageResult dismisses it when any
        	// reply for this code arrives.
        	showProgress(R.string.txt_get_money_info);
        }
	}
	
	final void loadMoneyInfo() {
        if (!WifiHelper.isNetworkConnected()) {
			currentActivity.showToastById(R.string.error_netwokerror);
        } else {
        	ThreadMessage threadMessage = ThreadMessage.createThreadMessage(OperateCode.i_get_user_money_info);
        	// Both indices travel as strings in the message's two string slots.
        	threadMessage.setStringData1(pageIndex+"");
        	threadMessage.setStringData2(endIndex+"");
        	sendToService(threadMessage);
        	
        	logDebug("beginIndex="+pageIndex);
        	logDebug("endIndex="+endIndex);
        }
	}

	@Override
	public final void onMessageResult(OperateCode o, ThreadMessage msg) {
		if (OperateCode.i_get_user_money_info == o) {
			dismissProgressDialog();
			if (msg.isReceviceIsSucces()) {
				// The list is replaced, not appended to, with whatever UserMoneyInfoData currently
				// holds. An empty list updates nothing beyond closing the dialog.
				moneyList = UserMoneyInfoData.getMoneysList();
				if (AppUtils2.isListNotEmpty(moneyList)) {
					String total = UserMoneyInfoData.getAllCount();
					if (AppUtils2.isNotEmpty(total)) {
						// Integer.parseInt throws NumberFormatException if the total is not
						// numeric.
						totalCount = Integer.parseInt(total);
					}
					
					moneyListView.setListData(moneyList, totalCount);
					// The adapter is updated and the refresh ended only when isNotLoading is false
					// and the activity is resumed. Otherwise only setListData applies.
					if (!moneyListView.isNotLoading() && resumed) {
                        if (adapter != null) {
                        	adapter.setItems(moneyList);
                        } else {
                            adapter = new UserMoneyInfoAdapter(moneyList);
                            moneyListView.setAdapter(adapter);
                        }
                        moneyListView.finishRefresh();
                    }
				}
			}else {
				Toast.makeText(currentActivity, 	"获取明细失败，稍后重试", Toast.LENGTH_SHORT).show();
				// Leaves the screen after the failure toast.
				finish();
			}
		}
	}

	@Override
	protected final void refreshData() {

	}

}
