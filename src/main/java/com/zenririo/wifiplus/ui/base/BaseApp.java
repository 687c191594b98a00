/*
 * Application start-up for the process. It stores the application context, initialises the map
 * SDK, records the first install time and starts the HTTP and activity helper services. It then
 * opens the shared database, makes sure a table exists for each persisted domain class, and starts
 * linkage record tracking. Push registration runs only in the main process, because
 * Application.onCreate runs again in every process of the package.
 */
package com.zenririo.wifiplus.ui.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.zenririo.wifiplus.data.CommonData;
import com.zenririo.wifiplus.data.NearbyDeviceBean;
import com.zenririo.wifiplus.domain.LinkageRecord;
import com.zenririo.wifiplus.domain.OrderDomain;
import com.zenririo.wifiplus.domain.Ticket;
import com.zenririo.wifiplus.domain.WifiHotInfo;
import com.zenririo.wifiplus.domain.WifiHotPasswordInfo;
import com.zenririo.wifiplus.log.LogUtil;
import com.zenririo.wifiplus.net.HttpService;
import com.zenririo.wifiplus.service.ActivityHelpService;
import com.zenririo.wifiplus.service.LinkageRecordService;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

public class BaseApp extends Application {

    /**
     * Static handles for code without a Context; they are valid only after onCreate has run.
     */
    public static Context appContext;
    public static DbUtils dbManager;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("BaseApp", "aaa"+ "onCreate");
        LogUtil.debug(getClass().getSimpleName(), "onCreate");
        appContext = getApplicationContext();
        SDKInitializer.initialize(this);
        CommonData.setFirstInstallTime();
        this.startService(new Intent(this, HttpService.class));
        this.startService(new Intent(this, ActivityHelpService.class));
        //db
        if (dbManager == null) {
            // Created once per process; the tables below are created only if missing, so stored
            // rows survive restarts.
            dbManager = DbUtils.create(appContext, "/sdcard/temp", "database");
        }
        // A failure while creating a table is only printed, and the later start-up steps still
        // run.
        try {
            dbManager.createTableIfNotExist(OrderDomain.class);
            dbManager.createTableIfNotExist(LinkageRecord.class);
            dbManager.createTableIfNotExist(WifiHotPasswordInfo.class);
            dbManager.createTableIfNotExist(Ticket.class);
            dbManager.createTableIfNotExist(NearbyDeviceBean.class);
            dbManager.createTableIfNotExist(WifiHotInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
        LinkageRecordService.start();
        //set up Xiaomi push only when running in the main process
        if (isMainProcess()) {
            com.xiaomi.mipush.sdk.b_2.b(this,"YOUR_APP_ID","YOUR_APP_KEY");
        }
    }
    /**
     * Answers true only when an entry has both this process's pid and a name equal to the package
     * name; any other result gives false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

}
