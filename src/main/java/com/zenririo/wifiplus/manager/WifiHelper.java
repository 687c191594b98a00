/*
 * Wraps Android's WifiManager and ConnectivityManager in static helpers that report on the current
 * connection, scan nearby networks into WifiState lists, build list items for the UI, and add or
 * remove WifiConfiguration entries. The special networks are the ones matched by the literals
 * CMCC, CMCC-WEB, CMCC-EDU and ChinaNet, or by their string resources. The managers, the listener
 * set, the logout retry counter and the id of the last added network are static fields filled in
 * the static initializer, so every method shares them. Scanning goes through scanWifiStates and
 * then fillSavedInfo, and getSpecialWifiStates, getCommonWifiStates and buildWifiItems split or
 * shape that result. Logging out of a special network can be retried up to three times, and
 * removeAddedNetwork undoes the network that connect last added.
 */
package com.zenririo.wifiplus.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.listener.LifecycleCallback;
import com.zenririo.wifiplus.listener.VarargsCallback;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.AsyncExecutor;
import com.zenririo.wifiplus.data.WifiHotInfoData;
import com.zenririo.wifiplus.data.WifiStateData;
import com.zenririo.wifiplus.domain.BaseObject;
import com.zenririo.wifiplus.domain.WifiHotInfo;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.service.CountdownTimer;
import com.zenririo.wifiplus.service.StatEvents;
import com.zenririo.wifiplus.service.chinanet.ChinaNetConnector;
import com.zenririo.wifiplus.service.chinanet.CmccLogin;
import com.zenririo.wifiplus.ui.base.AppContextHolder;
import com.zenririo.wifiplus.ui.base.BaseApp;
import com.zenririo.wifiplus.ui.main.NavigationActivity;
import com.zenririo.wifiplus.ui.wifimanager.item.CommonWifiItem;
import com.zenririo.wifiplus.ui.wifimanager.item.WifiItem;
import com.zenririo.wifiplus.ui.wifimanager.item.WifiRowItem;
import com.zenririo.wifiplus.ui.wifimanager.item.WifiTitleItem;

import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * 管理wifi
 */
public final class WifiHelper extends BaseObject {
    /**
     * Obtained once in the static initializer and shared by almost every method; getIpAddress
     * reassigns it with a fresh lookup of the same system service.
     */
    private static WifiManager wifiManager;// wifi管理

    private static ConnectivityManager connectivityManager;//连接网络管理

    /**
     * Snapshot of the saved configurations, refreshed by each startScan call. fillSavedInfo and
     * connectSaved read it right after calling startScan, so it is only as current as the last
     * scan request.
     */
    private static List<WifiConfiguration> configuredNetworks;
    /**
     * getSpecialWifiStates hands this very list to its callers and clears it at the start of its
     * next call, so a caller that keeps the returned reference sees the contents change.
     */
    private static List<WifiState> wifiStates;

    /**
     * Being a HashSet, adding the same listener object twice keeps a single entry, and
     * notification order is not defined.
     */
    private static Set<LifecycleCallback> listeners;

    static boolean ready = false;
    /**
     * Holds the id returned by the last addNetwork in connect, even when that id is negative. It
     * stays 0 until connect first runs, and removeAddedNetwork acts on it.
     */
    private static int networkId;

    /**
     * Replaced by a new executor on each logout call that reaches a special network.
     */
    static AsyncExecutor connector;
    /**
     * Attempt number of the current doLogout sequence. It starts at 1 and goes back to 1 after a
     * success or after the third failure.
     */
    private static int retryCount = 1;


    static {
        fillLogTag(new WifiHelper());

        listeners = new HashSet<LifecycleCallback>();
        wifiStates = new ArrayList<WifiState>();
        // Both services come from BaseApp.appContext, so that context must be set before this
        // class is first used; otherwise the initializer throws and the class cannot be loaded.
        wifiManager = (WifiManager) BaseApp.appContext.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) BaseApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        fillLogTag(new WifiHelper());
        ready = false;
        retryCount = 1;
    }

    /**
     * Walks the live set directly, so a callback that adds or removes a listener makes the HashSet
     * iterator throw ConcurrentModificationException; only notifyNetworkChanged iterates over a
     * copy.
     */
    public static void notifyWifiEnabled() {
        if (listeners == null)
            return;

        for (LifecycleCallback listener : listeners) {
            if (listener == null)
                continue;

            listener.onWifiEnabled();
        }
    }

    /**
     * Same live-set iteration as notifyWifiEnabled, so listeners must not change the set from
     * inside onWifiDisabled.
     */
    public static void notifyWifiDisabled() {
        if (listeners == null)
            return;

        for (LifecycleCallback listener : listeners) {
            if (listener == null)
                continue;

            listener.onWifiDisabled();
        }
    }

    public static void notifyNetworkChanged() {

        // This notifier walks a copy of the set, so removeListener can remove from the set while
        // callbacks run. Listeners removed before their turn are skipped.
        Iterator<LifecycleCallback> iterator = new ArrayList<LifecycleCallback>(listeners).iterator();

        // Listeners added by a callback during this loop are not in the copy, so the first
        // notification they receive is the next one.
        while (iterator.hasNext()) {
            LifecycleCallback lifecycleCallback = iterator.next();
            if (lifecycleCallback != null && listeners.contains(lifecycleCallback)) {
                lifecycleCallback.onNetworkChanged();
            }
        }
    }

    /**
     * Iterates the live set like the other notifiers, so onWifiConnecting must not add or remove
     * listeners.
     */
    public static void notifyWifiConnecting() {
        if (listeners == null)
            return;

        for (LifecycleCallback listener : listeners) {
            if (listener == null)
                continue;

            listener.onWifiConnecting();
        }
    }

    /**
     * Same live-set iteration; listeners must leave the set unchanged while handling
     * onScanResultsAvailable.
     */
    public static void notifyScanResultsAvailable() {
        if (listeners == null)
            return;

        for (LifecycleCallback listener : listeners) {
            if (listener == null)
                continue;

            listener.onScanResultsAvailable();
        }
    }

    /**
     * The contains check only skips the log line for duplicates, because the set would ignore a
     * second add anyway.
     */
    public static void addListener(LifecycleCallback listener) {
        if (listeners.contains(listener) == false) {
            listeners.add(listener);
            debugLog("添加监听器...");
        }
    }

    /**
     * Removing a listener that is absent leaves the set unchanged, but the log line is still
     * written.
     */
    public static void removeListener(LifecycleCallback listener) {
        listeners.remove(listener);
        debugLog("删除监听器...");
    }

    /**
     * Only asks for Wi-Fi to be turned on when it is off. setWifiEnabled returns before the radio
     * is up, so isWifiEnabled may still be false right after this call.
     */
    public static void openWifi() {
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    public static boolean isWifiEnabled() {
        return wifiManager.isWifiEnabled();
    }

    /**
     * Requests a scan and snapshots the saved configurations in the same call. The scan finishes
     * later, so a getScanResults call made right after returns whatever results the system already
     * holds.
     */
    private static void startScan() {
        wifiManager.startScan();
        configuredNetworks = wifiManager.getConfiguredNetworks();
    }

    public static WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }

    /**
     * Example: with no active network, both the type test and the subtype test fail, so the result
     * is false. With an active Wi-Fi network whose subtype is not EDGE, GPRS or CDMA, the result
     * is also false.
     */
    public static boolean isMobileNetwork() {
        boolean flag = false;
        NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
        // The result is true when the active network is mobile. It is also true when its subtype
        // is GPRS, EDGE or CDMA.
        if (!(networkinfo != null && networkinfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
            // The active network is fetched a second time, and its subtype is checked without
            // looking at its type.
            NetworkInfo networkinfo1 = connectivityManager.getActiveNetworkInfo();
            boolean flag1 = false;
            if (networkinfo1 != null) {
                int i = networkinfo1.getSubtype();
                if (TelephonyManager.NETWORK_TYPE_EDGE == i || TelephonyManager.NETWORK_TYPE_GPRS == i || TelephonyManager.NETWORK_TYPE_CDMA == i) {
                    debugLog("当前网络是2G网络...");
                    flag1 = true;
                }
            }

            if (flag1) {
                flag = flag1;
            }
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Reads the results the system already holds, without starting a scan. Returns true when any
     * result's SSID equals either string resource and its capabilities are empty or exactly [ESS].
     * A matching SSID that advertises [WPA2-PSK-CCMP][ESS] does not count, and false is returned
     * when Wi-Fi is off or there are no results.
     */
    public static boolean hasCmccNearby() {
        boolean flag = false;
        if (!wifiManager.isWifiEnabled()) {
            return flag;
        }
        List<ScanResult> results = wifiManager.getScanResults();
        if (AppUtils2.isListEmpty(results)) {
            return flag;
        }
        flag = false;
        String cmcc = AppUtils2.getString(R.string.CMCC);
        String cmcc_web = AppUtils2.getString(R.string.CMCC_WEB);
        for (ScanResult result : results) {
            if (cmcc.equals(result.SSID) || cmcc_web.equals(result.SSID)) {
                if (AppUtils2.isEmpty(result.capabilities) || "[ESS]".equals(result.capabilities)) {
                    flag = true;
                }
            }
        }
        return flag;
    }


    /**
     * Same test as hasCmccNearby, but against the single cmcc_edu string resource, using the scan
     * results the system already holds.
     */
    public static boolean hasCmccEduNearby() {
        boolean flag = false;
        if (!wifiManager.isWifiEnabled()) {
            return flag;
        }
        List<ScanResult> results = wifiManager.getScanResults();
        if (AppUtils2.isListEmpty(results)) {
            return flag;
        }
        flag = false;
        String cmccEdu = AppUtils2.getString(
                R.string.cmcc_edu);
        for (ScanResult result : results) {
            if (cmccEdu.equals(result.SSID)) {
                if (AppUtils2.isEmpty(result.capabilities)
                        || "[ESS]".equals(result.capabilities)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * Same open-network test as hasCmccNearby, against the ChinaNet string resource only.
     */
    public static boolean hasChinaNetNearby() {
        boolean flag = false;
        if (!wifiManager.isWifiEnabled()) {
            return flag;
        }
        List<ScanResult> results = wifiManager.getScanResults();
        if (AppUtils2.isListEmpty(results)) {
            return flag;
        }
        flag = false;
        String chinaNetSsid = AppUtils2.getString(R.string.ChinaNet);
        for (ScanResult result : results) {
            if (chinaNetSsid.equals(result.SSID)) {
                if (AppUtils2.isEmpty(result.capabilities)
                        || "[ESS]".equals(result.capabilities)) {
                    flag = true;
                }
            }
        }
        return flag;
    }

    /**
     * Returns true only when isMobileNetwork is false and the current connection passes
     * isConnectedToCmcc, isConnectedToChinaNet or isConnectedToCmccEdu. The upper-cased SSID is
     * used only for the emptiness test and the logs; the three checks compare the SSID of a
     * WifiState case-sensitively. The final return of false is reached only when wifiManager is
     * null.
     */
    @SuppressLint("DefaultLocale")
    public static boolean isSpecialWifi() {
        boolean flag = false;

        if (isMobileNetwork()) {
            debugLog("当前不是特殊wifi");
            return false;
        }

        if (wifiManager != null) {
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            if (wifiinfo != null && wifiinfo.getSSID() != null) {
                String current = wifiinfo.getSSID().toUpperCase();
                if (AppUtils2.isEmpty(current)) {
                    debugLog("当前不是特殊wifi" + current);
                    return false;
                } else {
                    boolean flag1 = isConnectedToCmcc();
                    if (flag1 || isConnectedToChinaNet() || isConnectedToCmccEdu()) {
                        debugLog("当前是特殊wifi" + current);
                        return true;
                    } else {
                        debugLog("当前不是特殊wifi" + current);
                        return false;
                    }
                }
            } else {
                debugLog("当前不是特殊wifi");
                return false;
            }
        }

        return flag;
    }

    /**
     * In the non-mobile branch, WifiInfo goes straight to WifiStateData.initWifiStateWithWifiInfo,
     * so only that path can yield null; doLogout and isCurrentWifi both test for null.
     */
    public static WifiState getCurrentWifiState() {
        WifiState result = null;
        WifiInfo wifiinfo = wifiManager.getConnectionInfo();
        NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
        if (networkinfo != null) {
            int i = networkinfo.getType();
            // With no active network or a mobile one, an empty WifiState is returned instead of
            // null.
            if (i != ConnectivityManager.TYPE_MOBILE) {
                result = WifiStateData.initWifiStateWithWifiInfo(wifiinfo);
            } else {
                result = new WifiState();
                return result;
            }
        } else {
            result = new WifiState();
        }
        return result;
    }

    /**
     * Returns the SSID exactly as WifiInfo reports it, without removing quotes, or an empty string
     * when no connection info is available.
     */
    public static String getCurrentSsid() {
        WifiInfo wifiinfo = wifiManager.getConnectionInfo();
        return wifiinfo == null ? "" : wifiinfo.getSSID();
    }

    /**
     * isCurrentWifi fetches the current state again and compares it with itself, so this check
     * only requires that the current state has a non-empty BSSID and SSID. The SSID must then be
     * exactly CMCC or CMCC-WEB, and the capabilities must pass as open under isEncrypted.
     */
    public static boolean isConnectedToCmcc() {
        WifiState currentWifi = getCurrentWifiState();
        if (!isCurrentWifi(currentWifi))
            return false;

        boolean isSameWifi = false;
        String currentSsid = currentWifi.getSsid();
        if (!isEncrypted(currentWifi)) {
            isSameWifi = "CMCC".equals(currentSsid)
                    || "CMCC-WEB".equals(currentSsid);
        }
        return isSameWifi;
    }

    /**
     * Same two steps as isConnectedToCmcc, with the exact SSID CMCC-EDU.
     */
    public static boolean isConnectedToCmccEdu() {
        WifiState currentWifi = getCurrentWifiState();
        if (!isCurrentWifi(currentWifi))
            return false;

        boolean isSameWifi = false;
        String currentSsid = currentWifi.getSsid();
        if (!isEncrypted(currentWifi)) {
            isSameWifi = "CMCC-EDU".equals(currentSsid);
        }
        return isSameWifi;
    }

    /**
     * Same two steps as isConnectedToCmcc, with the exact SSID ChinaNet; the match is
     * case-sensitive.
     */
    public static boolean isConnectedToChinaNet() {
        WifiState currentWifi = getCurrentWifiState();
        if (!isCurrentWifi(currentWifi))
            return false;

        boolean isSameWifi = false;
        String currentSsid = currentWifi.getSsid();
        if (!isEncrypted(currentWifi)) {
            isSameWifi = "ChinaNet".equals(currentSsid);
        }
        return isSameWifi;
    }

    /**
     * Off a special network, the callback runs at once on the calling thread with no values, and
     * null callbacks are allowed. Otherwise a new AsyncExecutor receives a ConnectCallback and the
     * callback, and this method returns without waiting.
     */
    public static void logout(VarargsCallback callback) {
        if (!isSpecialWifi()) {
            if (callback != null)
                callback.onValues();

            return;
        }
        connector = new AsyncExecutor();
        connector.execute(new ConnectCallback(), callback);
    }

    /**
     * Runs synchronously and chooses the logout routine from the current state's wifi type. The
     * CMCC type calls CmccLogin.logOutCMCC, the ChinaNet type calls
     * ChinaNetConnector.logoutChinaNet, the CMCC-EDU type counts as success with no request, and
     * any other type fails. A success stops CountdownTimer.
     */
    static boolean doLogout() {
        boolean flag = false;
        debugLog("第" + retryCount + "次断开Wifi");
        WifiState currentWifiState = getCurrentWifiState();
        debugLog("currentWifiState:" + currentWifiState);
        // A null state or a mobile network ends the attempt without touching retryCount, so the
        // next call logs the same attempt number.
        if (currentWifiState == null || isMobileNetwork()) {
            return false;
        }
        WifiState.WifiType wifiType = currentWifiState.getWifiType();
        if (WifiState.WifiType.CMCC_TYPE == wifiType) {
            flag = CmccLogin.logOutCMCC();
        } else if (WifiState.WifiType.CHINANET_TYPE == wifiType) {
            flag = ChinaNetConnector.logoutChinaNet();
        } else if (WifiState.WifiType.CMCC_EDU_TYPE == wifiType) {
            flag = true;
        }
        if (flag) {
            CountdownTimer.stopTiming();
            retryCount = 1;
            debugLog("断开Wifi成功...");
            return flag;
        } else {
            // With retryCount starting at 1, at most three logout attempts are made; the retry's
            // result is returned. The counter is reset to 1 after a success or the final failure.
            if (retryCount < 3) {
                retryCount = retryCount + 1;
                // The recursive call's result becomes this call's result. For example, one failure
                // followed by a success returns true, and the success branch has already reset
                // retryCount to 1.
                flag = doLogout();
            } else {
                debugLog("断开Wifi失败...");
                retryCount = 1;
                return flag;
            }
        }
        return flag;
    }

    /**
     * Disconnects in every case, but removes the saved entry only for special networks. The logged
     * networkId is the id last added by connect, which need not be the network being cancelled.
     */
    public static void cancelConnection() {
        if (isSpecialWifi()) {
            // A special network is also disabled and removed by the id of the current connection,
            // so it is not rejoined automatically.
            int id = wifiManager.getConnectionInfo().getNetworkId();
            wifiManager.disableNetwork(id);
            wifiManager.removeNetwork(id);
        }
        wifiManager.disconnect();
        debugLog("取消wifi连接..." + networkId);
    }

    /**
     * Does nothing when the current connection is not special; otherwise disconnectCurrent checks
     * isSpecialWifi again before removing the entry.
     */
    public static void disconnectSpecialWifi() {
        if (isSpecialWifi())
            disconnectCurrent();
    }

    /**
     * Does nothing on a mobile network or when the connection info carries a negative network id,
     * which WifiInfo uses when no Wi-Fi network is current. A special network is disabled and
     * removed before the disconnect; any other network stays saved and is only disconnected.
     */
    public static void disconnectCurrent() {
        if (!isMobileNetwork()) {
            if (wifiManager == null) {
                return;
            } else {
                WifiInfo wifiinfo = wifiManager.getConnectionInfo();
                debugLog("准备要登出的是wifi = " + wifiinfo);
                int id = wifiinfo.getNetworkId();
                if (id >= 0) {
                    if (isSpecialWifi()) {
                        wifiManager.disableNetwork(id);
                        wifiManager.removeNetwork(id);
                    }
                    wifiManager.disconnect();
                }
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Looks up a fresh ConnectivityManager instead of the shared one. Returns true as soon as any
     * network reported by getAllNetworkInfo is CONNECTED, whatever its type, and false for a null
     * or empty array.
     */
    public static boolean isNetworkConnected() {
        boolean flag;
        ConnectivityManager connectivitymanager = (ConnectivityManager) BaseApp.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivitymanager == null) {
            flag = false;
        } else {
            NetworkInfo anetworkinfo[] = connectivitymanager.getAllNetworkInfo();
            if (anetworkinfo == null || anetworkinfo.length <= 0) {
                return false;
            }
            for (int i = 0; i < anetworkinfo.length; i++) {
                if (anetworkinfo[i].getState() == android.net.NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }

            flag = false;
        }
        return flag;
    }


    /**
     * Reads the Wi-Fi entry in particular, whatever network is active, so it can be true while
     * mobile data is the active network.
     */
    public static boolean isWifiConnected() {
        boolean flag = false;
        // A connecting state also counts as connected here.
        android.net.NetworkInfo networkinfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkinfo != null) {
            flag = networkinfo.isConnectedOrConnecting();
        }
        return flag;
    }

    /**
     * Needs an active, connected network and agreement from isMobileNetwork, so the subtype rule
     * there also applies here.
     */
    public static boolean isMobileConnected() {
        boolean flag = false;
        android.net.NetworkInfo networkinfo = connectivityManager.getActiveNetworkInfo();
        if (networkinfo != null && networkinfo.isConnected() && isMobileNetwork()) {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns null when Wi-Fi is off, an empty list when no results are cached, and otherwise a
     * new list in scan-result order. It drops entries with an empty SSID, entries the factory
     * returns as null, zero-signal entries and any second entry of a non-common type. Each special
     * type therefore appears at most once, while ordinary networks can repeat, one entry per
     * access point.
     */
    public static List<WifiState> scanWifiStates() {
        if (!wifiManager.isWifiEnabled()) {
            return null;
        }

        startScan();

        List<ScanResult> results = wifiManager.getScanResults();
        List<WifiState> states = new ArrayList<WifiState>();
        if (AppUtils2.isListEmpty(results)) {
            return states;
        }
        WifiState wifiState;
        for (ScanResult result : results) {
            if (AppUtils2.isEmpty(result.SSID)) {
                continue;
            }
            wifiState = WifiStateData.initWifiStateWithScanResult(result);
            if (wifiState == null)
                continue;
            // The duplicate test runs before the signal filter, but only entries that were added
            // count. A zero-signal special entry therefore does not block a later entry of the
            // same type that has signal.
            if (containsType(states, wifiState))
                continue;
            if (wifiState.getSignLevel() == WifiState.WifiSignLevel.WifiSignLevel0) {
                continue;
            }
            states.add(wifiState);
        }
        // Marks entries that match saved configurations or stored records; this calls startScan a
        // second time.
        fillSavedInfo(states);
        return states;
    }

    /**
     * Always returns a non-empty list: the scanned entries of non-common type, followed by a
     * preset for each special network whose hasXNearby test is false. With Wi-Fi off, the result
     * is exactly the CMCC, CMCC-EDU and ChinaNet presets in that order.
     */
    public static List<WifiState> getSpecialWifiStates() {
        wifiStates.clear();
        if (wifiManager.isWifiEnabled()) {
            List<WifiState> states = scanWifiStates();
            if (AppUtils2.isListEmpty(states)) {
                // The null set here falls through to the preset branch below, which replaces it
                // with a new list.
                wifiStates = null;
            } else {
                List<WifiState> wifiStates2 = new ArrayList<WifiState>();

                for (WifiState state : states) {
                    WifiState.WifiType type = state.getWifiType();
                    if (WifiState.WifiType.COMMON_TYPE != type) {
                        wifiStates2.add(state);
                    }
                }
                if (AppUtils2.isListEmpty(wifiStates2)) {
                    wifiStates2 = null;
                }
                wifiStates = wifiStates2;
            }
        }

        if (AppUtils2.isListEmpty(wifiStates)) {
            wifiStates = new ArrayList<WifiState>();

            // The codes follow createPresetWifi's switch: 1 is the CMCC type, 3 the CMCC-EDU type
            // and 2 the ChinaNet type.
            WifiState cmcc = createPresetWifi(1);
            WifiState cmccEdu = createPresetWifi(3);
            WifiState chinaNet = createPresetWifi(2);

            wifiStates.add(cmcc);
            wifiStates.add(cmccEdu);
            wifiStates.add(chinaNet);
        } else {
            if (!AppUtils2.isListEmpty(wifiStates)) {
                //有扫描结果列表
                if (!hasCmccNearby()) {
                    WifiState cmcc = createPresetWifi(1);
                    wifiStates.add(cmcc);
                }
                if (!hasCmccEduNearby()) {
                    WifiState cmccEdu = createPresetWifi(3);
                    wifiStates.add(cmccEdu);
                }
                if (!hasChinaNetNearby()) {
                    WifiState chinaNet = createPresetWifi(2);
                    wifiStates.add(chinaNet);
                }
            }
        }

        return wifiStates;
    }

    /**
     * Builds a free section (a title, then one row per open or already configured network)
     * followed by a nearby section (a title, then one item per encrypted network with no
     * connection type). Each title is added only when its list is non-empty. The current network
     * is left out of both sections, and the result is null for a null or empty input.
     */
    public static List<WifiItem> buildWifiItems(List<WifiState> wifis) {
        if (AppUtils2.isListEmpty(wifis)) {
            return null;
        }

        List<WifiItem> wifiList = new ArrayList<WifiItem>();

        List<WifiState> connected = getFreeWifis(wifis);
        if (AppUtils2.isListNotEmpty(connected)) {
            WifiTitleItem freeTitleItem = new WifiTitleItem();
            freeTitleItem.title = AppUtils2.getString(R.string.txt_free_online);
            wifiList.add(freeTitleItem);
            for (WifiState state : connected) {
                if (isCurrentWifi(state)) {

                    WifiState.WifiType wifiType = state.getWifiType();
                    if (WifiState.WifiType.COMMON_TYPE == wifiType) {
                        continue;
                    }
                }
                wifiList.add(new WifiRowItem(state));
            }
        }

        List<WifiState> others = getLockedWifis(wifis);
        if (AppUtils2.isListNotEmpty(others)) {
            WifiTitleItem titleItem2 = new WifiTitleItem();
            titleItem2.title = AppUtils2.getString(R.string.txt_nearby_wifi);
            wifiList.add(titleItem2);
            int others_size = others.size();
            int index = 0;
            for (index = 0; index < others_size; index++) {
                WifiState state = others.get(index);
                if (isCurrentWifi(state))
                    continue;

                String connType = state.getiConnType();
                if (!isEncrypted(state) || !AppUtils2.isEmpty(connType))
                    continue;
                // The flag is true only for the item at the last index of others, so the final
                // item of the nearby section gets it.
                wifiList.add(new CommonWifiItem(state, index == others_size - 1));
            }
        }

        return wifiList;
    }

    // 加密且未保存、非当前连接的wifi
    private static List<WifiState> getLockedWifis(List<WifiState> wifis) {
        // Returns null for a null or empty input. For example, an encrypted entry that
        // fillSavedInfo marked with connection type 4 is not locked, because its connection type
        // is not empty.
        if (AppUtils2.isListEmpty(wifis)) {
            return null;
        }
        List<WifiState> lockedWifis = new ArrayList<WifiState>();
        for (WifiState state : wifis) {
            if (isCurrentWifi(state)) {

                continue;
            }
            String connType = state.getiConnType();
            if (!isEncrypted(state) || !AppUtils2.isEmpty(connType)) {

                continue;
            }
            lockedWifis.add(state);
        }
        return lockedWifis;
    }

    // 非当前连接的、开放或已有连接方式的wifi
    private static List<WifiState> getFreeWifis(List<WifiState> wifis) {
        // The test is the complement of getLockedWifis, so each entry other than the current one
        // ends up in one of the two lists.
        if (AppUtils2.isListEmpty(wifis)) {
            return null;
        }
        List<WifiState> freeWifis = new ArrayList<WifiState>();
        for (WifiState state : wifis) {
            if (isCurrentWifi(state)) {
                continue;
            }
            String connType = state.getiConnType();
            if (!isEncrypted(state) || AppUtils2.isNotEmpty(connType)) {
                freeWifis.add(state);
            }
        }

        return freeWifis;
    }

    /**
     * 获取预设的wifi
     */
    private static WifiState createPresetWifi(int wifiType) {
        // Any code other than 1, 2 or 3 returns null. Each preset gets a title and an SSID from
        // string resources, the matching wifi type, and a zero signal level, which is the level
        // that scanWifiStates filters out of real results.
        WifiState wifi = null;
        Resources res = BaseApp.appContext.getResources();
        switch (wifiType) {
            case 1:
                wifi = new WifiState();
                wifi.setTitle(res.getString(R.string.wifi_type_cmcc));
                wifi.setSignLevel2(res.getString(R.string.wifi_signal_0));
                wifi.setSsid(res.getString(R.string.CMCC));
                wifi.setWifiType(WifiState.WifiType.CMCC_TYPE);
                wifi.setSignLevel(WifiState.WifiSignLevel.WifiSignLevel0);
                break;

            case 2:
                wifi = new WifiState();
                wifi.setTitle(res.getString(R.string.wifi_type_chinanet));
                wifi.setSignLevel2(res.getString(R.string.wifi_signal_0));
                wifi.setSsid(res.getString(R.string.ChinaNet));
                wifi.setWifiType(WifiState.WifiType.CHINANET_TYPE);
                wifi.setSignLevel(WifiState.WifiSignLevel.WifiSignLevel0);
                break;

            case 3:
                wifi = new WifiState();
                wifi.setTitle(res.getString(R.string.cmcc_edu));
                wifi.setSignLevel2(res.getString(R.string.wifi_signal_0));
                wifi.setSsid(res.getString(R.string.cmcc_edu));
                wifi.setWifiType(WifiState.WifiType.CMCC_EDU_TYPE);
                wifi.setSignLevel(WifiState.WifiSignLevel.WifiSignLevel0);
        }

        return wifi;
    }

    /**
     * 列表中包含
     */
    private static boolean containsType(List<WifiState> wifistates, WifiState v) {
        // Returns true when the list already holds an entry of the same type, but never for the
        // common type, so ordinary networks are never treated as duplicates. The loop keeps going
        // after the first match.
        boolean flag = false;
        WifiState.WifiType type = v.getWifiType();
        for (WifiState wifistate : wifistates) {
            if (wifistate.getWifiType() == type &&
                    WifiState.WifiType.COMMON_TYPE != type) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Removes any saved configuration for this SSID, then builds and returns a new configuration
     * without adding it; connect does the adding. The three special types and unencrypted networks
     * get an open configuration with priority 40 and no password. Encrypted networks get a WEP
     * configuration when their capabilities mention WEP, and a WPA-PSK configuration otherwise.
     */
    public static WifiConfiguration createWifiConfig(WifiState state, String password) {
        String ssid = state.getSsid();

        WifiConfiguration target = null;

        List<WifiConfiguration> configs = wifiManager.getConfiguredNetworks();

        if (AppUtils2.isListNotEmpty(configs)) {
            for (WifiConfiguration configuration : configs) {
                // Saved SSIDs carry surrounding double quotes, so the plain SSID is wrapped before
                // comparing. Only the first match is removed; for example, SSID Home removes the
                // entry stored as "Home".
                String value = "\"" + ssid + "\"";
                if (value.equals(configuration.SSID)) {
                    target = configuration;
                    break;
                }
            }
        }

        if (target != null)
            wifiManager.removeNetwork(target.networkId);

        String capabilities = state.getCapabilities();
        WifiConfiguration configuration = null;
        // The special types always take the open configuration, even when their capabilities
        // advertise encryption, and the password is ignored.
        if (state.getWifiType() == WifiState.WifiType.CMCC_TYPE ||
                state.getWifiType() == WifiState.WifiType.CHINANET_TYPE ||
                state.getWifiType() == WifiState.WifiType.CMCC_EDU_TYPE) {
            debugLog("获取getCMCCAndChinaNetWifiConfig");
            configuration = new WifiConfiguration();
            configuration.SSID = "\"".concat(state.getSsid()).concat(
                    "\"");
            configuration.status = 1;
            configuration.priority = 40;
            configuration.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.NONE);
            configuration.allowedProtocols
                    .set(WifiConfiguration.Protocol.RSN);
            configuration.allowedProtocols
                    .set(WifiConfiguration.Protocol.WPA);
            configuration.allowedAuthAlgorithms.clear();
            configuration.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);
            configuration.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            configuration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP40);
            configuration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP104);
            configuration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);

        } else if (!isEncrypted(state)) {
            debugLog("获取getNoPasswordWifiConfig");
            configuration = new WifiConfiguration();
            configuration.allowedAuthAlgorithms.clear();
            configuration = new WifiConfiguration();
            configuration.SSID = "\"".concat(state.getSsid()).concat("\"");
            configuration.status = 1;
            configuration.priority = 40;

            configuration.allowedKeyManagement
                    .set(WifiConfiguration.KeyMgmt.NONE);
            configuration.allowedProtocols
                    .set(WifiConfiguration.Protocol.RSN);
            configuration.allowedProtocols
                    .set(WifiConfiguration.Protocol.WPA);
            configuration.allowedAuthAlgorithms.clear();
            configuration.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.CCMP);
            configuration.allowedPairwiseCiphers
                    .set(WifiConfiguration.PairwiseCipher.TKIP);
            configuration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP40);
            configuration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.WEP104);
            configuration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.CCMP);
            configuration.allowedGroupCiphers
                    .set(WifiConfiguration.GroupCipher.TKIP);
        } else {
            // The capabilities string is read only here, so the earlier branches do not depend on
            // it.
            String encrpSet = capabilities;
            // Any capability string containing WEP takes this branch. Every other encrypted
            // string, such as [WPA2-PSK-CCMP][ESS], takes the WPA-PSK branch.
            if (encrpSet.contains("WEP")) {
                debugLog("获取getWEPWifiConfig");
                configuration = new WifiConfiguration();
                configuration.allowedAuthAlgorithms.clear();
                configuration.allowedGroupCiphers.clear();
                configuration.allowedKeyManagement.clear();
                configuration.allowedPairwiseCiphers.clear();
                configuration.allowedProtocols.clear();

                configuration.SSID = "\"" + state.getSsid() + "\"";
                // A key of 10, 26 or 58 hex digits is stored unquoted as a hex key, and any other
                // key is wrapped in quotes as a text key. For example, 0123456789 stays unquoted,
                // while abc becomes "abc". A null password is stored as null.
                configuration.wepKeys[0] = password == null || isHexWepKey(password)
                        ? password : "\"" + password + "\"";
                // Marks the network as hidden so the system also probes for it directly by SSID.
                configuration.hiddenSSID = true;

                configuration.allowedAuthAlgorithms
                        .set(WifiConfiguration.AuthAlgorithm.SHARED);
                configuration.allowedKeyManagement
                        .set(WifiConfiguration.KeyMgmt.NONE);
                configuration.allowedGroupCiphers
                        .set(WifiConfiguration.GroupCipher.WEP40);
                configuration.allowedGroupCiphers
                        .set(WifiConfiguration.GroupCipher.WEP104);
                configuration.allowedGroupCiphers
                        .set(WifiConfiguration.GroupCipher.TKIP);
                configuration.allowedGroupCiphers
                        .set(WifiConfiguration.GroupCipher.CCMP);
                configuration.wepTxKeyIndex = 0;

                configuration.status = WifiConfiguration.Status.ENABLED;
            } else {
                debugLog("获取getWPAWifiConfig");
                configuration = new WifiConfiguration();
                configuration.allowedAuthAlgorithms.clear();
                configuration.allowedGroupCiphers.clear();
                configuration.allowedKeyManagement.clear();
                configuration.allowedPairwiseCiphers.clear();
                configuration.allowedProtocols.clear();

                configuration.SSID = "\"" + state.getSsid() + "\"";
                // Quoting the password makes the system treat it as a text passphrase and not as a
                // raw hex key.
                configuration.preSharedKey = "\"" + password + "\"";
                configuration.hiddenSSID = true;

                configuration.allowedAuthAlgorithms
                        .set(WifiConfiguration.AuthAlgorithm.OPEN);
                configuration.allowedGroupCiphers
                        .set(WifiConfiguration.GroupCipher.TKIP);
                configuration.allowedKeyManagement
                        .set(WifiConfiguration.KeyMgmt.WPA_PSK);
                configuration.allowedPairwiseCiphers
                        .set(WifiConfiguration.PairwiseCipher.TKIP);
                configuration.allowedGroupCiphers
                        .set(WifiConfiguration.GroupCipher.CCMP);
                configuration.allowedPairwiseCiphers
                        .set(WifiConfiguration.PairwiseCipher.CCMP);

                configuration.status = WifiConfiguration.Status.ENABLED;
            }
        }

        return configuration;
    }

    /**
     * Requires one of the three lengths and a string made only of hex digits. For example, 26
     * characters drawn from 0-9 and A-F pass, while 26 characters that include a G fail. A null
     * key throws, so callers test for null first.
     */
    private static boolean isHexWepKey(String key) {
        int length = key.length();
        return (length == 10 || length == 26 || length == 58) && key.matches("[0-9A-Fa-f]+");
    }

    /**
     * On Wi-Fi, the current network is disabled and disconnected first; its entry stays saved but
     * disabled. Then cfg is added and its id is stored in networkId, even when negative. The new
     * network is enabled with the flag that disables all others, and saveConfiguration runs only
     * when a pre-shared key is set. A null cfg only performs the disconnect.
     */
    public static void connect(WifiConfiguration cfg) {
        if (!isMobileNetwork() && wifiManager != null) {
            WifiInfo wifiinfo = wifiManager.getConnectionInfo();
            int id = wifiinfo.getNetworkId();
            if (id >= 0) {
                wifiManager.disableNetwork(id);
                wifiManager.disconnect();
            }
        }

        WifiManager wm = (WifiManager) BaseApp.appContext.getSystemService(Context.WIFI_SERVICE);
        if (cfg != null) {
            networkId = wm.addNetwork(cfg);
            if (networkId >= 0) {
                wm.enableNetwork(networkId, true);
                if (AppUtils2.isNotEmpty(cfg.preSharedKey)) {
                    wm.saveConfiguration();
                }
                debugLog("添加wifi连接..." + networkId);
            }
        }
    }

    /**
     * Undoes the last connect by disabling and removing networkId, then disconnecting. The
     * Integer.valueOf test always passes, so only the sign of the id matters: after an addNetwork
     * that returned -1 nothing happens. networkId is not cleared, so a second call targets the
     * same id again.
     */
    public static void removeAddedNetwork() {
        WifiManager wm = (WifiManager) BaseApp.appContext.getSystemService(Context.WIFI_SERVICE);
        if (Integer.valueOf(networkId) != null && networkId >= 0) {
            wm.disableNetwork(networkId);
            wm.removeNetwork(networkId);
            wm.disconnect();
        }
    }

    /**
     * Walks every CONNECTED network. A network whose type name is WIFI gives the WifiInfo address,
     * and one named MOBILE gives an IPv4 address taken from the network interfaces. A later match
     * overwrites an earlier one, so when both are connected the result follows the array order.
     * Returns an empty string when nothing matches.
     */
    public static String getIpAddress() {
        NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
        if (allNetworkInfo != null) {
            String ip = "";
            for (NetworkInfo networkInfo : allNetworkInfo) {
                if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    if (networkInfo.getTypeName().equals("WIFI")) {
                        // Overwrites the shared wifiManager field with a new lookup of the same
                        // service.
                        wifiManager = (WifiManager) BaseApp.appContext.getSystemService(Context.WIFI_SERVICE);
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        int ipAddress = wifiInfo.getIpAddress();
                        // WifiInfo keeps the first octet in the lowest byte, so the bytes are read
                        // from low to high. For example, 0x0101A8C0 becomes 192.168.1.1.
                        ip = (ipAddress & 0xFF) + "."
                                + ((ipAddress >> 8) & 0xFF) + "."
                                + ((ipAddress >> 16) & 0xFF) + "."
                                + (ipAddress >> 24 & 0xff);

                    } else if (networkInfo.getTypeName().equals("MOBILE")) {
                        try {
                            // Keeps the last non-loopback IPv4 address found on any interface. A
                            // SocketException leaves ip unchanged.
                            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                                    .hasMoreElements(); ) {
                                NetworkInterface intf = en.nextElement();
                                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                                        .hasMoreElements(); ) {
                                    InetAddress inetAddress = enumIpAddr.nextElement();
                                    if (!inetAddress.isLoopbackAddress()) {
                                        if (InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                                            ip = inetAddress.getHostAddress().toString();
                                        }
                                    }
                                }
                            }
                        } catch (SocketException e) {
                        }
                    }
                }
            }
            debugLog("获取到的ip是" + ip);
            return ip;
        } else {
            return "";
        }

    }

    /**
     * A null state counts as encrypted. Empty capabilities or exactly [ESS] count as open, and
     * anything else, such as [WEP][ESS], counts as encrypted. An exception while reading the
     * capabilities gives false.
     */
    public static boolean isEncrypted(WifiState state) {
        if (state == null)
            return true;

        try {
            if (!AppUtils2.isEmpty(state.getCapabilities())
                    && !"[ESS]".equals(state.getCapabilities())) {

                return true;
            }
        } catch (Exception e) {

            return false;
        }

        return false;
    }

    /**
     * Both states need a non-empty BSSID and SSID, but only the SSIDs are compared, so any access
     * point that shares the current SSID matches. For example, two scan entries for one SSID from
     * different BSSIDs both count as current.
     */
    public static boolean isCurrentWifi(WifiState wifiState) {
        if (wifiState == null || AppUtils2.isEmpty(wifiState.getBssid())
                || AppUtils2.isEmpty(wifiState.getSsid())) {

            return false;
        }

        WifiState currentWifi = getCurrentWifiState();
        if (currentWifi == null || AppUtils2.isEmpty(currentWifi.getBssid())
                || AppUtils2.isEmpty(currentWifi.getSsid())) {
            return false;
        }
        String currentSsid = currentWifi.getSsid();
        if (!currentSsid.equals(wifiState.getSsid())) {

            return false;
        }

        return true;
    }

    /**
     * 打开手机的GPRS
     */
    public static void openMobileData() {
        // Looks up setMobileDataEnabled(boolean) on the runtime class of the shared manager and
        // invokes it with true. Any failure, such as a missing method or a refused call, is
        // printed and ignored, and the log line is written either way.
        Class<?> cmClass = connectivityManager.getClass();
        Class<?>[] argClasses = new Class[1];
        argClasses[0] = boolean.class;
        // 反射ConnectivityManange中的hide函数
        Method method;
        try {
            method = cmClass.getMethod("setMobileDataEnabled", argClasses);
            method.invoke(connectivityManager, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        debugLog("打开手机的GPRS...");

    }

    /**
     * Keeps only the common-type entries from scanWifiStates. Returns null instead of an empty
     * list when Wi-Fi is off, when the scan is empty or when no common entries remain.
     * fillSavedInfo then runs again on these same objects, after scanWifiStates has already run it
     * once.
     */
    public static List<WifiState> getCommonWifiStates() {

        List<WifiState> states = scanWifiStates();
        List<WifiState> wifiStates = null;
        if (AppUtils2.isListEmpty(states)) {
            wifiStates = null;
        } else {
            wifiStates = new ArrayList<WifiState>();
            for (WifiState state : states) {
                WifiState.WifiType wifiType = state.getWifiType();
                if (WifiState.WifiType.COMMON_TYPE == wifiType) {
                    wifiStates.add(state);
                }
            }

            if (AppUtils2.isListEmpty(wifiStates)) {
                wifiStates = null;
            }else{
				fillSavedInfo(wifiStates);
			}
        }
        return wifiStates;
    }

    /**
     * Changes the given states in two passes. First, every state whose SSID matches a saved
     * configuration, once quotes are removed, gets connection type 4. Then stored hot-info records
     * are applied by BSSID: a non-empty password and a non-empty connection type are copied, and
     * the type can overwrite the 4. For example, a saved "Cafe" marks state Cafe with 4, and a
     * record for its BSSID with type 2 leaves 2.
     */
    private static void fillSavedInfo(List<WifiState> wifiStates) {
        if(AppUtils2.isListEmpty(wifiStates))
			return;
		// Called for its side effect of refreshing configuredNetworks; it also sends another scan
		// request.
		startScan();
		List<WifiConfiguration> configs = configuredNetworks;
		
		if(AppUtils2.isListNotEmpty(configs)){
			for(WifiState state:wifiStates){
				String ssid = state.getSsid();
				if(AppUtils2.isNotEmpty(ssid)){
					for(WifiConfiguration cfg:configs){
						if(cfg!=null){
							String cfg_ssid = cfg.SSID;
							if(AppUtils2.isNotEmpty(cfg_ssid)){
								// replace removes every double quote, not only the surrounding
								// pair, before the exact comparison.
								if(ssid.equals(cfg_ssid.replace("\"", ""))){
									state.setiConnType("4");
								}
							}
						}
					}
				}	
			}
		}
		List<WifiHotInfo> infos = WifiHotInfoData.getWifiInfoList();
		if(AppUtils2.isListNotEmpty(infos)){
			for(WifiHotInfo info:infos){
				String bssid = info.getBssid();
				String pwd = info.getPasssword();
				String iConnType = info.getiConnType();
				for(WifiState state:wifiStates){
					String state_bssid = state.getBssid();
					// The record's BSSID is the receiver of equals, so each record must carry a
					// non-null BSSID. A state with a null BSSID simply does not match.
					if(bssid.equals(state_bssid)){
						if(AppUtils2.isNotEmpty(pwd)){
							state.setPassword(pwd);
						}
						if(AppUtils2.isNotEmpty(iConnType)){
							state.setiConnType(iConnType);
						}
					}
				}
			}
		}
    }

    /**
     * Sets a process-wide system property that, where it is honoured, selects the legacy merge
     * sort for object sorting. Any exception from the sort or the comparator is swallowed, and the
     * list may then be only partly sorted. A null list also ends up in the empty catch.
     */
    public static void sortWifiStates(List<WifiState> wifiStates) {
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        try {
            Collections.sort(wifiStates, new WifiState.WifiStateComparator());
        } catch (Exception localException) {

        }
    }

    /**
     * Hands the BSSID to the current activity, which must be a NavigationActivity or the cast
     * throws ClassCastException. Then it refreshes configuredNetworks and calls connect for each
     * saved configuration whose unquoted SSID equals the state's SSID, logging a connect event for
     * each. With several matches, networkId ends up as the id from the last one.
     */
    public static void connectSaved(WifiState state) {
        if (state == null)
            return;

        String bssid = state.getBssid();
        ((NavigationActivity) AppContextHolder.currentActivity).connectCommonWifi(bssid, "1");

        startScan();
        List<WifiConfiguration> configs = WifiHelper.configuredNetworks;

        if (AppUtils2.isListEmpty(configs))
            return;

        String ssid = state.getSsid();
        if (AppUtils2.isEmpty(ssid))
            return;
        for (WifiConfiguration config : configs) {
            if (config != null) {
                String cfg_ssid = config.SSID;
                if (AppUtils2.isNotEmpty(cfg_ssid)) {
                    if (ssid.equals(cfg_ssid.replace("\"", ""))) {
                        connect(config);
                        StatEvents.logBeginConnectWifi();
                    }
                }
            }
        }
    }
}
