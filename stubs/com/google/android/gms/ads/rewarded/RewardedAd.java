// Stand-in for the Google Mobile Ads SDK (AdMob).
// Loads ids of the form ca-app-pub-<digits>/<digits>; a shown ad is dismissed five seconds later,
// and fails to show on a finishing activity.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback fullScreenContentCallback;

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Only the id's form decides the result here; the SDK requests an ad over the network.
            if (adUnitId.matches("ca-app-pub-\\d+/\\d+"))
                callback.onAdLoaded(new RewardedAd());
            else
                callback.onAdFailedToLoad(new LoadAdError("Invalid ad unit id " + adUnitId));
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (activity.isFinishing()) {
            new Handler(Looper.getMainLooper()).post(() -> fullScreenContentCallback.onAdFailedToShowFullScreenContent(new AdError()));
            return;
        }
        // The ad is dismissed after five seconds with no user action, unlike in the SDK.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onUserEarnedReward(new RewardItem());
            if (fullScreenContentCallback != null)
                fullScreenContentCallback.onAdDismissedFullScreenContent();
        }, 5000);
    }
}
