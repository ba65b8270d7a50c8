// Stand-in for the Meta Audience Network SDK.
// Loads placement ids of the form <digits>_<digits>; a shown ad is closed five seconds later.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    private final String placementId;
    private RewardedVideoAdListener listener;

    public RewardedVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (placementId.matches("\\d+_\\d+"))
                listener.onAdLoaded(this);
            else
                listener.onError(this, new AdError(1011, "Invalid placement id " + placementId));
        });
    }

    /**
     * The ad closes itself after five seconds and show returns nothing, unlike the SDK, whose show
     * returns a boolean and whose ad the user closes.
     */
    public void show() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        }, 5000);
    }

    // Holds nothing to release.
    public void destroy() {
    }

    public static class LoadAdConfig {
        private RewardedVideoAdListener listener;

        public LoadAdConfig withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return this;
        }
    }
}
