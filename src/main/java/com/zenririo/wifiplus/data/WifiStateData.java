/*
 * Builds WifiState values for display from either a scan result or the currently connected
 * WifiInfo, and stores passwords in preferences keyed by BSSID. Both builders name carrier
 * hotspots by matching the SSID against string resources. Both also turn the RSSI into a
 * percentage and a four-step sign level using the same formula. getSpecialWifiSignLevel offers a
 * separate dBm-threshold mapping, reached through fillWifiSignLevel.
 */
package com.zenririo.wifiplus.data;

import android.annotation.SuppressLint;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;

import com.zenririo.wifiplus.R;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.PrefUtil;
import com.zenririo.wifiplus.domain.WifiState;
import com.zenririo.wifiplus.domain.WifiState.WifiSignLevel;
import com.zenririo.wifiplus.domain.WifiState.WifiType;

public class WifiStateData extends BaseData {
    static {
        fillLogTag(new WifiStateData());
    }

    // 根据ScanResult来填充WifiState
    @SuppressLint("DefaultLocale") public static WifiState initWifiStateWithScanResult(ScanResult result) {
        WifiState wifiState = new WifiState();

        String ssid = result.SSID;
        wifiState.setSsid(ssid);
        String capabilities = result.capabilities;
        capabilities = capabilities.toLowerCase();
        String title;
        // 设置wifi的类型
        WifiType wifiType;
        // A carrier type is chosen only when the SSID matches a resource and the lowercased
        // capabilities are exactly "[ess]", meaning no security tags. For example, an SSID equal
        // to R.string.ChinaNet advertising "[wpa2-psk-ccmp][ess]" stays COMMON_TYPE, with its SSID
        // as the title.
        if (AppUtils2.getString(R.string.CMCC).equals(ssid) || AppUtils2.getString(R.string.CMCC_WEB).equals(ssid)) {
            if ("[ess]".equals(capabilities)) {
                title = AppUtils2.getString(R.string.wifi_type_cmcc);
                wifiType = WifiType.CMCC_TYPE;
            } else {
                title = ssid;
                wifiType = WifiType.COMMON_TYPE;
            }
        } else if (AppUtils2.getString(R.string.ChinaNet).equals(ssid)) {
            if ("[ess]".equals(capabilities)) {
                title = AppUtils2.getString(R.string.wifi_type_chinanet);
                wifiType = WifiType.CHINANET_TYPE;
            } else {
                title = ssid;
                wifiType = WifiType.COMMON_TYPE;
            }
        } else if (AppUtils2.getString(R.string.cmcc_edu).equals(ssid)) {
            if ("[ess]".equals(capabilities)) {
                title = AppUtils2.getString(R.string.cmcc_edu);
                wifiType = WifiType.CMCC_EDU_TYPE;
            } else {
                title = ssid;
                wifiType = WifiType.COMMON_TYPE;
            }
        } else {
            title = ssid;
            wifiType = WifiType.COMMON_TYPE;
        }

        wifiState.setTitle(title);
        String bssid = result.BSSID;
        wifiState.setBssid(bssid);
        // 将capabilities为[ess]转换成开放wifi
        if ("[ess]".equals(capabilities)) {
            wifiState.setSecurityLevel("0");
        }
        wifiState.setWifiType(wifiType);

        int level = result.level;
        wifiState.setSignLevelValue(level);
        // The original capabilities text is stored, not the lowercased copy used for matching.
        wifiState.setCapabilities(result.capabilities);

        int percentage = 0;
        int percentage_base = 40;
        if (level != 0) {
            // Integer division makes the bonus a step. Level -50 gives -100/-50 = 2, so -50 + 100
            // + 80 = 130, capped to 100. Level -70 gives 1, so the result is 70. Level -101 gives
            // 0, so the result is -1, raised to 2.
            percentage = level + 100 + (-100 / level) * percentage_base;
        }
        if (100 <= percentage) {
            percentage = 100;
        }
        // Zero or negative results, including those from a level of exactly 0, are shown as 2
        // percent.
        if (percentage <= 0) {
            percentage = 2;
        }

        WifiState.WifiSignLevel signLevel = null;
        // A higher percentage gives a higher level: 70 or less is level 1, up to 80 is level 2, up
        // to 90 is level 3, and anything above is level 4.
        if (percentage <= 70) {
            signLevel = WifiState.WifiSignLevel.WifiSignLevel1;
        } else if (percentage <= 80) {
            signLevel = WifiState.WifiSignLevel.WifiSignLevel2;
        } else if (percentage <= 90) {
            signLevel = WifiState.WifiSignLevel.WifiSignLevel3;
        } else {
            signLevel = WifiState.WifiSignLevel.WifiSignLevel4;
        }
        String percentText = percentage + "%";
        wifiState.setSignLevel(signLevel);
        wifiState.setSignLevel2(percentText);

        return wifiState;
    }

    public static WifiSignLevel fillWifiSignLevel(WifiType wifiType, WifiState wifiState, int level) {
        return getSpecialWifiSignLevel(wifiType, level);

    }

    // 按照实际的level来界定信号级别
    private static WifiSignLevel getSpecialWifiSignLevel(WifiType wifiType, int level) {
        WifiSignLevel signLevel;
        // Thresholds are in dBm. For CMCC_TYPE and CHINANET_TYPE, -55 gives level 1 and -85 gives
        // level 4. Other types get null above -90, and anything below -90 gives level 0 regardless
        // of type.
        if (level >= -60) {
            if (WifiType.CMCC_TYPE == wifiType) {
                signLevel = WifiSignLevel.WifiSignLevel1;
            } else if (WifiType.CHINANET_TYPE == wifiType) {
                signLevel = WifiSignLevel.WifiSignLevel1;
            } else {
                signLevel = null;
            }
        } else if (level >= -70) {
            if (WifiType.CMCC_TYPE == wifiType) {
                signLevel = WifiSignLevel.WifiSignLevel2;
            } else if (WifiType.CHINANET_TYPE == wifiType) {
                signLevel = WifiSignLevel.WifiSignLevel2;
            } else {
                signLevel = null;
            }

        } else if (level >= -80) {
            if (WifiType.CMCC_TYPE == wifiType) {
                signLevel = WifiSignLevel.WifiSignLevel3;
            } else if (WifiType.CHINANET_TYPE == wifiType) {
                signLevel = WifiSignLevel.WifiSignLevel3;
            } else {
                signLevel = null;
            }

        } else if (level >= -90) {
            if (WifiType.CMCC_TYPE == wifiType) {
                signLevel = WifiSignLevel.WifiSignLevel4;
            } else if (WifiType.CHINANET_TYPE == wifiType) {
                signLevel = WifiSignLevel.WifiSignLevel4;
            } else {
                signLevel = null;
            }
        } else {
            signLevel = WifiSignLevel.WifiSignLevel0;
        }
        return signLevel;
    }

    // 根据系统WifiInfo来填充WifiState
    public static WifiState initWifiStateWithWifiInfo(WifiInfo wifiInfo) {
        WifiState wifiState;
        if (wifiInfo != null) {
            String ssidNoChange = wifiInfo.getSSID();

            if (AppUtils2.isNotEmpty(ssidNoChange)) {
                // 去掉ssid中的双引号
                ssidNoChange = ssidNoChange.replaceAll("\"", "");
            }
            wifiState = getWifiType(wifiInfo, ssidNoChange);

            return wifiState;
        }
        // A null WifiInfo yields a blank WifiState rather than null.
        wifiState = new WifiState();

        return wifiState;
    }

    // 保存wifi密码
    public static void savePasswordByWifiState(WifiState wifiState) {

        if (wifiState == null || AppUtils2.isEmpty(wifiState.getBssid()) || AppUtils2.isEmpty(wifiState.getPassword())) {
            return;
        }
        // The BSSID string itself is the preference key, so passwords share the preference
        // namespace with other keys. A state without a BSSID or password is not saved.
        PrefUtil.putString(wifiState.getBssid(), wifiState.getPassword());

    }

    // 根据wifiState获取保存的密码
    public static String getPasswordByWifiState(WifiState wifiState) {
        String password = "";
        if (wifiState == null) {
            return password;
        }
        if (AppUtils2.isEmpty(wifiState.getBssid())) {
            return password;
        }
        // Null or BSSID-less states give an empty string; otherwise the result is whatever
        // PrefUtil returns for that key.
        password = PrefUtil.getString(wifiState.getBssid());
        return password;
    }

    // 根据WifiInfo判断wifi的类型,而非扫描获得
    private static WifiState getWifiType(WifiInfo wifiInfo, String titleContent) {
        WifiState wifiState = new WifiState();
        String title = "";
        // Unlike the scan path, this path does not check capabilities and does not recognise
        // cmcc_edu. Other SSIDs keep an empty title and have no wifi type set.
        if (AppUtils2.getString(R.string.CMCC).equals(titleContent) || AppUtils2.getString(R.string.CMCC_WEB).equals(titleContent)) {
            title = AppUtils2.getString(R.string.wifi_type_cmcc);
            wifiState.setWifiType(WifiType.CMCC_TYPE);
        } else if (AppUtils2.getString(R.string.ChinaNet).equals(titleContent)) {
            title = AppUtils2.getString(R.string.wifi_type_chinanet);
            wifiState.setWifiType(WifiType.CHINANET_TYPE);
        }
        wifiState.setSsid(titleContent);
        wifiState.setTitle(title);
        wifiState.setBssid(wifiInfo.getBSSID());
        wifiState.setIpAddress(wifiInfo.getIpAddress());
        int level = wifiInfo.getRssi();
        int percentage = 0;
        int percentage_base = 40;
        // Uses the same percentage formula and level bands as initWifiStateWithScanResult, applied
        // to the connected RSSI; the WifiSignLevel0 start value is always replaced.
        if (level != 0) {
            percentage = level + 100 + (-100 / level) * percentage_base;
        }
        if (100 <= percentage) {
            percentage = 100;
        }
        if (percentage <= 0) {
            percentage = 2;
        }

        WifiState.WifiSignLevel signLevel = WifiState.WifiSignLevel.WifiSignLevel0;
        if (percentage <= 70) {
            signLevel = WifiState.WifiSignLevel.WifiSignLevel1;
        } else if (percentage <= 80) {
            signLevel = WifiState.WifiSignLevel.WifiSignLevel2;
        } else if (percentage <= 90) {
            signLevel = WifiState.WifiSignLevel.WifiSignLevel3;
        } else {
            signLevel = WifiState.WifiSignLevel.WifiSignLevel4;
        }
        String percentText = percentage + "%";
        wifiState.setSignLevel(signLevel);
        wifiState.setSignLevel2(percentText);
        return wifiState;
    }
}
