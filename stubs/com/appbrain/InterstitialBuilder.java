/*
 * Stand-in for AppBrain's interstitial (the ad service is not rebuilt here): there is never an ad,
 * so show() returns false and the caller goes on as without one.
 */
package com.appbrain;

import android.app.Activity;
import android.content.Context;

public class InterstitialBuilder {

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    public InterstitialBuilder setAdId(AdId adId) {
        return this;
    }

    public InterstitialBuilder setFinishOnExit(Activity activity) {
        return this;
    }

    public InterstitialBuilder preload(Context context) {
        return this;
    }

    public boolean show(Context context) {
        return false;
    }
}
