/*
 * Keeps WifiShareDialog's password field in step with the password box and toggles the box's clear
 * button. Every edit copies the full text into the dialog, then the button is shown only while the
 * text is non-empty.
 */
package com.zenririo.wifiplus.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PasswordWatcher implements TextWatcher {
    final WifiShareDialog dialog;

    PasswordWatcher(WifiShareDialog d) {
        this.dialog = d;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        dialog.password = s.toString();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (editable.toString().length() == 0) {
            dialog.cancelPwdButton.setVisibility(View.GONE);
        } else {
            dialog.cancelPwdButton.setVisibility(View.VISIBLE);
        }
    }
};
