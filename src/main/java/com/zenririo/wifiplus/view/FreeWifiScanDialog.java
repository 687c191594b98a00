/*
 * An activity that prompts about a free Wi-Fi scan. It offers a connect button that opens
 * NavigationActivity, a close button, and a checkbox with a tappable label. Checking the box
 * stores the string captured in onCreate under the RemindFreeWifiScan preference, and unchecking
 * stores an empty string. Tapping the label toggles the box, and that change goes through the same
 * checked-change listener.
 */
package com.zenririo.wifiplus.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.DateUtil;
import com.zenririo.wifiplus.util.PrefUtil;
import com.zenririo.wifiplus.ui.main.NavigationActivity;

public class FreeWifiScanDialog extends Activity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {

    private SpaceVolatileTextView connectButton;
    private ImageButton closeButton;

    private TextView remindText;
    private CheckBox rememberCheck;
    private String deviceId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_wifi_scan_dialog);

        // The string comes from DateUtil.formatDate() once at creation, so every later preference
        // write stores this same value.
        deviceId = DateUtil.formatDate();

        TextView content = (TextView) findViewById(R.id.content);
        connectButton = ((SpaceVolatileTextView) findViewById(R.id.ok));
        closeButton = ((ImageButton) findViewById(R.id.btn_close));
        remindText = (TextView) findViewById(R.id.tv_remind);
        rememberCheck = (CheckBox) findViewById(R.id.cb_never_remind_today);

        content.setText(AppUtils2.getString(R.string.free_wifi_scan_dialog_content));

        SpaceVolatileTextView title = (SpaceVolatileTextView) findViewById(R.id.tv_title);
        title.setLetterSpacing(10f);
        title.setText("爱无线");

        connectButton.setLetterSpacing(20f);
        connectButton.setText("连接");
        connectButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        rememberCheck.setOnCheckedChangeListener(this);
        remindText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_close:
                finish();
                break;
            case R.id.tv_remind:
                // setChecked fires onCheckedChanged because the listener is registered, so the
                // colour and preference are updated there too; the write below repeats the same
                // key and value.
                if (rememberCheck.isChecked()) {
                    rememberCheck.setChecked(false);
                    remindText.setTextColor(getResources().getColor(R.color.textcolor_c4_color));
                }else{
                    rememberCheck.setChecked(true);
                    remindText.setTextColor(getResources().getColor(R.color.textcolor_c3_color));

                    PrefUtil.putString("RemindFreeWifiScan", deviceId);
                }
                break;
            case R.id.ok:
                // Finishing after starting the navigation screen removes this dialog from the back
                // stack.
                startActivity(new Intent().setClass(FreeWifiScanDialog.this, NavigationActivity.class));
                finish();

                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked shows the c3 text colour and stores the captured string; unchecked shows c4 and
        // clears the preference to an empty string.
        if (isChecked){
            remindText.setTextColor(getResources().getColor(R.color.textcolor_c3_color));
            PrefUtil.putString("RemindFreeWifiScan", String.valueOf(deviceId));
        }else{
            remindText.setTextColor(getResources().getColor(R.color.textcolor_c4_color));
            PrefUtil.putString("RemindFreeWifiScan", "");
        }
    }
}
