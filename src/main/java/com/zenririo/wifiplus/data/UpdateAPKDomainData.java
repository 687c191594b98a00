/*
 * Caches app-update information that is stored in preferences as Gson JSON. getUpdateAPKDomain
 * loads the cached object when it is null, and returns it only when its version code is higher
 * than the installed version code. setUpdateAPKDomain replaces the cache and its stored JSON.
 */
package com.zenririo.wifiplus.data;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zenririo.wifiplus.domain.UpdateAPKDomain;
import com.zenririo.wifiplus.util.AppInfo;
import com.zenririo.wifiplus.util.AppUtils2;
import com.zenririo.wifiplus.util.PrefUtil;

public class UpdateAPKDomainData extends BaseData {

    private static final String UPDATE_APK_KEY = "UPDATE_APK_KEY";

    private static UpdateAPKDomain updateAPKDomain; // 用户更新APK内容

    public static UpdateAPKDomain getUpdateAPKDomain() {

        if (updateAPKDomain == null) {

            String json = PrefUtil.getString(UPDATE_APK_KEY);
            // An empty stored string skips parsing and leaves the cache null.
            if (AppUtils2.isNotEmpty(json)) {

                Gson gson = new Gson();

                // 如果gson字符串格式不对就会异常
                try {
                    updateAPKDomain = gson.fromJson(json, UpdateAPKDomain.class);
                } catch (JsonSyntaxException e) {

                }
            }
        }

        if (updateAPKDomain != null) {
            int serverVersion = 0;

            try {
                // A version string that cannot be parsed leaves serverVersion at 0, so any
                // installed version of 0 or higher hides the update.
                serverVersion = Integer.parseInt(updateAPKDomain.getAppVersionCode());
            } catch (NumberFormatException e) {

            }
            int localVersion = AppInfo.getVersionCode();
            // For example, an installed version of 12 and a server value of "15" return the
            // object, while a server value of "12" returns null. The cache is kept either way.
            if (localVersion >= serverVersion) {
                return null;
            }
        }
        return updateAPKDomain;
    }

    public static void setUpdateAPKDomain(UpdateAPKDomain apkDomain) {
        // A null argument is ignored, so both the cache and the stored JSON keep their previous
        // values.
        if (apkDomain != null) {

            updateAPKDomain = apkDomain;

            PrefUtil.putString(UPDATE_APK_KEY, new Gson().toJson(updateAPKDomain));
        }
    }
}
