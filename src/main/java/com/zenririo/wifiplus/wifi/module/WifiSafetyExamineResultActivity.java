/*
 * Shows the outcome of a scan: a score from the count of untrusted devices, the network name, the
 * device count and a list where trust can be changed. Devices arrive in the intent, and each is
 * matched by IP address to a saved NearbyDeviceBean record; devices without a record are classed
 * and saved. When the adapter reports a trust change, onTrustChanged recounts from the saved
 * records and rescores.
 */
package com.zenririo.wifiplus.wifi.module;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.NearbyDeviceBean;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.adapter.NearbyDeviceAdapter;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.ui.base.BaseApp;
import com.zenririo.wifiplus.ui.money.WebviewActivity;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.view.TitleBar;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

public class WifiSafetyExamineResultActivity extends BaseActivity implements View.OnClickListener,
        NearbyDeviceAdapter.TrustChangeListener {
    private Context context;
    private TextView scoreView;
    private TextView wifiNameView;
    private TextView deviceCountView;
    private ListView deviceList;
    private TextView bookLink;
    private String currentWifi;
    private String currentIp;
    private NearbyDeviceAdapter adapter;
    private int score = 0;
    private int deviceCount = 0;
    private int untrustedCount = 0;
    private ArrayList<NearbyDeviceBean> nearbyDevices = new ArrayList<NearbyDeviceBean>();

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_safety_book:
                // Opens the safety guide page in WebviewActivity, passing its address under
                // TASK_URL.
                openActivityWithExtra(WebviewActivity.class, "TASK_URL", "http://help.example/help/WiFianjian/WiFianjian.html");
                break;
            case R.id.btnRight:
                Bundle bundle = new Bundle();
                // Any value works, because the scan screen only checks that re_examine is present.
                bundle.putString("re_examine", "1");
                this.openActivityWithBundle(WifiSafetyExamineActivity.class, bundle);
                this.finish();
                break;
        }
    }

    @Override
    public final void onMessageResult(OperateCode code, ThreadMessage message) {
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.safety_test_result_content_new);
        setTitleBarButtonById(TitleBar.ButtonType.ReTest, R.string.wifi_safety_examine_new);
        context = this;
    }

    @Override
    protected final void initListeners() {
        // bookLink is found in initData, so initData must run before this.
        bookLink.setOnClickListener(this);
        titleBar.setRightBtnOnclick(this);
    }

    @Override
    protected final void initData() {
        scoreView = (TextView) findViewById(R.id.tv_examine_score);
        deviceCountView = (TextView) findViewById(R.id.tv_device_count);
        wifiNameView = (TextView) findViewById(R.id.tv_current_wifi);
        bookLink = (TextView) findViewById(R.id.tv_safety_book);
        deviceList = (ListView) findViewById(R.id.lv_device);
        if (getIntent() != null) {
            // Expected extras: the device list under nearby_device, and the network name and this
            // phone's IP under current_wifi and current_ip.
            nearbyDevices = getIntent().getParcelableArrayListExtra("nearby_device");
            currentWifi = getIntent().getExtras().getString("current_wifi");
            currentIp = getIntent().getExtras().getString("current_ip");
        }
        // countUntrusted runs before the adapter is built because it sets each device's trust;
        // calcScore colours scoreView, which must already be found.
        untrustedCount = countUntrusted();
        score = calcScore(untrustedCount);
        scoreView.setText(score + "");
        deviceCount = nearbyDevices.size();
        deviceCountView.setText(deviceCount + "");
        wifiNameView.setText(currentWifi);
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager wm = this.getWindowManager();
        wm.getDefaultDisplay().getMetrics(metric);
        // The adapter gets the screen width in pixels, and this activity as its
        // TrustChangeListener.
        adapter = new NearbyDeviceAdapter(context, nearbyDevices, metric.widthPixels, this);
        deviceList.setAdapter(adapter);
    }

    // Takes the trust state stored for each device; unknown devices other than this
    // phone with a non-zero type are stored as untrusted.
    private int countUntrusted() {
        int count = 0;
        try {
            for (NearbyDeviceBean device : nearbyDevices) {
                // Looks up the saved record with the same IP address and uses only the first
                // match.
                NearbyDeviceBean dbDevice = BaseApp
                        .dbManager
                        .findFirst(
                                Selector.from(NearbyDeviceBean.class).where("ipAddress", "=",
                                        device.getIpAddress()));
                boolean isLocked;
                isLocked = dbDevice != null ? true:false;
                if (isLocked) {
                    String removalTip = dbDevice.getTrust();
                    // Only the exact untrusted marker is counted; any other stored value is still
                    // copied onto the device.
                    if (AppUtils2.isNotEmpty(removalTip) && removalTip.equals("未被信任")) {
                        count++;
                    }
                    device.setTrust(removalTip);
                } else {
                    // Example: with this phone at .37, an unsaved non-gateway device at .50 is
                    // saved as untrusted, while the phone itself and the gateway are saved as
                    // trusted.
                    if (!currentIp.equals(device.getIpAddress()) && device.deviceType != NearbyDeviceBean.TYPE_GATEWAY) {
                        device.setTrust("未被信任");
                        count++;
                    } else {
                        device.setTrust("已被信任");
                    }
                    // Saved so that later scans and onTrustChanged find this device's trust in the
                    // database.
                    BaseApp.dbManager.save(device);
                }
            }
        } catch (DbException throwable) {
        }
        // A DbException ends the loop, so the count covers only the devices checked before it.
        return count;
    }

    /**
     * Maps the untrusted count to a score: 0–2 gives 100, 3 gives 95, 4–6 gives 90, 7–10 gives 80,
     * 11–15 gives 70, and 16 or more gives 60. Every band gives scoreView the same colour; for
     * example, 5 untrusted devices score 90.
     */
    private int calcScore(int unknownDevices) {
        int value;
        if (unknownDevices <= 2) {
            value = 100;
            scoreView.setTextColor(getResources().getColor(R.color.textcolor_c13_color));
        } else if (unknownDevices <= 3) {
            value = 95;
            scoreView.setTextColor(getResources().getColor(R.color.textcolor_c13_color));
        } else if (unknownDevices <= 6) {
            value = 90;
            scoreView.setTextColor(getResources().getColor(R.color.textcolor_c13_color));
        } else if (unknownDevices <= 10) {
            value = 80;
            scoreView.setTextColor(getResources().getColor(R.color.textcolor_c13_color));
        } else if (unknownDevices <= 15) {
            value = 70;
            scoreView.setTextColor(getResources().getColor(R.color.textcolor_c13_color));
        } else {
            value = 60;
            scoreView.setTextColor(getResources().getColor(R.color.textcolor_c13_color));
        }
        return value;
    }

    @Override
    protected final void refreshData() {
    }

    @Override
    public final void onTrustChanged() {
        int score = 0;
        int unknownDevices = 0;
        // Recounts only from saved records, so a device with no record adds nothing. Unlike in
        // countUntrusted, a DbException for one device is printed and the loop goes on.
        for (NearbyDeviceBean device : nearbyDevices) {
            try {
                NearbyDeviceBean dbDevice = BaseApp
                        .dbManager
                        .findFirst(
                                Selector.from(NearbyDeviceBean.class).where("ipAddress", "=",
                                        device.getIpAddress()));

                if (dbDevice != null) {
                    if (dbDevice.getTrust().equals("未被信任")) {
                        unknownDevices++;
                    }
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        score = calcScore(unknownDevices);
        scoreView.setText(score + "");
    }
}
