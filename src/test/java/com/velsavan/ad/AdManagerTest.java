/*
 * Drives AdManager under Robolectric. Each test resets the process-wide singleton by reflection,
 * inits it with a fresh activity and a CompactAdManagerCustomizer, enables an ad type, then idles
 * the main looper until the slot reports a cached ad. A show only records an activity start, so
 * openPlaceholder builds that activity from the recorded intent and close clicks its first Button
 * and drives its teardown. The recorder listener turns each callback into one string in calls, so
 * a whole open, fail and close sequence is checked with a single list compare. Later tests cover
 * the debug screen, a released interstitial's retry, and the config loader fed by a loopback HTTP
 * server.
 */
package com.velsavan.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.velsavan.ad.adapter.applovin.max.ApplovinMaxInterInstance;
import com.velsavan.ad.global.compact.CompactAdManagerCustomizer;
import com.velsavan.ad.manager.AdPartnerManager;
import com.velsavan.ad.manager.BasePlacementManager;
import com.velsavan.ad.manager.loader.AdConfigLoader;
import com.velsavan.ad.model.po.Adunit;
import com.velsavan.ad.ui.ZenAdDebugActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The ad jobs through AdManager as the home screen starts it: the bundled ad_config.json, the
 * partners found by name, the placements' caches, and a show with its placeholder that the user
 * closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * JUnit builds a new instance for each test method, so this log holds only the current test's
     * callbacks, which lets the exact-list assertions compare it whole.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Each callback becomes "event slot customParams", with the reward flag added only on close;
     * for example, showInterstitial("default", "savephoto") and then the close give "opened
     * default savephoto" and "closed default savephoto rewarded=false".
     */
    private final AdListener recorder = new AdListener() {
        @Override
        public void onAdOpened(String slot, String customParams) {
            calls.add("opened " + slot + " " + customParams);
        }

        @Override
        public void onAdOpenFailed(String slot, String customParams) {
            calls.add("openFailed " + slot + " " + customParams);
        }

        @Override
        public void onAdClosed(String slot, String customParams, boolean rewarded) {
            calls.add("closed " + slot + " " + customParams + " rewarded=" + rewarded);
        }
    };

    /**
     * Static, unlike the other fields, so the guard in startAds holds across the test instances of
     * this class and the provider is set up at most once.
     */
    private static boolean processStarted = false;
    private AdManager adManager;

    @Before
    public void startAds() throws Exception {
        // The reset comes before the activity is built and init is called, so listeners, caches,
        // the last show time and the EventBus default instance left by an earlier test cannot leak
        // into this one.
        resetAdManager();
        // the manifest's lifecycle-process provider, created once at process start on a device
        if (!processStarted) {
            processStarted = true;
            Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adManager = AdManager.getInstance();
        // A customizer must be passed; initWithoutCustomizerIsRefusedAndCanBeRetried shows that
        // init with null leaves the manager without an activity.
        adManager.init(activity, true, null, new CompactAdManagerCustomizer());
    }

    @Test
    public void interstitialFromTheBundledConfigIsCachedThenShownAndClosed() {
        // The type is enabled and the listener added before any looper time passes, so the cache
        // fill and the later callbacks both reach recorder.
        adManager.setAdTypeEnabled("interstitial", true);
        adManager.addInterstitialListener(recorder);
        // Checked straight after init, while no looper time has yet let the partners load.
        assertFalse("nothing is cached before the partners load", adManager.hasInterstitial("default"));

        waitFor("interstitial");
        // The customParams "savephoto" is echoed into every callback, which is how the expected
        // strings tie the callbacks to this show.
        adManager.showInterstitial("default", "savephoto");
        ActivityController<?> placeholder = openPlaceholder();
        // Only the open is reported at this point; the close callback waits until the
        // placeholder's button is clicked.
        assertEquals(List.of("opened default savephoto"), calls);

        close(placeholder);
        assertEquals(List.of("opened default savephoto", "closed default savephoto rewarded=false"), calls);
    }

    @Test
    public void rewardedVideoClosedByTheUserReportsTheReward() {
        adManager.setAdTypeEnabled("rewardedVideo", true);
        adManager.addRewardedVideoListener(recorder);

        waitFor("rewardedVideo");
        // Same path as the interstitial test, but closing the rewarded placeholder reports
        // rewarded=true.
        adManager.showRewardedVideo("default", "removeWater");
        close(openPlaceholder());

        assertEquals(List.of("opened default removeWater", "closed default removeWater rewarded=true"), calls);
    }

    @Test
    public void appStartSlotLoadsItsSequentialGroupAndAnUnknownSlotFailsTheShow() throws Exception {
        adManager.setAdTypeEnabled("interstitial", true);
        // The app_start slot is switched on separately from its type, and waitFor then polls that
        // slot by name instead of default.
        adManager.setInterstitialEnabled("app_start", true);
        adManager.addInterstitialListener(recorder);
        assertFalse(adManager.hasInterstitial("missing"));

        waitFor("interstitial", "app_start");
        // The unknown slot fails at once: openFailed is already in calls and no activity start has
        // been recorded.
        adManager.showInterstitial("missing", "x");
        assertEquals(List.of("openFailed missing x"), calls);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Thread.sleep(2100); // the refused show counts for the 2 s throttle too
        adManager.showInterstitial("app_start", "app_start");
        close(openPlaceholder());
        assertEquals(List.of("openFailed missing x", "opened app_start app_start", "closed app_start app_start rewarded=false"), calls);
    }

    @Test
    public void secondShowWithinTwoSecondsIsRefused() throws Exception {
        adManager.setAdTypeEnabled("interstitial", true);
        adManager.addInterstitialListener(recorder);
        waitFor("interstitial");

        // The first show opens and is closed at once; idle(1) then gives the manager time to
        // refill the default slot, which hasInterstitial confirms.
        adManager.showInterstitial("default", "first");
        close(openPlaceholder());
        idle(1);
        assertTrue("the closed ad is replaced from the cache", adManager.hasInterstitial("default"));

        // This second show falls within 2 s of the first, so it is refused; the test checks only
        // that no activity start is recorded.
        adManager.showInterstitial("default", "second");
        idle(1);
        assertNull("refused: no placeholder opens", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The 2.1 s real sleep moves past the 2 s window, so the third show opens and its close
        // becomes the last entry in calls.
        Thread.sleep(2100);
        adManager.showInterstitial("default", "third");
        close(openPlaceholder());
        assertEquals("closed default third rewarded=false", calls.get(calls.size() - 1));
    }

    @Test
    public void initWithoutCustomizerIsRefusedAndCanBeRetried() throws Exception {
        // The activity is built before the reset, and the reset returns the manager to its
        // uninitialized state so init runs its full path here.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        resetAdManager();
        // A null customizer makes init give up without keeping the activity, and because init does
        // not complete, the second call with a customizer still takes effect.
        adManager.init(activity, true, null, null);
        assertNull(adManager.getActivity());

        adManager.init(activity, true, null, new CompactAdManagerCustomizer());
        assertEquals(activity, adManager.getActivity());
    }

    @Test
    public void nullPartnerInTheStoredConfigIsSkippedAndTheOthersStart() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bundled asset is copied into the stored-config preference with a null put at the
        // head of the partners array, so "partners": [ {...} becomes "partners": [null, {...}.
        // commit writes it synchronously before init runs.
        String config = new String(activity.getAssets().open("ad_config.json").readAllBytes(), StandardCharsets.UTF_8);
        activity.getSharedPreferences("zad_local_setting", Context.MODE_PRIVATE).edit()
                .putString("com.zenad.store.config", config.replace("\"partners\": [", "\"partners\": [null,")).commit();
        resetAdManager();
        adManager.init(activity, true, null, new CompactAdManagerCustomizer());
        adManager.setAdTypeEnabled("interstitial", true);
        // Passing waitFor is the whole check: with the null entry skipped, the remaining partners
        // still fill the default interstitial slot.
        waitFor("interstitial");
    }

    @Test
    public void leftAppOpenPlacementScreenNoLongerListens() throws Exception {
        // The debug screen is opened through the manager, and Robolectric only records the start,
        // so the activity is built from the recorded intent.
        adManager.showDebugView();
        idle(0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ZenAdDebugActivity debug = Robolectric.buildActivity(ZenAdDebugActivity.class, intent).setup().get();
        Bundle args = new Bundle();
        args.putString("adType", "appOpen");
        args.putString("adSlot", "default");
        // The live listener list is read by reflection, so the size checks see registrations made
        // by the placement screen as they happen.
        List<AdListener> listeners = listeners(adManager.getAppOpenManager());
        int before = listeners.size();
        NavController navController = Navigation.findNavController(debug, R.id.nav_host_fragment);
        // Navigating to the runtime placement screen for appOpen/default registers exactly one
        // listener; popping the screen must remove that same listener and bring the count back to
        // before.
        navController.navigate(R.id.fragment_zen_ad_runtime_placement, args);
        idle(0);
        assertEquals(before + 1, listeners.size());

        navController.popBackStack();
        idle(0);
        assertEquals(before, listeners.size());
    }

    @Test
    public void maxInterstitialReleasedWhileItsRetryWaitsStaysIdle() {
        Adunit unit = new Adunit();
        unit.partner = "applovinMax";
        unit.id = "max-interstitial-default";
        ApplovinMaxInterInstance instance = new ApplovinMaxInterInstance(unit, null, null);
        // cacheImpl starts a load; the reported failure with code -1 arms the retry, and releaseAd
        // runs before that retry is due.
        instance.cacheImpl();
        instance.onAdLoadFailed(unit.id, -1); // schedules a retry 2 s later
        instance.releaseAd();

        // Three seconds of looper time pass the 2 s retry delay, so a retry that the release did
        // not stop would have run inside this window.
        idle(3);
        assertFalse(instance.isLoading());
    }

    @Test
    public void crossPromoteAdIsPreparedByInitAndWaitsForItsPage() {
        // init starts the cross promote cache; with the page not loaded yet nothing is shown
        adManager.showCrossPromoteAd();
        // No activity start is recorded, which is how the test tells that nothing was shown.
        idle(0);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void debugScreenOpensASlotAtRuntimeAndShowsItsAd() {
        adManager.setAdTypeEnabled("interstitial", true);
        adManager.addInterstitialListener(recorder);
        waitFor("interstitial");

        adManager.showDebugView();
        idle(0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ZenAdDebugActivity.class.getName(), intent.getComponent().getClassName());
        ZenAdDebugActivity debug = Robolectric.buildActivity(ZenAdDebugActivity.class, intent).setup().get();

        // The test clicks the runtime row of the default slot and then the Show Ad row of the
        // placement screen it opens. That show passes no customParams, which is why the recorded
        // strings contain "null".
        clickRow(debug, R.id.config_items, "default - runtime");
        clickRow(debug, R.id.placement_content_list, "Show Ad");
        close(openPlaceholder());
        assertEquals(List.of("opened default null", "closed default null rewarded=false"), calls);
    }

    @Test
    public void serverConfigIsTakenOnlyWithTheAdsTagAndVersion() throws Exception {
        // Replies are consumed in order, one per request. The first carries a foreign tag and the
        // second carries the tag the loader accepts, both at version 1.
        final List<String> replies = new ArrayList<>(List.of(
                "{\"tag\":\"other\",\"version\":1,\"partners\":[],\"interstitial\":{}}",
                "{\"tag\":\"prirovik-ads-3.0\",\"version\":1,\"partners\":[],\"interstitial\":{}}"));
        // Port 0 lets the OS pick a free loopback port, which getAddress reads back to build the
        // loader's URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api3/ad_config", exchange -> {
            byte[] body = replies.remove(0).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            AdConfigLoader loader = new AdConfigLoader("http://127.0.0.1:" + server.getAddress().getPort() + "/api3/ad_config");
            // The callback joins isValid and reason with a space, so the rejected reply reads
            // "false tag mismatch" and the accepted one has no reason text after the space.
            assertEquals("false tag mismatch", load(loader));
            assertEquals("true ", load(loader));
        } finally {
            server.stop(0);
        }
    }

    private static String load(AdConfigLoader loader) throws Exception {
        // The load callback may arrive on another thread, so a blocking queue hands its text back.
        // poll gives null after 10 s, and that null then fails the caller's assertEquals.
        final BlockingQueue<String> result = new LinkedBlockingQueue<>();
        loader.load(new AdConfigLoader.AdConfigRequestBuilder(RuntimeEnvironment.getApplication()).build(),
                (config, isValid, reason) -> result.add(isValid + " " + reason));
        return result.poll(10, TimeUnit.SECONDS);
    }

    /**
     * Clicks the button of the first list row whose title starts with the text.
     */
    private static void clickRow(Activity activity, int listId, String title) {
        // The method idles first so pending list updates land, then populateItems lays out the
        // adapter rows so getChildAt can reach them.
        idle(0);
        ListView list = activity.findViewById(listId);
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView rowTitle = list.getChildAt(i).findViewById(com.velsavan.core.R.id.title);
            if (rowTitle != null && rowTitle.getText().toString().startsWith(title)) {
                // The row's button, not the row itself, triggers the action; only the first
                // matching row is clicked.
                list.getChildAt(i).findViewById(com.velsavan.core.R.id.button).performClick();
                idle(0);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    private void waitFor(String type) {
        waitFor(type, "default");
    }

    private void waitFor(String type, String slot) {
        // The loop polls up to 12 times and idles the main looper 5 s each time, so a slot gets at
        // most 60 s of looper time before the final assert fails. It stops as soon as hasAd turns
        // true.
        for (int i = 0; i < 12 && !adManager.hasAd(type, slot); i++) {
            idle(5);
        }
        assertTrue(type + " " + slot + " is cached", adManager.hasAd(type, slot));
    }

    private static void idle(int seconds) {
        // Advances the main looper's clock by the given seconds and runs every task that falls
        // due; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * The SDK stand-in opens its placeholder activity; Robolectric records the start and the test
     * creates it, as the system would.
     */
    @SuppressWarnings("unchecked")
    private static ActivityController<?> openPlaceholder() {
        // idle(0) first runs any posted work that leads to the start, so the intent is there to
        // read.
        idle(0);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a placeholder ad is started", intent);
        try {
            // The activity class is taken from the intent by name, so the same helper opens
            // whichever placeholder type the ad starts.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // The trailing idle lets the open callback run, so callers can assert on calls
            // straight after this returns.
            idle(0);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void close(ActivityController<?> placeholder) {
        // The close button must finish the activity. The test then drives pause, stop and destroy
        // itself and idles, so the close callback reaches recorder before the caller asserts.
        findButton(placeholder.get().getWindow().getDecorView()).performClick();
        assertTrue(placeholder.get().isFinishing());
        placeholder.pause().stop().destroy();
        idle(0);
    }

    /** The listeners that the ad manager calls for one ad type. */
    @SuppressWarnings("unchecked")
    public static List<AdListener> listeners(BasePlacementManager manager) throws Exception {
        // Reads the private adListeners field declared on BasePlacementManager and returns the
        // list object itself, so later size checks see changes made after this call.
        Field field = BasePlacementManager.class.getDeclaredField("adListeners");
        field.setAccessible(true);
        return (List<AdListener>) field.get(manager);
    }

    /** The first Button under view: a placeholder ad's close button. */
    public static Button findButton(View view) {
        // The search goes depth-first in child order and returns null when the tree holds no
        // Button.
        if (view instanceof Button) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button button = findButton(((ViewGroup) view).getChildAt(i));
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    /**
     * AdManager is a process-wide singleton that init only once; each test starts it afresh (the
     * editor's export tests too).
     */
    public static void resetAdManager() throws Exception {
        AdManager manager = AdManager.getInstance();
        // The manager is first removed as a ProcessLifecycleOwner observer, because that owner
        // outlives each test. Then each field that init fills is overwritten with a fresh value.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(manager);
        set(manager, "initialized", false);
        set(manager, "activity", null);
        set(manager, "foreground", false);
        set(manager, "lastShowTime", 0L);
        set(manager, "placementManagers", new HashMap<>());
        set(manager, "partnerManager", new AdPartnerManager());
        set(manager, "activityTracker", new ActivityLifecycleTracker());
        set(manager, "handler", new Handler(Looper.getMainLooper()));
        // Nulling the EventBus default instance makes the next getDefault build a new bus with no
        // subscribers left over from earlier tests.
        Field eventBus = EventBus.class.getDeclaredField("defaultInstance");
        eventBus.setAccessible(true);
        eventBus.set(null, null);
    }

    private static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField looks only at the runtime class, so each name must be declared by
        // AdManager itself and not by a superclass.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }
}
