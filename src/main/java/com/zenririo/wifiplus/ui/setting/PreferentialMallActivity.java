/*
 * Mall screen that hosts a TicketListFragment. initData adds and shows the fragment in one
 * committed transaction and sets the title; the meals reply in onMessageResult reloads the
 * fragment's tickets and records whether meals have loaded.
 */
package com.zenririo.wifiplus.ui.setting;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.ticket.TicketListFragment;
import com.zenririo.wifiplus.view.TitleBar.ButtonType;

/**优惠商城*/
public class PreferentialMallActivity extends BaseActivity {

	/**
	 * Becomes true after a successful meals reply; while false, the hidden-fragment branch in
	 * initData requests meals.
	 */
	private boolean mealsLoaded=false;
	@Override
	protected final void initViews() {
		
		setContentView(R.layout.preferentialmaillayout);
		
	}

	@Override
	protected final void initListeners() {
		
	}

	private TicketListFragment ticketFragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	@Override
	protected final void initData() {
		ticketFragment = new TicketListFragment();
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.preferential_fragmentLayout, ticketFragment);
		transaction.show(ticketFragment);

		transaction.commit();
		
		setTitleBarButtonById(ButtonType.LeftBtn, R.string.txt_gift);
		
		// Runs only when the fragment reports itself hidden; it then loads tickets and, if meals
		// have not loaded yet, requests them.
		if (ticketFragment.isHidden()) {
			ticketFragment.loadTickets();
			transaction.show(ticketFragment);
			if (!mealsLoaded)
				requestMeals();
		}
	}

	@Override
	public final void onMessageResult(OperateCode operate, ThreadMessage result) {
		// Only the meals response is handled. The fragment reloads either way, which also ends its
		// pull-to-refresh; on success it shows the new meals.
		if(OperateCode.i_get_meals_path ==operate){
			// The progress dialog closes on any meals reply, success or not.
			dismissProgressDialog();
			ticketFragment.loadTickets();
			if (result.isReceviceIsSucces()) {
				mealsLoaded = true;
			}	
		}
		
	}

	@Override
	protected final void refreshData() {
		
	}

}
