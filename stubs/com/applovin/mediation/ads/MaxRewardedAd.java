// Stand-in for the AppLovin MAX SDK.
// Loads ad unit ids of 16 hex digits; a shown ad is hidden five seconds later.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

public class MaxRewardedAd implements MaxAd {
    private final String adUnitId;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.matches("[0-9a-fA-F]{16}"))
                listener.onAdLoaded(this);
            else
                listener.onAdLoadFailed(adUnitId, new MaxError(-5001, "Invalid ad unit id " + adUnitId));
        });
    }

    public void showAd() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onAdDisplayed(this);
            listener.onUserRewarded(this, new MaxReward() {});
            listener.onAdHidden(this);
        }, 5000);
    }
}
