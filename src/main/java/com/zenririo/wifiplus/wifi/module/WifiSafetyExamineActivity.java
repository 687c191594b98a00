/*
 * Runs a scan of the phone's /24 subnet, showing a radar animation and a device count while
 * DiscoveryNearByDeviceTask probes the host addresses. The scan starts from the test button, or at
 * once when the activity is opened with the re_examine extra. The phone itself is added as the
 * first entry of nearbyDevices, and addDevice keeps it from being added again. A one-second
 * WifiSafetyImageTickTask runs alongside the task until showScanResult ends the scan, and stopScan
 * cancels the task and clears the radar.
 */
package com.zenririo.wifiplus.wifi.module;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.data.DiscoveryNearByDeviceTask;
import com.zenririo.wifiplus.data.NearbyDeviceBean;
import com.zenririo.wifiplus.data.NetInfo;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.listener.LifecycleCallback;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.util.DialogHelper;
import com.zenririo.wifiplus.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WifiSafetyExamineActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout devicesCountLayout;
    public Button testButton;
    TextView deviceCountView;
    private ImageView circle1View;
    private ImageView circle2View;
    private ImageView circle3View;
    private ImageView phone1View;
    private ImageView phone2View;
    private ImageView phone3View;
    private ImageView phone4View;
    private ImageView shieldView;
    private WifiManager wifiManager;
    Context context;
    public WifiInfo wifiInfo;
    public NetInfo netInfo;
    ArrayList<NearbyDeviceBean> nearbyDevices = new ArrayList<NearbyDeviceBean>();
    private long rangeStart = 0;
    private long rangeEnd = 0;
    /**
     * Static, so every instance of this activity shares it; holds the phone's address as returned
     * by NetInfo.getUnsignedLongFromIp.
     */
    private static long baseIp = 0;
    public DiscoveryNearByDeviceTask discoveryTask;
    private AnimationSet radarAnimation;
    public SharedPreferences prefs = null;
    ImageView extraPhoneView;
    /**
     * Layout ids of the four phone images, filled in the order phone1 to phone4.
     */
    List<Integer> phoneIconIds = new ArrayList<Integer>();
    Handler handler;
    int pendingCount = 0;
    /**
     * Set back to false when a scan starts and to true by showScanResult.
     */
    boolean scanDone = false;
    private LifecycleCallback scanCallback;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_wifi_safety_test:
                if (!DialogHelper.isRapidClick()) {
                    // Resets the screen to its idle state before scanning: count 0, all phone and
                    // circle images hidden, old devices and animation dropped.
                    scanDone = false;
                    deviceCountView.setText("0");
                    nearbyDevices.clear();
                    phone3View.setVisibility(View.GONE);
                    phone4View.setVisibility(View.GONE);
                    phone1View.setVisibility(View.GONE);
                    phone2View.setVisibility(View.GONE);
                    circle1View.setVisibility(View.INVISIBLE);
                    circle2View.setVisibility(View.INVISIBLE);
                    circle3View.setVisibility(View.INVISIBLE);
                    if (extraPhoneView != null) {
                        extraPhoneView = null;
                    }
                    radarAnimation = null;
                    // Cleared first so the four ids are not appended again after those added in
                    // initData.
                    phoneIconIds.clear();
                    phoneIconIds.add(R.id.iv_phone1);
                    phoneIconIds.add(R.id.iv_phone2);
                    phoneIconIds.add(R.id.iv_phone3);
                    phoneIconIds.add(R.id.iv_phone4);
                    startScan();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onMessageResult(OperateCode code, ThreadMessage message) {
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.safety_test_content_new);
        setTitleBarButtonById(TitleBar.ButtonType.LeftBtn, R.string.wifi_safety_examine_new);
        titleBar.leftBtn.setImageResource(R.drawable.btn_titlebar_back_selector);
        // initData uses this context, so initViews must run before it; initData in turn finds
        // testButton, which initListeners needs.
        context = this;
        handler = new Handler(getMainLooper());
    }

    @Override
    protected final void initListeners() {
        testButton.setOnClickListener(this);
    }

    @Override
    protected final void refreshData() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected final void initData() {
        testButton = (Button) findViewById(R.id.btn_wifi_safety_test);
        ColorStateList csl = getResources().getColorStateList(R.color.wifi_test_button_selector);
        testButton.setTextColor(csl);
        deviceCountView = (TextView) findViewById(R.id.tv_count);
        devicesCountLayout = (LinearLayout) findViewById(R.id.llyt_devices_count);
        shieldView = (ImageView) findViewById(R.id.iv_shield);
        circle1View = (ImageView) findViewById(R.id.iv_circle1);
        circle2View = (ImageView) findViewById(R.id.iv_circle2);
        circle3View = (ImageView) findViewById(R.id.iv_circle3);
        phone1View = (ImageView) findViewById(R.id.iv_phone1);
        phone2View = (ImageView) findViewById(R.id.iv_phone2);
        phone3View = (ImageView) findViewById(R.id.iv_phone3);
        phone4View = (ImageView) findViewById(R.id.iv_phone4);
        phoneIconIds.add(R.id.iv_phone1);
        phoneIconIds.add(R.id.iv_phone2);
        phoneIconIds.add(R.id.iv_phone3);
        phoneIconIds.add(R.id.iv_phone4);
        netInfo = new NetInfo(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Connection info is read only here, so startScan uses the IP and MAC from when the
        // activity was set up.
        wifiInfo = wifiManager.getConnectionInfo();
        // The result screen's retest button passes re_examine, so the scan begins without a tap.
        if (getIntent() != null && getIntent().hasExtra("re_examine")) {
            startScan();
        }
        // Registered with WifiHelper for the activity's lifetime; onDestroy removes it.
        scanCallback = new WifiSafetyDisconnectListener(this);
        WifiHelper.addListener(scanCallback);
    }

    private void startScan() {
        // Disabled so the button cannot start a second scan while one is running.
        testButton.setEnabled(false);

        NearbyDeviceBean nearbyDevice = new NearbyDeviceBean();
        // This phone is recorded from the connection info before the task starts, so the list
        // holds it even if no other device is found.
        nearbyDevice.ipAddress = NetInfo.getIpFromIntSigned(wifiInfo.getIpAddress());
        nearbyDevice.hardwareAddress = wifiInfo.getMacAddress();
        // The scan saves its devices before the result screen rates them, so this phone is
        // stored as trusted here.
        nearbyDevice.trust = "已被信任";
        nearbyDevices.add(nearbyDevice);

        baseIp = NetInfo.getUnsignedLongFromIp(NetInfo.getIpFromIntSigned(wifiInfo.getIpAddress()));
        // scan the host range .1 to .254 of the current /24 subnet
        rangeStart = (baseIp >> 8 << 8) + 1;
        long subnetMask = 0xFF;
        // Example: if the phone's address ends in .37, the shift pair clears the low byte to .0
        // and +1 gives .1; OR with 0xFF gives .255 and -1 gives .254.
        rangeEnd = (rangeStart | subnetMask) - 1;
        discoveryTask = new DiscoveryNearByDeviceTask(this);
        discoveryTask.setNetwork(baseIp, rangeStart, rangeEnd);
        discoveryTask.execute();
        discoveryTask.setOnProgressChangeListener(new NearbyDeviceScanListener(this));
        // A new single-thread scheduler per scan runs the tick task at once, then 1000 ms after
        // each run ends; the task is handed the executor itself.
        ScheduledExecutorService exec = Executors.newScheduledThreadPool(1);
        int interval = 1000;
        exec.scheduleWithFixedDelay(new WifiSafetyImageTickTask(this, exec), 0, interval,
                TimeUnit.MILLISECONDS);

        // Radar pulse: the circle scales from 1x to 2x about its centre while fading from full to
        // 0.1 opacity. The set's 2000 ms duration applies to both parts, and each repeats until
        // clearAnimation.
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setRepeatCount(-1);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.1f);
        animationSet.setDuration(2000);
        animationSet.addAnimation(scaleAnimation);
        alphaAnimation.setRepeatCount(-1);
        animationSet.addAnimation(alphaAnimation);
        radarAnimation = animationSet;
        circle1View.setVisibility(View.VISIBLE);
        circle1View.startAnimation(radarAnimation);
    }

    public final void stopScan() {
        clearAnimations();
        if (discoveryTask != null) {
            // cancel(true) allows the running task to be interrupted; nulling it makes a later
            // call only clear the animations.
            discoveryTask.cancel(true);
            discoveryTask = null;
        }
    }

    final void clearAnimations() {
        // Any exception is swallowed, so a call before initData has found the views does nothing.
        try {
            circle1View.clearAnimation();
            circle2View.clearAnimation();
            circle3View.clearAnimation();
            circle1View.setVisibility(View.INVISIBLE);
            circle2View.setVisibility(View.INVISIBLE);
            circle3View.setVisibility(View.INVISIBLE);
        } catch (Exception ignored) {
        }
    }

    // Marks the scan done, which stops the image ticks, and shows the final device count.
    static void showScanResult(WifiSafetyExamineActivity activity) {
        activity.scanDone = true;
        activity.deviceCountView.setText(String.valueOf(activity.nearbyDevices.size()));
    }

    public final void addDevice(final NearbyDeviceBean newDevice) {
        // This phone is already the first entry, so a device with its own address is dropped.
        if (!newDevice.ipAddress.equals(NetInfo.getIpFromIntSigned(wifiInfo.getIpAddress()))) {
            // position is the index the device takes: with only this phone listed, the first
            // device found gets 1.
            newDevice.position = nearbyDevices.size();
            nearbyDevices.add(newDevice);
        }
    }
    

    @Override
    protected void onDestroy() {
        WifiHelper.removeListener(scanCallback);
        stopScan();
        super.onDestroy();
    }
}
