/*
 * Shows the wifi sharing screen. The share button opens WifiShareDialog for the wifi passed in the
 * current_wifi extra, and both reshare buttons open the navigation screen. After a successful
 * hot-wifi reply, the user's share score picks which of three panels is visible: share, share
 * success with a silver count, or already shared.
 */
package com.zenririo.wifiplus.ui.wifimanager;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.ShareWifiPriceData;
import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.ShareWifiPrice;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.view.TitleBar.ButtonType;
import com.zenririo.wifiplus.view.WifiShareDialog;

/**
 * 分享wifi
 *
 */
public class WifiShareActivity extends BaseActivity implements
		View.OnClickListener {

	private Button shareButton;
	private Button reshareButton;
	private Button resharedButton;
	
	private RelativeLayout wifiShareLayout;
	private LinearLayout shareSuccessLayout;
	private LinearLayout alreadySharedLayout;
	
	private TextView silverCountText;
	
	private WifiShareDialog shareDialog;

	
	/**
	 * Holds this activity and is used as the dialog's context.
	 */
	private Context context;
	private WifiState currentWifi;

	@Override
	protected final void initViews() {
		setContentView(R.layout.wifi_share);
		setTitleBarButtonById(ButtonType.TwoBtn, R.string.wifi_share);
		titleBar.rightImage.setImageResource( R.drawable.admin_selector );
		context = this;
		titleBar.rightImage.setOnClickListener(new ShareUserInfoClickListener(this));
	}

	@Override
	protected final void initListeners() {
		shareButton.setOnClickListener(this);
		reshareButton.setOnClickListener(this);
		resharedButton.setOnClickListener(this);
	}

	@Override
	protected final void initData() {
		// The buttons are bound here and initListeners dereferences them, so this must have run
		// before initListeners.
		wifiShareLayout = (RelativeLayout) findViewById(R.id.rlyt_wifi_share);
		shareSuccessLayout = (LinearLayout) findViewById(R.id.llyt_wifi_share_success);
		alreadySharedLayout = (LinearLayout) findViewById(R.id.llyt_wifi_was_shared);
		shareButton = (Button) findViewById(R.id.btn_share);
		reshareButton = (Button) findViewById(R.id.btn_reshare);
		resharedButton = (Button) findViewById(R.id.btn_reshared);
		silverCountText = (TextView) findViewById(R.id.tv_silver_count);
		
		// Stays null when the extra is missing. onMessageResult then leaves all three layouts
		// unchanged.
		if(getIntent().getSerializableExtra("current_wifi") != null) {
			currentWifi=(WifiState) getIntent().getSerializableExtra("current_wifi");
		}

		
	}

	@Override
	protected final void refreshData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_share:
		 	// The dialog is built once, with the currentWifi of the first click, and reused on
		 	// later clicks.
		 	if(shareDialog==null){
		 		shareDialog = new WifiShareDialog(context,currentWifi);
		 	}
		 	shareDialog.show();
			break;
		// Both reshare buttons do the same thing.
		case R.id.btn_reshare: 
		case R.id.btn_reshared: 
			openActivity(NavigationActivity.class);
			break;
		
		default:
			break;
		}
	}

	@Override
	public final void onMessageResult(OperateCode operateCode, ThreadMessage threadMessage) {
		// Only successful replies are handled, and that includes dismissing the progress dialog.
		if(threadMessage.isReceviceIsSucces()){
			dismissProgressDialog();
			if(OperateCode.i_wifi_hot_info==operateCode){
				// Refreshes user info and toasts the stored sign message before the score is read.
				requestUserInfo();
				showToast(UserData.getSignMsg());
				
				if(currentWifi!=null){
					String score = UserData.getShareScore();
					if (AppUtils2.isNotEmpty(score)) {
						// A non-zero score such as "5" shows the success panel, "0" shows the
						// already-shared panel, and a score that isNotEmpty rejects shows the
						// share panel.
						if (!score.equals("0"))
						{
							wifiShareLayout.setVisibility(View.GONE);
							shareSuccessLayout.setVisibility(View.VISIBLE);
							ShareWifiPrice shareWifiPrice = ShareWifiPriceData.getShareWifiPrice();
							// The value is padded with a space on each side. It uses the price's
							// item code when a ShareWifiPrice is stored, otherwise a fixed string
							// resource.
							silverCountText.setText(" "+ ((shareWifiPrice == null) ? AppUtils2.getString(R.string.txt_share_wifi):shareWifiPrice.getcItemCode())+" ");
							alreadySharedLayout.setVisibility(View.GONE);
						}else{
							wifiShareLayout.setVisibility(View.GONE);
							shareSuccessLayout.setVisibility(View.GONE);
							alreadySharedLayout.setVisibility(View.VISIBLE);
						}
					}
					else
					{
						wifiShareLayout.setVisibility(View.VISIBLE);
						shareSuccessLayout.setVisibility(View.GONE);
						alreadySharedLayout.setVisibility(View.GONE);
					}
				}
			}
			
		}
	}

}
