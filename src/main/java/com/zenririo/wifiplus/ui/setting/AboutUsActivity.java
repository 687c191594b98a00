/*
 * Shows the about screen: a title bar with a left button and a line that fills the app's version
 * name into a format string.
 */
package com.zenririo.wifiplus.ui.setting;

import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.util.AppInfo;
import com.zenririo.wifiplus.view.TitleBar.ButtonType;

/**关于我们*/
public class AboutUsActivity extends BaseActivity {

	@Override
	protected final void initViews() {
		setTitleBarButtonById(ButtonType.LeftBtn, R.string.aboutus_title);
		setContentView(R.layout.aboutus_activity);
		
		// The layout must be set first, because findViewById looks the view up in the content set
		// just above.
		TextView version = (TextView) findViewById(R.id.tvVersionCode);
		String code = AppInfo.getVersionName();
		version.setText(String.format(getString(R.string.aboutus_versionnum), code));
	}

	@Override
	protected final void initListeners() {
		
	}

	@Override
	protected final void initData() {
		
	}

	@Override
	public final void onMessageResult(OperateCode operate, ThreadMessage result) {
		
	}

	@Override
	protected final void refreshData() {
		
	}

}
