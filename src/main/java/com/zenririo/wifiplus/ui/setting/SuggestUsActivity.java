/*
 * Suggestion form with a content field and a contact field. The title bar's submit button runs
 * checkInput, which stores both texts in fields, and only if it passes does submitSuggest send
 * them to the service; onMessageResult closes the progress dialog and either finishes on success
 * or shows the server's message.
 */
package com.zenririo.wifiplus.ui.setting;

import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.view.TitleBar.ButtonType;
import com.zenririo.wifiplus.manager.WifiHelper;

/**意见反馈*/
public class SuggestUsActivity extends BaseActivity {

	private EditText contentEdit;
	private EditText contactEdit;
	
	private String content;
	private String contact;
	
	@Override
	protected final void initViews() {
		setTitleBarButtonById(ButtonType.SubmitBtn, R.string.suggestus_title);
		setContentView(R.layout.suggestus_activity);
		contentEdit = (EditText) findViewById(R.id.etContent);
		contactEdit = (EditText) findViewById(R.id.etContact);
	}

	@Override
	protected final void initListeners() {
		SuggestSubmitListener listener = new SuggestSubmitListener(this);
		titleBar.setRigthImageViewOnClick(listener);
	}

	@Override
	protected final void initData() {
		
	}

	@Override
	public final void onMessageResult(OperateCode operate, ThreadMessage result) {
		if (operate == OperateCode.i_submit_suggest) {
			dismissProgressDialog();
			if (result.isReceviceIsSucces()) {
				showToastById(R.string.suggestus_success);
				finish();
			} else {
				showToast(result.getReceviceMessage());
			}
		}
	}

	@Override
	protected final void refreshData() {
		
	}
	
	/**
	 * Content must be non-empty, and contact non-empty with 5 to 10 characters inclusive; e.g. 4
	 * or 11 characters fail. Only the first failing rule is toasted.
	 */
	protected final boolean checkInput() {
		boolean isAllow = false;
		content = contentEdit.getText().toString();
		if (AppUtils2.isEmpty(content)) {
			showToast(R.string.suggestus_checkdata);
		} else {
			// contact is read only when content passed, so a failed content check leaves the
			// previous contact value in place.
			contact = contactEdit.getText().toString();
			if (AppUtils2.isEmpty(contact)) {
				showToast(R.string.suggestus_contact_is_null);
			} else if (contact.length() > 10 || contact.length() < 5) {
				showToast(R.string.suggestus_contact_length);
			} else {
				isAllow = true;
			}
		}
		return isAllow;
	}
	
	private static void showToast(int id) {
		Toast toast = Toast.makeText(currentActivity, id, Toast.LENGTH_SHORT);
		// Centres the toast, halving the default offsets.
		toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
		toast.show();
	}
	
	/**
	 * Relies on the content and contact fields filled by a passing checkInput call.
	 */
	protected final void submitSuggest() {
		if (!WifiHelper.isNetworkConnected()) {
			showToastById(R.string.error_netwokerror);
		} else {
			ThreadMessage messageData = ThreadMessage.createThreadMessage(OperateCode.i_submit_suggest);
			messageData.setStringData1(contact);
			messageData.setStringData2(content);
			sendToService(messageData);
			showProgress(R.string.suggestus_submit);
		}
	}
	
}
