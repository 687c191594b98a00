/*
 * Displays progress through a three-step connection sequence: NETWORK, GETCARD and LOGIN. Each
 * step has an icon and a progress bar in one inflated layout. updateStep redraws the whole view
 * from a single (step, state) pair, and setSelectWifiState fills the login line with the chosen
 * network's SSID. The constructor also prepares a repeating rotation animation.
 */
package com.zenririo.wifiplus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.util.AppUtils2;

public class ConnWifiView extends LinearLayout {
    private Context context;
    private LayoutInflater inflater;

    private ImageView networkIcon, getCardIcon, loginIcon;
    private TextView loginWifiText;
    private ProgressBar networkProgress, getCardProgress, loginProgress;

    private Animation rotateAnim;

    /**
     * RUNNING shows a step's progress bar; SUCCESS and FAIL show its icon with the matching image.
     */
    public enum StepState {
        RUNNING, SUCCESS, FAIL
    }

    /**
     * Steps run in declaration order, and updateStep treats every step before the given one as
     * already succeeded.
     */
    public enum ConnStep {
        NETWORK, GETCARD, LOGIN
    }

    public ConnWifiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        inflater.inflate(R.layout.conn_wifi_view, this);

        networkIcon = (ImageView) findViewById(R.id.ivNetworkIcon);
        getCardIcon = (ImageView) findViewById(R.id.ivGetCardIcon);
        loginIcon = (ImageView) findViewById(R.id.ivLoginIcon);
        loginWifiText = (TextView) findViewById(R.id.tvLoginWifi);
        networkProgress = (ProgressBar) findViewById(R.id.pbNetwork);
        getCardProgress = (ProgressBar) findViewById(R.id.pbGetCard);
        loginProgress = (ProgressBar) findViewById(R.id.pbLogin);

        // Spins one full turn around the view's own centre each second, repeating forever at
        // constant speed.
        rotateAnim = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotateAnim.setDuration(1000);
        rotateAnim.setRepeatMode(Animation.RESTART);
        rotateAnim.setRepeatCount(Animation.INFINITE);
        rotateAnim.setInterpolator(new LinearInterpolator());
    }

    public void setSelectWifiState(WifiState wifiState) {
        // A null state leaves the login text unchanged.
        boolean empty = wifiState == null;
        if (!empty) {
            String wifiName = wifiState.getSsid();
            // The running-login string resource is a format pattern that is filled with the SSID.
            String targetName = String.format(AppUtils2.getString(R.string.txt_conn_step_3_running), wifiName);
            loginWifiText.setText(targetName);
        }
    }

    /**
     * The redraw keeps no state: everything is hidden first, so only the views for this call end
     * up visible and nothing lingers from an earlier call. For example, updateStep(LOGIN, FAIL)
     * shows success icons for NETWORK and GETCARD and the fail icon for LOGIN, with every progress
     * bar hidden.
     */
    public void updateStep(ConnStep step, StepState state) {
        networkIcon.setVisibility(View.GONE);
        getCardIcon.setVisibility(View.GONE);
        loginIcon.setVisibility(View.GONE);
        networkProgress.setVisibility(GONE);
        getCardProgress.setVisibility(GONE);
        loginProgress.setVisibility(GONE);
        // A null step throws NullPointerException at this switch. A null state matches no branch,
        // so the given step shows nothing while earlier steps still show success.
        switch (step) {
            case NETWORK:
                if (state == StepState.RUNNING) {
                    networkProgress.setVisibility(View.VISIBLE);
                } else if (state == StepState.SUCCESS) {
                    networkIcon.setImageResource(R.drawable.ic_action_success);
                    networkIcon.setVisibility(View.VISIBLE);
                    networkProgress.setVisibility(GONE);
                } else if (state == StepState.FAIL) {
                    networkIcon.setImageResource(R.drawable.ic_action_fail);
                    networkIcon.setVisibility(View.VISIBLE);
                    networkProgress.setVisibility(GONE);
                }
                break;
            case GETCARD:
                // Reaching GETCARD implies the network step passed, so its success icon is forced
                // on.
                networkIcon.setImageResource(R.drawable.ic_action_success);
                networkIcon.setVisibility(View.VISIBLE);
                if (state == StepState.RUNNING) {
                    getCardProgress.setVisibility(View.VISIBLE);
                } else if (state == StepState.FAIL) {
                    getCardIcon.setImageResource(R.drawable.ic_action_fail);
                    getCardIcon.setVisibility(View.VISIBLE);
                    getCardProgress.setVisibility(GONE);
                } else if (state == StepState.SUCCESS) {
                    getCardIcon.setImageResource(R.drawable.ic_action_success);
                    getCardIcon.setVisibility(View.VISIBLE);
                    getCardProgress.setVisibility(GONE);
                }
                break;
            case LOGIN:
                // LOGIN is the last step, so both earlier steps are marked successful no matter
                // how they were last shown.
                networkIcon.setImageResource(R.drawable.ic_action_success);
                networkIcon.setVisibility(View.VISIBLE);
                getCardIcon.setImageResource(R.drawable.ic_action_success);
                getCardIcon.setVisibility(View.VISIBLE);

                if (state == StepState.RUNNING) {
                    loginProgress.setVisibility(View.VISIBLE);
                } else if (state == StepState.SUCCESS) {
                    loginIcon.setImageResource(R.drawable.ic_action_success);
                    loginIcon.setVisibility(View.VISIBLE);
                    loginProgress.setVisibility(GONE);
                } else if (state == StepState.FAIL) {
                    loginIcon.setImageResource(R.drawable.ic_action_fail);
                    loginIcon.setVisibility(View.VISIBLE);
                    loginProgress.setVisibility(GONE);
                }

                break;
        }
    }
}
