/*
 * Handles a tap on a banner page by reading the task at that page's position and either showing a
 * download prompt or opening the web page activity with the task's URL.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.view.View;

import com.zenririo.wifiplus.ui.money.WebviewActivity;

final class BannerClickListener implements View.OnClickListener {
    final BannerAdapter adapter;
    private final int position;

    BannerClickListener(BannerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The task list must have at least as many entries as the image list, since the same
        // position indexes both.
        String url = this.adapter.tasks.get(this.position).getVcGoUrl();
        url = url.replaceFirst("^HTTP", "http");
        // An isGo value of exactly "1" means show the download prompt; any other value opens the
        // URL in the web view.
        if (this.adapter.tasks.get(this.position).getIsGo().equals("1")) {
            this.adapter.activity.showDownloadPrompt(this.adapter.tasks.get(this.position).getVcFstTitle(), url);
        } else {
            this.adapter.activity.openActivityWithExtra(WebviewActivity.class, "TASK_URL", url);
        }
    }
}
