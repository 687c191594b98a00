package com.zenririo.wifiplus.ui.base;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenririo.wifiplus.util.PrefUtil;
import com.zenririo.wifiplus.util.ExpireUtils;
import com.zenririo.wifiplus.service.FreeWifiScanService;

public final class ExitClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    public ExitClickListener(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // three days from now
        ExpireUtils.setExpireTime(activity, System.currentTimeMillis() + 259200000L);
        if (!"false".equals(PrefUtil.getValue("isFreeWifiScan"))) {
            activity.startService(new Intent(activity, FreeWifiScanService.class));
        }
        System.exit(0);
    }
}
