// Stand-in for Xiaomi push's MiPushClient: registering does nothing (no push service here).
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appID, String appKey) {
    }
}
