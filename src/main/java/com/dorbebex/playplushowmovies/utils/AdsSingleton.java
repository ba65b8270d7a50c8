package com.dorbebex.playplushowmovies.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.dorbebex.playplushowmovies.ConnectionClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's shared ad and purchase settings. The code that loads them is not part of this
 * project: its caller sets the public fields.
 */
public class AdsSingleton {

    private static AdsSingleton instance;

    // YouTube ids of the current movie's trailers, filled by the screen that opens the player.
    public static List<String> trailerList = new ArrayList<>();

    public String rewardedAdID;
    public List<String> rewardedAdmobList = new ArrayList<>();
    public List<String> rewardedFBList = new ArrayList<>();
    public List<String> rewardedApplovinList = new ArrayList<>();
    public int currentRewardedIndex;
    public String nativeApplovinID;
    // Network per ad type ("rewarded", "native"): 0 none, 1 AdMob, 2 Audience Network, 3 AppLovin MAX.
    public Map<String, Integer> adNetworks = new HashMap<>();
    public boolean enablePurchase;
    public boolean enableHomePurchase;

    public static AdsSingleton getInstance() {
        if (instance == null)
            instance = new AdsSingleton();
        return instance;
    }

    public boolean isEnablePurchase() {
        return enablePurchase;
    }

    public boolean isEnableHomePurchase() {
        return enableHomePurchase;
    }

    // 0 for a premium user, and for a type with no network set.
    public int getAdNetwork(Context context, String adType) {
        Integer network = adNetworks.get(adType);
        if (network == null || ConnectionClass.isPremium(context))
            return 0;
        return network;
    }

    public void showNativeAd(Activity activity, FrameLayout container) {
        if (getAdNetwork(activity, "native") != 3 || nativeApplovinID == null || nativeApplovinID.isEmpty())
            return;
        MaxNativeAdLoader nativeAdLoader = new MaxNativeAdLoader(nativeApplovinID, activity);
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
                container.addView(nativeAdView);
            }
        });
        nativeAdLoader.loadAd();
    }
}
