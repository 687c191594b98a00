/*
 * Each run reveals one more phone icon. It picks a random remaining view id, makes that view
 * visible, keeps it as extraPhoneView and drops the id from the list; once the list is empty, runs
 * do nothing.
 */
package com.zenririo.wifiplus.wifi.module;

import android.view.View;
import android.widget.ImageView;

import java.util.Random;

final class WifiSafetyRandomImageTask implements Runnable {
    final WifiSafetyImageTickTask owner;

    WifiSafetyRandomImageTask(WifiSafetyImageTickTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Random random = new Random();
        if (this.owner.activity.phoneIconIds.size() > 0) {
            int randomIndex = random.nextInt(this.owner.activity.phoneIconIds.size());
            int id = (Integer) this.owner.activity.phoneIconIds.get(randomIndex);
            this.owner.activity.extraPhoneView = (ImageView) this.owner.activity.findViewById(id);
            this.owner.activity.extraPhoneView.setVisibility(View.VISIBLE);
            // Passing the element rather than the index calls remove(Object), which drops the
            // first equal id.
            this.owner.activity.phoneIconIds.remove(this.owner.activity.phoneIconIds.get(randomIndex));
        }
    }
}
