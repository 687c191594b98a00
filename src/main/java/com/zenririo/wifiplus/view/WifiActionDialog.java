/*
 * A dialog offering actions for one Wi-Fi network, working with a NavigationActivity. show()
 * inflates the content once, looks up its views and attaches the shared click listener. bindWifi
 * then fills those views from a WifiState and, for a network that is not the current one, picks a
 * PwdState. onPrimaryAction acts on that state: it hands the network to the activity, connects a
 * saved configuration, or switches to an in-dialog password panel whose input submitPassword
 * passes on. show() must run before bindWifi, because the view fields it uses are assigned only in
 * show().
 */
package com.zenririo.wifiplus.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.manager.WifiHelper;
import com.zenririo.wifiplus.service.StatEvents;
import com.zenririo.wifiplus.ui.main.NavigationActivity;

public final class WifiActionDialog
        extends AlertDialog
{
    private RelativeLayout ipLayout;
    private LayoutInflater inflater;
    private TextView wifiNameText;
    private TextView signalText;
    private TextView safetyText;
    private TextView ipText;
    private TextView shareText;
    private TextView toolText;
    /**
     * Supplied by the constructor; receives the chosen PwdState and the network to act on.
     */
    NavigationActivity navActivity;

    //dialog content
    LinearLayout pwdLayout;
    /**
     * toolLayout and pwdLayout are alternate panels. bindWifi shows the tool panel, the INPUT_PWD
     * action swaps to the password panel, and the back key swaps back.
     */
    LinearLayout toolLayout;
    private TextView cancelConnText;
    private TextView disconnectText;
    private TextView connWifiText;
    /**
     * Set by bindWifi only for a network that is not the current one. It stays null until then,
     * and it keeps its last value when a connected network is bound.
     */
    private AppUtils2.PwdState pwdType;
    private ImageView deletePwdBtn;
    WifiState wifiState;
    private TextView knowPwdText;
    private TextView inputPwdText;

    /**
     * Inflated on the first show() and reused afterwards, so its contents carry over between shows
     * until bindWifi resets them.
     */
    private View actionView;
    private View.OnClickListener clickListener = new WifiMenuClickListener(
            this);

    EditText pwdInput;

    private static int [] buttonIndexMap = null;

    /**
     * Maps each PwdState ordinal to a case number for onPrimaryAction: INPUT_PWD 1, BUY_PWD 2,
     * HAS_PWD 3, HAS_CONFIG 4 and NO_PWD 5. The table is built once, on the first call, and any
     * unmapped constant keeps 0 and reaches the default branch.
     */
    private static int[] getPwdTypeIndexMap() {
        int[] buttonIndexMap1 = buttonIndexMap;
        if(buttonIndexMap1 == null) {
            buttonIndexMap1 = new int[AppUtils2.PwdState.values().length];
            try {
                buttonIndexMap1[AppUtils2.PwdState.INPUT_PWD.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                buttonIndexMap1[AppUtils2.PwdState.BUY_PWD.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                buttonIndexMap1[AppUtils2.PwdState.HAS_PWD.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                buttonIndexMap1[AppUtils2.PwdState.HAS_CONFIG.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
            try {
                buttonIndexMap1[AppUtils2.PwdState.NO_PWD.ordinal()] = 5;
            } catch (NoSuchFieldError e) {
            }
            buttonIndexMap = buttonIndexMap1;
        }
        return buttonIndexMap1;
    }

    public WifiActionDialog(Context context, NavigationActivity siAction)
    {
        super(context);
        this.navActivity = siAction;
        inflater = LayoutInflater.from(context);
    }

    public final void show()
    {
        // The content is set after the dialog is already showing. The window's width, gravity,
        // flags and outside-touch cancelling are applied again on every show.
        super.show();
        if (this.actionView == null)
        {
            this.actionView = this.inflater
                    .inflate(R.layout.wifi_action_view,null);
        }
        WindowManager.LayoutParams l = getWindow().getAttributes();
        l.width = -1;
        getWindow().setAttributes(l);
        getWindow().setGravity(80);
        getWindow().clearFlags(131072);
        setCanceledOnTouchOutside(true);
        setContentView(this.actionView);

        // These lookups and listener assignments repeat on every show() against the same reused
        // view, and they give the same results each time.
        this.ipLayout = ((RelativeLayout)this.actionView
                .findViewById(R.id.IPLayout));
        this.wifiNameText = ((TextView)this.actionView
                .findViewById(R.id.tvWifiName));
        this.signalText = ((TextView)this.actionView
                .findViewById(R.id.tvSingalStrength));
        this.safetyText = ((TextView)this.actionView
                .findViewById(R.id.tvWifiSafety));
        this.ipText = ((TextView)this.actionView
                .findViewById(R.id.tvWifiIP));
        this.shareText = ((TextView)this.actionView
                .findViewById(R.id.tvWifiShare));
        this.toolText = ((TextView)this.actionView
                .findViewById(R.id.tvWifiTool));
        this.disconnectText = ((TextView)this.actionView
                .findViewById(R.id.tvWifiDisconnect));
        this.knowPwdText = ((TextView)this.actionView
                .findViewById(R.id.tvKnowPwd));
        this.inputPwdText = ((TextView)this.actionView
                .findViewById(R.id.tvInputPwd));
        this.toolLayout = ((LinearLayout)this.actionView
                .findViewById(R.id.toolLayout));
        this.pwdLayout = ((LinearLayout)this.actionView
                .findViewById(R.id.pwdLayout));
        this.cancelConnText = ((TextView)this.actionView
                .findViewById(R.id.tvCancelConn));
        this.pwdInput = ((EditText)this.actionView
                .findViewById(R.id.etWifiPwd));
        this.deletePwdBtn = ((ImageView)this.actionView
                .findViewById(R.id.ivDeletePwd));
        this.connWifiText = ((TextView)this.actionView
                .findViewById(R.id.tvConnWifi));

        // All eight controls share one listener instance, created with this dialog.
        this.shareText.setOnClickListener(this.clickListener);
        this.toolText.setOnClickListener(this.clickListener);
        this.disconnectText.setOnClickListener(this.clickListener);
        this.knowPwdText.setOnClickListener(this.clickListener);
        this.inputPwdText.setOnClickListener(this.clickListener);
        this.connWifiText.setOnClickListener(this.clickListener);
        this.cancelConnText.setOnClickListener(this.clickListener);
        this.deletePwdBtn.setOnClickListener(this.clickListener);
    }

    /**
     * Fills the dialog for one network. A null state returns early and leaves the previous
     * contents and wifiState in place.
     */
    public final void bindWifi(WifiState wifiState)
    {
        if (wifiState == null){
        	return;
        }
        this.wifiState = wifiState;
        String wifiFormat;
        // Not the current network: hide the rows that only apply when connected, then choose a
        // PwdState and the labels for the two connect buttons.
        if (!WifiHelper.isCurrentWifi(this.wifiState))
        {
            wifiFormat = AppUtils2.getString(R.string.txt_wifi_status_unconnect);
            this.ipLayout.setVisibility(View.GONE);
            this.shareText.setVisibility(View.GONE);
            this.toolText.setVisibility(View.GONE);
            this.disconnectText.setVisibility(View.GONE);
            if (WifiHelper.isEncrypted(this.wifiState))
            {
                // iConnType picks the mode. "1" and "2" give HAS_PWD and "4" gives HAS_CONFIG.
                // Anything else, including null, gives INPUT_PWD, and in that case the primary
                // button shows a price label instead of the one-key connect text.
                String iConnType = this.wifiState.getiConnType();
                if ("2".equals(iConnType))
                {
                    this.pwdType = AppUtils2.PwdState.HAS_PWD;
                    this.knowPwdText.setVisibility(View.VISIBLE);
                    this.inputPwdText.setVisibility(View.VISIBLE);
                    this.knowPwdText.setText(R.string.txt_one_key_conn);
                    this.inputPwdText.setText(R.string.txt_direct_conn);
                }
                else if ("1".equals(iConnType))
                {
                    this.pwdType = AppUtils2.PwdState.HAS_PWD;
                    this.knowPwdText.setVisibility(View.VISIBLE);
                    this.inputPwdText.setVisibility(View.VISIBLE);
                    this.knowPwdText.setText(R.string.txt_one_key_conn);
                    this.inputPwdText.setText(R.string.txt_direct_conn);
                }
                else if ("4".equals(iConnType)) {
                    this.pwdType = AppUtils2.PwdState.HAS_CONFIG;
                    this.knowPwdText.setVisibility(View.VISIBLE);
                    this.inputPwdText.setVisibility(View.VISIBLE);
                    this.knowPwdText.setText(R.string.txt_one_key_conn);
                    this.inputPwdText.setText(R.string.txt_direct_conn);
                }
                else
                {
                    this.pwdType = AppUtils2.PwdState.INPUT_PWD;
                    this.knowPwdText.setVisibility(View.VISIBLE);
                    this.inputPwdText.setVisibility(View.VISIBLE);
                    this.knowPwdText.setText(AppUtils2.getShareWifiPriceName());
                    this.inputPwdText.setText(R.string.txt_direct_conn);
                }
            }
            else
            {
                // An open network needs no password, so only the primary connect button is shown.
                this.pwdType = AppUtils2.PwdState.NO_PWD;
                this.knowPwdText.setVisibility(View.VISIBLE);
                this.inputPwdText.setVisibility(View.GONE);
                this.knowPwdText.setText(R.string.txt_one_key_conn);
            }
        }
        else
        {
            // Current network: show the IP, tool and disconnect rows, hide both connect buttons,
            // and leave pwdType unchanged.
            wifiFormat = AppUtils2.getString(R.string.txt_wifi_status_connect);
            this.ipLayout.setVisibility(View.VISIBLE);
            this.ipText.setText(WifiHelper.getIpAddress());
            if (WifiHelper.isEncrypted(this.wifiState))
            {
                this.shareText.setVisibility(View.VISIBLE);
            }
            else
            {
                this.shareText.setVisibility(View.GONE);
            }
            this.toolText.setVisibility(View.VISIBLE);
            this.disconnectText.setVisibility(View.VISIBLE);
            this.knowPwdText.setVisibility(View.GONE);
            this.inputPwdText.setVisibility(View.GONE);
        }
        // The status format string from either branch takes the SSID as its only argument.
        this.wifiNameText.setText(String.format(wifiFormat, new Object[] { this.wifiState
                .getSsid() }));

        signalText.setText(wifiState.getSignLevel2());

        // wifiFormat is reused for the protection string, which is filled with the network's
        // capabilities text.
        wifiFormat = AppUtils2.getString(R.string.txt_wifi_protect);
        this.safetyText.setText(String.format(wifiFormat, new Object[] { this.wifiState
                .getCapabilities() }));

        // Every bind starts on the tool panel with an empty password field, whatever an earlier
        // bind or input left behind.
        this.toolLayout.setVisibility(View.VISIBLE);
        this.pwdLayout.setVisibility(View.GONE);
        this.pwdInput.setText("");
    }

    /**
     * Reads the password panel's input. If AppUtils2.isEmpty reports it as empty, a toast is shown
     * and the dialog stays open. Otherwise the password is stored on wifiState, the activity's
     * state is set to INPUT_PWD before handleWifiState receives the network, and the dialog
     * closes.
     */
    protected final void submitPassword()
    {
        String p = this.pwdInput.getText().toString();
        if (AppUtils2.isEmpty(p))
        {
            this.navActivity.showToastById(R.string.txt_pwd_is_null);
        }
        else
        {
            this.wifiState.setPassword(p);
            this.navActivity.setPwdState(AppUtils2.PwdState.INPUT_PWD);
            this.navActivity.handleWifiState(wifiState);

            dismiss();
        }
    }

    /**
     * Acts on pwdType from an earlier bindWifi call. At least one bind must have taken the
     * not-connected branch, because ordinal() on a null pwdType throws.
     */
    protected final void onPrimaryAction()
    {
        switch (getPwdTypeIndexMap()[pwdType.ordinal()]) {
        default:
            break;
        case 1:
            // INPUT_PWD does not dismiss. It marks the network as shared, records the state and
            // switches to the password panel, where submitPassword finishes the flow.
            this.wifiState.setIsShare("1");
            this.wifiState.setPwdType(AppUtils2.PwdState.INPUT_PWD);

            this.navActivity.setPwdState(AppUtils2.PwdState.INPUT_PWD);
            this.toolLayout.setVisibility(View.GONE);
            this.pwdLayout.setVisibility(View.VISIBLE);
            break;
        case 2:

            break;
        case 3:
            // HAS_PWD and NO_PWD both set the activity's state before handing it the network, then
            // dismiss; only HAS_PWD also logs a statistics event.
            this.navActivity.setPwdState(AppUtils2.PwdState.HAS_PWD);
            this.wifiState.setPwdType(AppUtils2.PwdState.HAS_PWD);

            navActivity.handleWifiState(wifiState);
            dismiss();
            StatEvents.logHasPwd();
            break;
        case 4:
            // HAS_CONFIG connects the saved configuration through WifiHelper directly, without
            // going through handleWifiState.
            WifiHelper.connectSaved(this.wifiState);
            this.navActivity.setPwdState(AppUtils2.PwdState.HAS_CONFIG);
            dismiss();
            break;
        case 5:
            this.navActivity.setPwdState(AppUtils2.PwdState.NO_PWD);
            this.wifiState.setPwdType(AppUtils2.PwdState.NO_PWD);

            navActivity.handleWifiState(wifiState);
            dismiss();
            break;
        }
    }

    /**
     * The back key first leaves the password panel for the tool panel, and only a back press on
     * the tool panel dismisses the dialog. The back key is always reported as handled, while other
     * keys get the default handling.
     */
    public final boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if (this.pwdLayout.isShown())
            {
                this.toolLayout.setVisibility(View.VISIBLE);
                this.pwdLayout.setVisibility(View.GONE);
            }
            else
            {
                dismiss();
            }
            flag = true;
        }
        else
        {
            flag = super
                    .onKeyDown(keyCode, event);
        }
        return flag;
    }
}
