// Stand-in for Xiaomi push's registration call, under the name the code calls (b_2.b): registering does nothing
// (no push service here).
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class b_2 {
    public static void b(Context context, String appId, String appKey) {
    }
}
