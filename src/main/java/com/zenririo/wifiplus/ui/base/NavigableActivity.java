/*
 * Middle layer of the activity chain. It reports page resume and pause to StatEvents after the
 * base lifecycle work, and offers helpers that start another activity by class with no extra, a
 * fixed int extra, one string extra or a whole Bundle.
 */
package com.zenririo.wifiplus.ui.base;

import android.content.Intent;
import android.os.Bundle;

public abstract class NavigableActivity extends AppContextHolder {


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs after AppContextHolder.onResume, so refreshData has already run when the page is
        // reported.
        com.zenririo.wifiplus.service.StatEvents.pageResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        com.zenririo.wifiplus.service.StatEvents.pagePause(this);
    }

    /**
     * 开启其他Activity，无参数
     *
     * @param activityClass
     */
    public final void openActivity(final Class<?> activityClass) {
        this.startActivity(new Intent(this, activityClass));

    }

    /**
     * 开启其他Activity，带参数
     */
    public final void openActivityWithFlag(final Class<?> activityClass, final String key) {
        final Intent intent = new Intent(this, activityClass);
        // Always puts the int 1007 under the given key, so callers choose only the key and not the
        // value.
        intent.putExtra(key, 1007);
        this.startActivity(intent);

    }

    /**
     * 开启其他Activity，带参数
     */
    public final void openActivityWithExtra(final Class<?> activityClass,
                                            final String key, final String value) {
        final Intent intent = new Intent(this, activityClass);
        intent.putExtra(key, value);
        this.startActivity(intent);

    }
    public final void openActivityWithBundle(final Class<?> activityClass,
                                             Bundle bundle) {
        final Intent intent = new Intent(this, activityClass);
        intent.putExtras(bundle);
        this.startActivity(intent);

    }
}
