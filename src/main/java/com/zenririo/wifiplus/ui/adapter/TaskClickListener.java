/*
 * Opens the task at the tapped row, either as a download prompt or in the web page activity. For
 * the web page, the logged-in user's id is added to the URL.
 */
package com.zenririo.wifiplus.ui.adapter;

import android.view.View;

import com.zenririo.wifiplus.data.UserData;
import com.zenririo.wifiplus.domain.TaskDomain;
import com.zenririo.wifiplus.ui.money.WebviewActivity;

final class TaskClickListener implements View.OnClickListener {
    final TaskAdapter adapter;
    private final int position;

    TaskClickListener(TaskAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        TaskDomain task = this.adapter.getItemAt(this.position);
        String url = task.getVcGoUrl() + "?userId=" + UserData.getLoginUserID();
        url = url.replaceFirst("^HTTP", "http");
        if (task.getIsGo().equals("1")) {
            // The prompt is given the task's go URL as stored, not the url built above.
            this.adapter.activity.showDownloadPrompt(task.getVcFstTitle(), task.getVcGoUrl());
        } else {
            this.adapter.activity.openActivityWithExtra(WebviewActivity.class, "TASK_URL", url);
        }
    }
}
