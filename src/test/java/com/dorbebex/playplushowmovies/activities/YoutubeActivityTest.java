/*
 * Robolectric tests of YoutubeActivity that steer it through AdsSingleton's public fields, the
 * "purchase" preference and the ad SDK stubs. They read the results from started intents, views
 * and the WebView's last loaded URL. Before each test the singleton is rebuilt and the trailer
 * list is set to two ids. open launches the screen with the youtube_id "intentId", and openReady
 * also fires a connectivity broadcast and the player's ready calls. Posted main-thread work runs
 * only when a test idles the looper, and the five-second ad close runs only through idleFor.
 */
package com.dorbebex.playplushowmovies.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorbebex.playplushowmovies.R;
import com.dorbebex.playplushowmovies.utils.AdsSingleton;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProgressDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class YoutubeActivityTest {

    private AdsSingleton ads;

    @Before
    public void resetSettings() throws Exception {
        // Clearing the private static instance makes getInstance build a fresh object, so
        // networks, ad ids and flags set by an earlier test do not carry over.
        Field instance = AdsSingleton.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        ads = AdsSingleton.getInstance();
        // These become rows 0 and 1, shown as "Trailer 1" and "Trailer 2".
        AdsSingleton.trailerList = Arrays.asList("trailerA", "trailerB");
    }

    private static YoutubeActivity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YoutubeActivity.class)
                .putExtra("youtube_id", "intentId").putExtras(extras);
        return Robolectric.buildActivity(YoutubeActivity.class, intent).setup().get();
    }

    // Opens the screen and lets the player's page report that it is ready.
    private static WebView openReady() {
        YoutubeActivity activity = open(new Intent());
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        WebView webView = findWebView(activity.findViewById(R.id.youtube_view));
        // Robolectric records the JavaScript interfaces added to the WebView; calling the bridge's
        // two ready methods plays the part of the player page.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        idle();
        return webView;
    }

    private static WebView findWebView(View view) {
        // The search is depth first: children are searched before the view itself, and the first
        // WebView found wins; the result is null if there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null)
                return found;
        }
        return view instanceof WebView ? (WebView) view : null;
    }

    private static void idle() {
        // idle runs only tasks that are already due; delayed ones, such as an ad closing after
        // five seconds, need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String played(WebView webView) {
        // The player drives its page with javascript: URLs, so the last one loaded shows the last
        // command, such as a loadVideo or pauseVideo call.
        return shadowOf(webView).getLastLoadedUrl();
    }

    private static RecyclerView trailers(WebView webView) {
        return webView.getRootView().findViewById(R.id.trailers);
    }

    private static void setPremium() {
        // commit writes at once, so the screen opened next already reads the user as premium.
        RuntimeEnvironment.getApplication().getSharedPreferences("purchase", Context.MODE_PRIVATE)
                .edit().putBoolean("premium", true).commit();
    }

    @Test
    public void openingPlaysTheIntentsTrailer() {
        assertEquals("javascript:loadVideo('intentId', 0.0)", played(openReady()));
    }

    @Test
    public void bundlesOpenOnlyForNonPremiumUsersUnlessTheIntentSaysNo() {
        ads.enablePurchase = true;
        ads.enableHomePurchase = true;
        // With both purchase flags on and no premium flag, opening the screen starts
        // BundlesActivity with showAd false.
        Intent started = shadowOf(open(new Intent())).getNextStartedActivity();
        assertEquals(BundlesActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.getBooleanExtra("showAd", true));

        assertNull(shadowOf(open(new Intent().putExtra("show_bundles", false))).getNextStartedActivity());
        setPremium();
        assertNull(shadowOf(open(new Intent())).getNextStartedActivity());
    }

    @Test
    public void premiumUserGetsNoAdNetwork() {
        ads.adNetworks.put("rewarded", 1);
        assertEquals(1, ads.getAdNetwork(RuntimeEnvironment.getApplication(), "rewarded"));
        setPremium();
        assertEquals(0, ads.getAdNetwork(RuntimeEnvironment.getApplication(), "rewarded"));
    }

    @Test
    public void trailerRowListsTheTrailersAndATapPlaysOne() {
        WebView webView = openReady();
        assertEquals(2, trailers(webView).getChildCount());
        assertEquals("Trailer 2", ((TextView) trailers(webView).getChildAt(1)).getText().toString());
        // Row index 1 holds the second id, so the tap must load trailerB.
        trailers(webView).getChildAt(1).performClick();
        idle();
        assertEquals("javascript:loadVideo('trailerB', 0.0)", played(webView));
    }

    @Test
    public void rewardedAdGatesTheTappedTrailerOnEachNetwork() {
        List<List<String>> ids = Arrays.asList(ads.rewardedAdmobList, ads.rewardedFBList, ads.rewardedApplovinList);
        // Each id fits the form its network's stub accepts, in the same order as ids:
        // ca-app-pub-<digits>/<digits>, then <digits>_<digits>, then 16 hex digits.
        String[] valid = {"ca-app-pub-123/456", "123_456", "0123456789abcdef"};
        for (int network = 1; network <= 3; network++) {
            ads.adNetworks.put("rewarded", network);
            List<String> list = ids.get(network - 1);

            // A loaded ad is shown; the trailer plays only once the ad closes, five seconds later.
            list.add(valid[network - 1]);
            WebView webView = openReady();
            trailers(webView).getChildAt(1).performClick();
            // The progress dialog shows while the ad loads; once the load is done the dialog
            // closes and the player stays paused until the ad ends.
            assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
            idle();
            assertFalse(ShadowProgressDialog.getLatestDialog().isShowing());
            assertEquals("javascript:pauseVideo()", played(webView));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals("javascript:loadVideo('trailerB', 0.0)", played(webView));

            // A failed load, and an empty id, play the trailer without an ad.
            for (String id : new String[] {"malformed", ""}) {
                // Replacing the first id keeps one id per list; "malformed" and the empty id both
                // fail every stub's check, so the trailer plays at once.
                list.set(0, id);
                webView = openReady();
                trailers(webView).getChildAt(0).performClick();
                idle();
                assertEquals("javascript:loadVideo('trailerA', 0.0)", played(webView));
            }
        }
    }

    @Test
    public void nativeAdFillsTheContainerOnlyWhenMaxIsSet() {
        FrameLayout container = open(new Intent()).findViewById(R.id.native_ad_container_max);
        idle();
        assertEquals(0, container.getChildCount());

        // Only network 3 together with a 16-hex-digit id makes the stub loader add its single ad
        // view.
        ads.adNetworks.put("native", 3);
        ads.nativeApplovinID = "0123456789abcdef";
        container = open(new Intent()).findViewById(R.id.native_ad_container_max);
        idle();
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void upArrowFinishesTheScreenThroughBack() {
        YoutubeActivity activity = open(new Intent());
        ((Toolbar) activity.findViewById(R.id.my_toolbar)).getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
