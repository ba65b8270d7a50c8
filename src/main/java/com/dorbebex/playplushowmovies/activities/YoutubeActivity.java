/*
 * Plays a YouTube trailer in an embedded full-screen player and lets the user switch to another
 * trailer from a horizontal list, showing a rewarded ad before each switch. onCreate wires up the
 * player, trailer list, toolbar, back handling and an optional bundles screen, and the player's
 * onReady starts the video id passed in the intent. Picking a trailer pauses playback and calls
 * loadShowRewarded. That method asks AdsSingleton which network to use, stores the unit id in
 * AdsSingleton.rewardedAdID and hands off to the matching loader. Each loader shows the shared
 * progress dialog while loading, and on load failure, dismissal or close it loads the chosen
 * trailer into the youTubePlayer field, which stays null until the player is ready.
 */
package com.dorbebex.playplushowmovies.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.dorbebex.playplushowmovies.ConnectionClass;
import com.dorbebex.playplushowmovies.R;
import com.dorbebex.playplushowmovies.adapters.VideoAdapter;
import com.dorbebex.playplushowmovies.utils.AdsSingleton;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Implements OnOpenTrailer so that VideoAdapter can call onOpenTrailer when a list item is picked;
 * onCreate passes the activity itself as that listener.
 */
public class YoutubeActivity extends AppCompatActivity implements VideoAdapter.OnOpenTrailer{

    private static final String TAG = "ContentValues";

    private YouTubePlayerView youTubePlayerView;
    /**
     * Starts as the "youtube_id" intent extra (null if the extra is absent) and is replaced in
     * onOpenTrailer; onReady reads it when the player becomes ready.
     */
    private String youtube_id;
    /**
     * Null until onReady runs; every loadVideo call checks it first, so ad callbacks that arrive
     * earlier skip loading the trailer.
     */
    private YouTubePlayer youTubePlayer;
    /**
     * Destroyed before a new one is built, on close, and in onDestroy, so at most one of these is
     * held at a time.
     */
    private RewardedVideoAd rewardedVideoAd;
    /**
     * Replaced on each AppLovin request and cleared to null in onAdHidden.
     */
    private MaxRewardedAd maxRewardedAd;
    /**
     * Shared by all three loaders: shown when a load starts and dismissed on load success or
     * failure.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is why this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_youtube);
        // The bundles screen opens only when both purchase flags are on, the user is not premium,
        // and the intent does not pass show_bundles=false; a missing extra counts as true.
        if(AdsSingleton.getInstance().isEnablePurchase()&& AdsSingleton.getInstance().isEnableHomePurchase()) {
            boolean show = getIntent().getBooleanExtra("show_bundles", true);
            if (!ConnectionClass.isPremium(this) && show) {
                Intent intent = new Intent(this, BundlesActivity.class);
                intent.putExtra("showAd", false);
                startActivity(intent);
            }
        }
        youTubePlayerView = findViewById(R.id.youtube_view);
        // Registers the player view as a lifecycle observer so it receives this activity's
        // lifecycle events.
        getLifecycle().addObserver(youTubePlayerView);

        // Created once and reused for every ad load; tapping outside the dialog does not cancel
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("Ad Loading. Please wait...");

        VideoAdapter mAdapter = new VideoAdapter(this, this);
        RecyclerView recyclerView = findViewById(R.id.trailers);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Reads the static AdsSingleton.trailerList, which the log line below dereferences, so it
        // must be non-null here.
        mAdapter.setVideos(AdsSingleton.trailerList);
        Log.d("===trailer "," "+ AdsSingleton.trailerList.size());

        Toolbar myToolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The Up arrow goes through the back dispatcher, so it reaches the callback registered
        // below and finishes the activity.
        myToolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        AdsSingleton.getInstance().showNativeAd(this, findViewById(R.id.native_ad_container_max));

        // The callback is enabled from the start and tied to this activity's lifecycle, so Back
        // always finishes the activity.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        });

        youtube_id = getIntent().getStringExtra("youtube_id");

        youTubePlayerView.enterFullScreen();
        youTubePlayerView.toggleFullScreen();
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                YoutubeActivity.this.youTubePlayer = youTubePlayer;
                YoutubeActivity.this.youTubePlayer.loadVideo(youtube_id, 0);
            }
            @Override
            public void onStateChange(@NonNull YouTubePlayer youTubePlayer, @NonNull PlayerConstants.PlayerState state) {
                super.onStateChange(youTubePlayer, state);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player, and destroys the Audience Network ad if one is still held.
        youTubePlayerView.release();
        if (rewardedVideoAd != null)
            rewardedVideoAd.destroy();
    }

    @Override
    public void onOpenTrailer(String movie) {
        youtube_id = movie;

        if (youTubePlayer != null)
            youTubePlayer.pause();

        loadShowRewarded(this, youtube_id);
    }

    /**
     * Expects loadShowRewarded to have already set AdsSingleton.rewardedAdID to a non-empty Google
     * Mobile Ads unit id.
     */
    private void loadAdmobRewarded(Activity activity, String movie) {
        progressDialog.show();
        AdRequest adRequest = new AdRequest.Builder().build();
        RewardedAd.load(activity, AdsSingleton.getInstance().rewardedAdID, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d(TAG, loadAdError.toString());
                progressDialog.dismiss();
                // On load failure the trailer loads at once, so the user is not left without
                // playback.
                if (youTubePlayer != null)
                youTubePlayer.loadVideo(movie, 0);
            }

            @Override
            public void onAdLoaded(RewardedAd ad) {
                Log.d(TAG, "Ad was loaded.");
                progressDialog.dismiss();
                // The reward listener is empty, so the trailer does not depend on earning the
                // reward; it loads on dismissal either way.
                ad.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    }
                });
                // The trailer loads only when the ad is dismissed or fails to show. Setting
                // the callback right after show still covers the dismissal, because that comes
                // later.
                ad.setFullScreenContentCallback(new FullScreenContentCallback(){
                    @Override
                    public void onAdDismissedFullScreenContent(){
                        if(youTubePlayer != null)
                        youTubePlayer.loadVideo(movie, 0);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError){
                        if(youTubePlayer != null)
                        youTubePlayer.loadVideo(movie, 0);
                    }
                });
            }
        });
    }

    /**
     * Uses the same rewardedAdID set by loadShowRewarded, here holding an Audience Network
     * placement id.
     */
    private void loadFBRewarded(Activity activity, String movie) {

        progressDialog.show();
        // Destroys any ad left from an earlier request, for example one whose load failed, before
        // a new one replaces it.
        if (rewardedVideoAd != null)
            rewardedVideoAd.destroy();
        // Instantiate a RewardedVideoAd object.
        rewardedVideoAd = new RewardedVideoAd(activity, AdsSingleton.getInstance().rewardedAdID);

        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
                Log.e(TAG, "Rewarded video ad failed to load: "
                        + error.getErrorMessage()
                        + " code: "
                        + error.getErrorCode());
                progressDialog.dismiss();

                if(youTubePlayer != null)
                youTubePlayer.loadVideo(movie, 0);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
                // Shows the ad as soon as it loads; the trailer then waits for
                // onRewardedVideoClosed.
                rewardedVideoAd.show();
                progressDialog.dismiss();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                Log.d(TAG, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded video ad impression logged
                Log.d(TAG, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded video has been played to the end
                Log.d(TAG, "Rewarded video completed!");
            }

            @Override
            public void onRewardedVideoClosed() {
                // The Rewarded Video ad was closed
                Log.d(TAG, "Rewarded video ad closed!");
                // Destroys and drops the finished ad before the trailer resumes. The next request
                // builds a new one.
                rewardedVideoAd.destroy();
                rewardedVideoAd = null;
                if(youTubePlayer != null)
                youTubePlayer.loadVideo(movie, 0);
            }
        };

        // Set the ad listener and load the ad
        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }

    /**
     * A new listener is set on every call, so callbacks always load the most recently picked id.
     */
    private void loadApplovinRewarded(Activity activity, String movie) {
        progressDialog.show();
        maxRewardedAd = MaxRewardedAd.getInstance( AdsSingleton.getInstance().rewardedAdID, activity );
        MaxRewardedAdListener maxRewardedAdListener = new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                // Dismisses the dialog before showAd so it does not sit over the full-screen ad.
                progressDialog.dismiss();
                // Rewarded ad is ready to be shown
                maxRewardedAd.showAd();
            }

            @Override
            public void onAdLoadFailed(String adUnitId,MaxError error) {
                progressDialog.dismiss();
                if(youTubePlayer != null)
                youTubePlayer.loadVideo(movie, 0);

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }
            @Override
            public void onAdHidden(MaxAd ad) {
                // Clears the field, then loads the trailer once the ad is closed.
                maxRewardedAd = null;
                if(youTubePlayer != null)
                youTubePlayer.loadVideo(movie, 0);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // The dialog was already dismissed in onAdLoaded, so only the trailer load is
                // needed here.
                if(youTubePlayer != null)
                youTubePlayer.loadVideo(movie, 0);
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                // Rewarded ad was displayed and user should receive the reward
            }
        };

        maxRewardedAd.setListener( maxRewardedAdListener );
        maxRewardedAd.loadAd();
    }

    /**
     * Picks a network and ad unit for one trailer switch. rewardedAdID is cleared first so an id
     * from an earlier request cannot reach a loader. Code 0 loads the trailer directly, 1 uses
     * Google Mobile Ads, 2 Audience Network and 3 AppLovin MAX; any other code matches no case,
     * and nothing loads.
     */
    public void loadShowRewarded(Activity activity, String movie) {

        AdsSingleton.getInstance().rewardedAdID=null;
        int adNetwork = AdsSingleton.getInstance().getAdNetwork(activity, "rewarded");
        switch (adNetwork) {
            case 0:
                if(youTubePlayer != null)
                    youTubePlayer.loadVideo(movie, 0);
                break;
            case 1:
                // Reads the list entry at currentRewardedIndex, which must be within the list's
                // bounds or get throws IndexOutOfBoundsException. For example, index 0 with a
                // first entry of null or "" skips the ad and loads the trailer directly.
                AdsSingleton.getInstance().rewardedAdID= AdsSingleton.getInstance().rewardedAdmobList.get(AdsSingleton.getInstance().currentRewardedIndex);

                if(AdsSingleton.getInstance().rewardedAdID==null || AdsSingleton.getInstance().rewardedAdID.isEmpty()){
                    if(youTubePlayer != null)
                        youTubePlayer.loadVideo(movie, 0);
                    break;
                }
                loadAdmobRewarded(activity, movie);
                break;
            case 2:
                // Same lookup as the Google case, using the Audience Network list; a null or empty
                // entry skips the ad.
                AdsSingleton.getInstance().rewardedAdID=AdsSingleton.getInstance().rewardedFBList.get(AdsSingleton.getInstance().currentRewardedIndex);

                if(AdsSingleton.getInstance().rewardedAdID==null|| AdsSingleton.getInstance().rewardedAdID.isEmpty()){
                    if(youTubePlayer != null)
                        youTubePlayer.loadVideo(movie, 0);
                    break;
                }
                loadFBRewarded(activity, movie);
                break;
            case 3:
                // Same lookup, using the AppLovin list; a null or empty entry loads the trailer
                // without an ad.
                AdsSingleton.getInstance().rewardedAdID=AdsSingleton.getInstance().rewardedApplovinList.get(AdsSingleton.getInstance().currentRewardedIndex);

                if(AdsSingleton.getInstance().rewardedAdID==null|| AdsSingleton.getInstance().rewardedAdID.isEmpty()){
                    if(youTubePlayer != null)
                        youTubePlayer.loadVideo(movie, 0);
                    break;
                }
                loadApplovinRewarded(activity, movie);
                break;
        }
    }
}
