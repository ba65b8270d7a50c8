// Stand-in for the AppLovin MAX SDK.
// Loads ad unit ids of 16 hex digits; a shown ad is hidden five seconds later, and fails to show
// on a finishing activity.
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
    private final Activity activity;
    private MaxRewardedAdListener listener;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Success here depends only on the id's form, not on a network request as in the MAX SDK.
     */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.matches("[0-9a-fA-F]{16}"))
                listener.onAdLoaded(this);
            else
                listener.onAdLoadFailed(adUnitId, new MaxError());
        });
    }

    public void showAd() {
        if (activity.isFinishing()) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onAdDisplayFailed(this, new MaxError()));
            return;
        }
        // The ad hides itself after five seconds, unlike the SDK's ad, which the user closes.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onAdDisplayed(this);
            listener.onUserRewarded(this, new MaxReward() {});
            listener.onAdHidden(this);
        }, 5000);
    }
}
