package com.zaldezo.selfie.effects.app;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the ad service: no ad shows; the intent it was to follow starts at once.
 */
public class Ads {

    private final Context context;

    public Ads(Context context) {
        this.context = context;
    }

    public void showInterstitial(Intent intent) {
        context.startActivity(intent);
    }
}
