/*
 * Shows the Wi-Fi signal as a number and a bar, and lets the user switch a stored boost value on
 * and off. initViews sets up the main-thread handler and the padded row list. initData finds the
 * views, draws the signal and registers a connection listener. onClick either clears the stored
 * boost and animates back down, or starts the boost sequence through a posted start task.
 * refreshSignal is the shared step: it reads the signal and the pref "wifi_signal_enforce" into
 * signal, enforceAmount and enforcing, and rewrites the texts. Each animation runs on its own
 * scheduled executor and takes its start value from startSignal or startProgress.
 */
package com.zenririo.wifiplus.wifi.module;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.ThreadMessage;
import com.zenririo.wifiplus.listener.LifecycleCallback;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.net.OperateCode;
import com.zenririo.wifiplus.ui.adapter.ProgressAdapter;
import com.zenririo.wifiplus.ui.base.BaseActivity;
import com.zenririo.wifiplus.util.DialogHelper;
import com.zenririo.wifiplus.util.PrefUtil;
import com.zenririo.wifiplus.view.ThumbProgressBar;
import com.zenririo.wifiplus.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WifiSignalEnforceNewAcitivty extends BaseActivity implements View.OnClickListener 
{
    Context context;

    ThumbProgressBar progressBar;
    ImageView afterImage;
    ImageView beforeImage;
    TextView enforceValueText;
    TextView descriptionText;
    TextView hintText;
    TextView signalText;
    RelativeLayout enforceLayout;
    Button enforceButton;
    ListView itemList;
    ProgressAdapter itemAdapter;
    private TextView currentValueText;

    private LifecycleCallback signalListener;
    /**
     * signal is the RSSI plus 100 as set by refreshSignal, enforceAmount is the stored boost, and
     * enforcing is true only while that boost is above zero.
     */
    int signal, startSignal, enforceAmount;
    boolean enforcing;
    int startProgress = 0;
    Handler handler;
    /**
     * Signal value at start-up or at the previous handled click; the off branch of onClick
     * animates from it, so it is updated at the end of each handled click.
     */
    private int lastSignal = 0;

    public void onClick(View paramView) 
    {
        switch (paramView.getId()) {

            case R.id.btn_wifi_enforce:
                // A rapid repeat click leaves the switch before lastSignal is updated.
                if (DialogHelper.isRapidClick()) break;
                if(enforcing)
                {
                    // Saved before refreshSignal, which reloads enforceAmount from the pref that
                    // is about to be set to "0" and so would make it 0.
                    int boostedAmount = enforceAmount;
                    // With "0" stored, refreshSignal sees enforceAmount 0, so enforcing turns
                    // false and the button and texts switch to the off state.
                    PrefUtil.putString("wifi_signal_enforce", "0");
                    refreshSignal();
                    animateProgress(lastSignal, signal);
                    // The number drops from the boosted value shown before: with lastSignal 45 and
                    // a boost of 5 it animates from 50 down to the freshly read signal.
                    animateSignal(lastSignal + boostedAmount, signal);                                      
                    progressBar.setSecondaryProgress(0);                   
                }
                else
                {
                    itemList.setVisibility(View.VISIBLE);
                    // Reset so the new pass of the boost sequence waits again until loadMoreItems
                    // sets it.
                    listReady = false;
                    // A new adapter over the same padded items list replaces the old one, so the
                    // rows start again from done index 1.
                    itemAdapter = new ProgressAdapter(context, items);
                    itemAdapter.setDoneIndex(1);
                    itemList.setAdapter(itemAdapter);
                    scrollCount = 0;
                    // The button stays disabled and shows the in-progress text while the posted
                    // start task runs.
                    enforceButton.setEnabled(false);
                    enforceButton.setText(R.string.wifi_signal_enforce_ing);
                    // Posted through the main-thread handler, so the start task runs on the UI
                    // thread.
                    handler.post(new WifiSignalEnforceStartTask(this));
                }
                lastSignal = signal;
                break;
        }
        
    }

    // Runs the enforce timer task once per second after a one second delay
    void startEnforceTimer()
    {
        final ScheduledExecutorService executorService = Executors
                .newScheduledThreadPool(1);
        executorService.scheduleAtFixedRate(new WifiSignalEnforceTickTask(
                this, executorService), 1000, 1000, TimeUnit.MILLISECONDS);
    }

    int boostPercent = 0;

    /**
     * fromValue up to toValue, including equal values, picks the forward task and anything else
     * picks the back task. Each call creates its own single-thread executor and passes it to the
     * task.
     */
    void animateSignal(int fromValue, int toValue)
    {
        final ScheduledExecutorService executorService = Executors
                .newScheduledThreadPool(1);
        boolean reduce = true;
        if (fromValue <= toValue)
        {
            reduce = false;
        }
        // fromValue is not handed to the task, so the start value is left in this field on the
        // activity that the task receives.
        startSignal = fromValue;
        if (!reduce)
        {
            // Ticks every 25 ms with no initial delay.
            executorService.scheduleAtFixedRate(new WifiSignalForwardAnimTask(
                    this, toValue, executorService), 0, 25, TimeUnit.MILLISECONDS);
        }
        else
        {            
            executorService.scheduleAtFixedRate(new WifiSignalBackAnimTask(
                    this, toValue, executorService), 0, 25, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Same up or down choice as animateSignal, but for the progress bar with 50 ms ticks; start-up
     * calls it with 0 and the signal, which picks the bar-up task.
     */
    void animateProgress(int fromValue, int toValue)
    {
        final ScheduledExecutorService executorService2 = Executors
                .newScheduledThreadPool(1);
        boolean reduce2 = true;
        if (fromValue <= toValue)
        {
            reduce2 = false;
        }
        startProgress = fromValue;
        if (!reduce2)
        {
            executorService2.scheduleAtFixedRate(new WifiSignalBarAnimTask(
                    this, toValue, executorService2), 0, 50, TimeUnit.MILLISECONDS);
        }
        else
        {
            executorService2.scheduleAtFixedRate(new WifiSignalBarDownAnimTask(
                    this, toValue, executorService2), 0, 50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Reset to 0 each time a boost sequence starts.
     */
    int scrollCount = 0;

    private int lastIndex = -1;
    /**
     * Row texts for the list, padded by loadSignalItems; both initData and onClick build adapters
     * over this same list.
     */
    private List<String> items = new ArrayList<String>();

    @Override
    public final void onMessageResult(final OperateCode operateCode, final ThreadMessage msg) {
    }

    @Override
    protected final void refreshData() 
    {
        
    }

    @Override
    protected final void initViews() 
    {
        setContentView(R.layout.signal_enforce_content_new_modify);
        setTitleBarButtonById(TitleBar.ButtonType.LeftBtn, R.string.wifi_signal_enforce_new);

        context = this;
        // Main-thread handler, so tasks posted from other code can touch the views.
        handler = new Handler(getMainLooper());
        // Filled once here, before initData builds the first adapter over it.
        loadSignalItems();
    }

    private void loadSignalItems() 
    {
        final String[] itemArray = context.getResources().getStringArray(
                R.array.wifi_signal_enforce_items);
        // Two blank rows go first and one blank row last; with four resource strings the list has
        // seven rows and the first string sits at index 2.
        items.add("");
        items.add("");
        for (String item : itemArray) {
            items.add(item);
        }
        items.add("");

    }

    @Override
    protected final void initListeners() 
    {
        enforceButton.setOnClickListener(this);
    }

    @Override
    protected final void initData() 
    {
        beforeImage = (ImageView) findViewById(R.id.iv_before);
        afterImage = (ImageView) findViewById(R.id.iv_after);
        hintText = (TextView) findViewById(R.id.tv_enforce_hint);
        signalText = (TextView) findViewById(R.id.tv_current_signal);
        enforceLayout = (RelativeLayout) findViewById(R.id.llyt_enforceLayout);
        enforceButton = (Button) findViewById(R.id.btn_wifi_enforce);

        final ColorStateList csl = getResources().getColorStateList(
                R.color.wifi_test_button_selector);
        enforceButton.setTextColor(csl);
        itemList = (ListView) findViewById(R.id.lv_signal_test_item);
        currentValueText = (TextView) findViewById(R.id.tv_wifi_current_value);
        enforceValueText = (TextView) findViewById(R.id.tv_wifi_signal_enforce);
        progressBar = (ThumbProgressBar) findViewById(R.id.pb_wifi_signal);
        descriptionText = (TextView) findViewById(R.id.tv_enforce_des);
        itemList.setVisibility(View.INVISIBLE);

        // Has to follow the lookups above, because refreshSignal writes to the button and text
        // views.
        refreshSignal();
        // Fills the bar from zero up to the current signal.
        animateProgress(0, signal);
        // Baseline for the first click's animations.
        lastSignal = signal;

        // Registered here and removed again in onDestroy.
        signalListener = new WifiSignalDisconnectListener(this);
        WifiHelper.addListener(signalListener);

        itemAdapter = new ProgressAdapter(context, items);
        itemList.setAdapter(itemAdapter);

        // Scrolling of and touches on the list go to the two helper classes, which both receive
        // the activity.
        itemList.setOnScrollListener(new WifiSignalScrollListener(this));
        itemList.setOnTouchListener(new WifiSignalTouchBlocker(this));
    }

    /**
     * Reads the current signal and the saved boost and updates the views.
     */
    void refreshSignal() {
        // RSSI in dBm plus 100, so -55 becomes 45.
        signal = WifiHelper.getConnectionInfo().getRssi() + 100;
        // An empty pref means no boost; any other text is parsed as an int, and text that is not a
        // number makes parseInt throw NumberFormatException.
        enforceAmount = !PrefUtil.getString("wifi_signal_enforce").equals("") ? Integer
                .parseInt(PrefUtil.getString("wifi_signal_enforce")) : 0;
        enforcing = enforceAmount > 0;

        enforceButton.setClickable(true);
        currentValueText.setText(signal + "%");
        
        if(!enforcing)
        {
            signalText.setText(signal+"");
        }
        else
        {
            // While the boost is on, the large number includes it: 45 plus 5 shows 50.
            signalText.setText((signal+enforceAmount)+"");
        }

        enforceValueText.setText("+" + enforceAmount + "%");
        if (enforcing)
        {
            enforceButton.setText(R.string.wifi_signal_enforce_close);
            descriptionText.setText("\u5df2\u4e3a\u60a8\u589e\u5f3a");
            hintText.setText("\u5df2\u5f00\u542fWiFi\u589e\u5f3a");
        }
        else
        {
            enforceButton.setText(R.string.wifi_signal_enforce_start);
            // When off, the value text is replaced by a fixed "+5%", so the "+0%" written above
            // does not stay.
            enforceValueText.setText("+5%");
            descriptionText.setText("\u9884\u8ba1\u589e\u5f3a");
            hintText.setText("\u672a\u5f00\u542fWiFi\u589e\u5f3a");
        }

    }

    boolean listReady = false;

    // The last row is visible, so the next tick completes the boost.
    static void loadMoreItems(WifiSignalEnforceNewAcitivty activity)
    {
        activity.listReady = true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) 
    {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onDestroy() 
    {
        // Drops the listener added in initData before the base class tears down.
        WifiHelper.removeListener(signalListener);
        super.onDestroy();
    }
}
