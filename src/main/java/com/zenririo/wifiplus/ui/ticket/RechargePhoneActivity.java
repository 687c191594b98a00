/*
 * Collects a phone or QQ number for the selected ticket, checks it and asks the user to confirm it
 * before purchase. bindData finds the views and fills the hint and description from selectTicket.
 * submitPhone validates the input and opens a confirm dialog. doResponseFinished handles the buy
 * reply by opening UserOrderInfoActivity or showing the server's message.
 */
package com.zenririo.wifiplus.ui.ticket;

import android.widget.EditText;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.RequestType;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.user.UserOrderInfoActivity;
import com.zenririo.wifiplus.util.ValueUtils;
import com.zenririo.wifiplus.view.TitleButton;

import java.util.regex.Pattern;

public class RechargePhoneActivity extends BaseActivity {

    private EditText phoneInput;
    private TextView submitButton;
    private TextView descriptionText;
    /**
     * Input and item id are kept in fields so they stay available after submitPhone and bindData
     * return.
     */
    String phoneNumber;
    String ticketItemId;


    @Override
    protected final void initViews() {
        // 设置容器view
        setContentView(2130903065);
        initTitleSyle(TitleButton.LeftBtn, 2131165282);
    }

    @Override
    protected final void bindListeners() {
        // 绑定事件监听
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }


    @Override
    protected final void bindData() {
        phoneInput = (EditText) this.findViewById(R.id.et_input_phone);
        submitButton = (TextView) this.findViewById(R.id.tv_confirm);

        descriptionText = (TextView) this.findViewById(R.id.tv_description);
        ticketItemId = selectTicket.getiItemID();
        String title = selectTicket.getNcTitle();
        phoneInput.setHint(title);
        String longTitle = selectTicket.getNcCharacter();
        descriptionText.setText(longTitle);
    }

    @Override
    protected final void initExtra() {
    }

    @Override
    public void doResponseFinished(RequestType type, ThreadMessage tMessage) {
        // Only the buy reply is handled, and progress is hidden only for it.
        if (RequestType.i_buy_meal_path == type) {
            hideProgress();
            if (tMessage.isReceviceIsSucces()) {
                showToast(2131165259);
                startCOActivity(UserOrderInfoActivity.class);
                finish();
            } else {
                showToast(tMessage.getReceviceMessage());
            }
        }
    }

    @Override
    public boolean operationBackEvent() {
        return false;
    }

    @Override
    public void killProcess() {
    }

    protected final void submitPhone() {
        phoneNumber = phoneInput.getText().toString();
        // Item type "5" takes a number of 5 to 10 characters: "12345" passes, while "1234" and an
        // 11-character entry get the length toast.
        if ("5".equals(selectTicket.getiItemType())) {//Q币充值
            if(ValueUtils.isStrEmpty(phoneNumber)){
                showToast(2131165293);
                return;
            }else if(phoneNumber.length() > 10
                  || phoneNumber.length() < 5){
                showToast(2131165425);
                return;
            }
            String qq_number = getString(2131165294);
            StringBuilder alertMessage = new StringBuilder(qq_number).append("\n").append(phoneNumber);
            showAlert(alertMessage.toString(), getString(2131165498),
                    new ConfirmDialogListener(this));
        } else {
            if (ValueUtils.isStrEmpty(phoneNumber)) {
                showToast(2131165290);
                return;
            }
            String regex = selectTicket.getNcTitleRegx();
            // Pattern.matches needs the ticket's regex to match the whole input, not just part of
            // it.
            if (Pattern.matches(regex, phoneNumber)) {
                String isPhoneNumber = getString(2131165292);
                StringBuilder alertMessage = new StringBuilder(isPhoneNumber).append("\n").append(phoneNumber);
                // Both branches end in the same confirm dialog, which shows the number so the user
                // can check it before ConfirmDialogListener is invoked.
                showAlert(alertMessage.toString(), getString(2131165498),
                        new ConfirmDialogListener(this));
            } else {
                showToast(2131165291);
            }
        }
    }
}
