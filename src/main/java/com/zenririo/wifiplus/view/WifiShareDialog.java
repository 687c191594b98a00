/*
 * Bottom-anchored, full-width dialog that collects a password for the connected network and starts
 * a connection with it marked for sharing. onStart builds the view once and rebinds listeners on
 * each start, while PasswordWatcher keeps the password field current as the user types. On
 * confirm, the password and share flag go onto the WifiState and a lazily created ConnWifiHandler
 * connects with it. The dialog then closes whether or not a password was given.
 */
package com.zenririo.wifiplus.view;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.ui.wifimanager.ConnWifiHandler;
import com.zenririo.wifiplus.ui.wifimanager.WifiShareActivity;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.DialogHelper;

public final class WifiShareDialog extends AlertDialog implements View.OnClickListener {
    private Button cancelButton;
    private Button shareButton;
    ImageButton cancelPwdButton;
    private TextView wifiNameView;
    private TextView wifiStatusView;
    private EditText pwdInput;
    private Context context;
    /**
     * Written by PasswordWatcher on every edit of pwdInput and read when the share button is
     * pressed.
     */
    String password = null;
    private WifiShareActivity activity;
    private View contentView;
    private WifiState wifiState;
    private LayoutInflater inflater;
    private ConnWifiHandler shareController;
    private TextWatcher pwdWatcher = new PasswordWatcher(this);

    /**
     * The context must be a WifiShareActivity, since it is cast to one here for toasts, progress
     * and the connection handler; any other context throws ClassCastException.
     */
    public WifiShareDialog(Context cxt, WifiState w) {
        super(cxt);
        this.wifiState = w;
        this.activity = (WifiShareActivity) cxt;
        this.context = cxt;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // The layout is inflated only on the first start and reused when the dialog is shown
        // again.
        boolean isEmpty = contentView == null ? true : false;
        if (isEmpty) {
            contentView = inflater.inflate(R.layout.wifi_share_popwindow, null);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
        // AlertDialog sets this flag when its content holds no editable view, which keeps the soft
        // keyboard away from the password box; clearing it lets the keyboard appear.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(contentView);
        wifiNameView = (TextView) contentView.findViewById(R.id.tv_wifi_name);
        wifiStatusView = (TextView) contentView.findViewById(R.id.tv_wifi_status);
        pwdInput = (EditText) contentView.findViewById(R.id.edt_pwd);
        cancelPwdButton = (ImageButton) contentView.findViewById(R.id.img_cancel);
        cancelButton = (Button) contentView.findViewById(R.id.cancel_window);
        shareButton = (Button) contentView.findViewById(R.id.btn_window_share);
        String wifiName = wifiState.getSsid();
        wifiNameView.setText(wifiName);
        wifiStatusView.setText(" ( 已连接  )");
        cancelPwdButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        // The watcher is attached before the box is cleared, so the setText below fires it:
        // password becomes the empty string and the clear button is hidden.
        pwdInput.addTextChangedListener(pwdWatcher);
        password = pwdInput.getText().toString().trim();
        if (pwdInput != null) {
            pwdInput.setText("");
        }
    }

    @Override
    public final void show() {
        super.show();
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.cancel_window:
            this.dismiss();
            break;
        case R.id.img_cancel:
            pwdInput.setText("");
            break;
        case R.id.btn_window_share:
            // An empty password only shows a toast; both paths still hide the keyboard and dismiss
            // below.
            String pwd = password;
            if (AppUtils2.isEmpty(password)) {
                this.activity.showToastById(R.string.txt_pwd_is_null);
            } else {
                this.activity.showProgress(R.string.wifi_sharing);
                wifiState.setPassword(pwd);
                // The WifiState passed to the constructor is changed in place, so it carries the
                // password and the share flag "1" into connect.
                wifiState.setIsShare("1");
                WifiState target = wifiState;
                boolean isEmpty = target == null ? true : false;
                if (!isEmpty) {
                    // The handler is created once per dialog and reused on later shares.
                    if (shareController == null) {
                        shareController = new ConnWifiHandler(this.activity);
                    }
                    shareController.setPasswordType(AppUtils2.PwdState.INPUT_PWD);
                    shareController.connect(wifiState);
                }
                AppUtils2.PwdState pwdType = AppUtils2.PwdState.INPUT_PWD;
                isEmpty = shareController == null ? false:true;
                if (isEmpty) {
                    shareController.setPasswordType(pwdType);
                }
            }
            DialogHelper.hideSoftInput(view);
            this.dismiss();
            break;
        default:
            break;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog and consumes the key; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
