// Stand-in for the AppLovin MAX SDK.
// Loads a placeholder ad view for ad unit ids of 16 hex digits; other ids load nothing.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId.matches("[0-9a-fA-F]{16}"))
                listener.onNativeAdLoaded(new MaxNativeAdView(context), new MaxAd() {});
        });
    }
}
