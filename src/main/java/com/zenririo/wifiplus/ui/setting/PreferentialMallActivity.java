package com.zenririo.wifiplus.ui.setting;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.ticket.TicketFragment;
import com.zenririo.wifiplus.view.TitleBar.ButtonType;

/**优惠商城*/
public class PreferentialMallActivity extends BaseActivity {

	/**
	 * Set after meals load successfully, so requestMeals is not repeated.
	 */
	private boolean mealsLoaded=false;
	@Override
	protected final void initView() {
		
		setContentView(R.layout.preferentialmaillayout);
		
	}

	@Override
	protected final void initListener() {
		
	}

	private TicketFragment ticketFragment;
	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;

	@Override
	protected final void initData() {
		ticketFragment = new TicketFragment();
		fragmentManager = getSupportFragmentManager();
		transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.preferential_fragmentLayout, ticketFragment);
		transaction.show(ticketFragment);

		// commit only schedules the transaction, so the fragment is not yet attached when the code
		// below runs.
		transaction.commit();
		
		setTitleBar(ButtonType.LeftBtn, R.string.txt_gift);
		
		if (ticketFragment.isHidden()) {
			ticketFragment.loadData();
			transaction.show(ticketFragment);
			if (!mealsLoaded)
				requestMeals();
		}
	}

	@Override
	public final void onRequestResult(OperateCode operate, ThreadMessage result) {
		// Only the meals response is handled. On success the fragment refreshes.
		if(OperateCode.i_get_meals_path ==operate){
			// The loading indicator is hidden whether or not the request succeeded.
			hideLoading();
			if (result.isReceviceIsSucces()) {
				ticketFragment.refreshData();
				mealsLoaded = true;
			}	
		}
		
	}

	@Override
	protected final void onResumeView() {
		
	}

}
