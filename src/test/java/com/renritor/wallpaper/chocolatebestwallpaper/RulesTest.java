/*
 * Checks the rules the app's jobs depend on, one branch at a time: AdRule parsing, AdManager's
 * show decisions and per-day counters, when remote settings are kept or replaced, permission
 * denial and grant, each ad network, and store and referral paths. AppTestBase's @Before empties
 * the database path and ad state before every test. Most tests call launch() once to store
 * defaults, change a FeedItem, then either publish it with a new tablet version and launch again,
 * or write it straight into prefs under mains for screens that read it directly.
 */
package com.renritor.wallpaper.chocolatebestwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.Gallery;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** The rules, branches and error paths that the jobs rest on. */
public class RulesTest extends AppTestBase {

    @Test
    public void adRuleParsesEightFieldsAndLeavesMalformedLinesEmpty() {
        // Spaces are stripped from every field and only network is lowercased, so " AdMob "
        // becomes admob and "ca app" becomes caapp. A field 4 of 0 is raised to every 1.
        AdRule line = new AdRule("5, 3000,7,1,0,100, AdMob ,ca app");
        assertEquals(5, line.finishThreshold);
        assertEquals(3000, line.countdownMillis);
        assertEquals(7, line.showThreshold);
        assertEquals(1, line.start);
        assertEquals(1, line.every);
        assertEquals(100, line.limit);
        assertEquals("admob", line.network);
        assertEquals("caapp", line.adId);
        // Each bad line either has fewer than eight fields or has a blank or non-numeric field
        // among 0 to 5. All of them fall back to zeros and empty strings.
        for (String bad : new String[] {"", "1,2,3,4,5,6,7", "1,x,3,4,5,6,7,8", "1,2,3, ,5,6,7,8", "1,2,3,x,5,6,7,8", "1,2,3,4,5, ,7,8"}) {
            AdRule empty = new AdRule(bad);
            assertEquals(0, empty.finishThreshold + empty.countdownMillis + empty.showThreshold + empty.every + empty.limit);
            assertEquals("", empty.network + empty.adId);
        }
    }

    @Test
    public void shouldShowAdAfterStartThenEveryNthCallUpToLimit() {
        statue activity = launch();
        // A stored stayedt of 2 is in place before the calls, and the expected pattern below
        // depends on it.
        prefs().edit().putLong("stayedt", 2).apply();
        boolean[] due = new boolean[7];
        for (int i = 0; i < due.length; i++) {
            // With arguments 3, 2 and 3, only the fourth and sixth of seven calls are due.
            due[i] = AdManager.shouldShowAd(activity, "t", 3L, 2L, 3L);
        }
        assertArrayEquals(new boolean[] {false, false, false, true, false, true, false}, due);
        // On the eighth call, lowering the last argument to 2 gives false.
        assertFalse(AdManager.shouldShowAd(activity, "t", 3L, 2L, 2L));
    }

    @Test
    public void showsAreCountedPerDayPerKeyAndForTheGroup() {
        statue activity = launch();
        // This count of 5 is stored under another day's key. getShowCount still returns 1 below,
        // which shows counts are keyed by today's date.
        prefs().edit().putLong("labeling20000101one", 5).apply();
        AdManager.launchAd(activity, 0, "one");
        AdManager.launchAd(activity, 0, "two");
        assertEquals(1, AdManager.getShowCount(activity, "one"));
        assertEquals(1, AdManager.getShowCount(activity, "two"));
        // Each launchAd also adds to the allads counter for today, and lastAdKey holds the key of
        // the latest call.
        assertEquals(2, labeling("allads"));
        assertEquals("two", AdManager.lastAdKey);
    }

    @Test
    public void localSettingsStayWhenNoneStoredTheSameVersionOr999() {
        launch();
        RemoteSettings[] stored = new RemoteSettings[1];
        // Reads back what the first launch wrote to the empty path: version 10 with the default
        // settings.
        FirebaseDatabase.getInstance().getReference(PATH).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                stored[0] = snapshot.getValue(RemoteSettings.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        // idle() runs the listener before stored[0] is read.
        idle();
        assertEquals(10, stored[0].tablet);
        assertEquals(10, stored[0].motivate.count);
        FeedItem changed = defaults();
        changed.description = "debug";
        // Publishing the same version 10, or 999, leaves the local description, version and
        // vertically flag unchanged on the next launch.
        for (long version : new long[] {10, 999}) {
            publish(version, changed);
            launch();
            assertEquals("normal", defaults().description);
            assertEquals(10, prefs().getLong("holders", 0));
            assertFalse(prefs().getBoolean("vertically", true));
        }
    }

    @Test
    public void checkRulesTurnsBeesOffWhenSlotsAboveCount() {
        launch();
        // bees is on with the defaults; publishing count 0 as version 11 turns it off on the next
        // launch.
        assertTrue(prefs().getBoolean("bees", false));
        FeedItem settings = defaults();
        settings.count = 0;
        publish(11, settings);
        launch();
        assertFalse(prefs().getBoolean("bees", true));
    }

    @Test
    public void downloadAsksForPermissionAndGoesOnOnlyWhenGranted() {
        statue activity = launch();
        // Without the write permission, the click only requests it; Robolectric records the
        // request as a started ACTION_REQUEST_PERMISSIONS intent.
        activity.findViewById(R.id.attempt).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Wallpapers/wallpaper_amber.png");
        // A denied result must neither save the file nor start any screen. Only the later granted
        // result continues the download and opens vioxx.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertFalse(file.exists());
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(file.exists());
        follow(activity, vioxx.class);
    }

    @Test
    public void shareAsksForPermissionAndSharesWhenGranted() {
        statue activity = launch();
        activity.findViewById(R.id.roster).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());
        // Once granted, the same pending share continues and the chooser is started.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void facebookAndUnityAdsAreCountedAndShown() {
        launch();
        FeedItem settings = defaults();
        // With countdown field 1 set to 0, no countdown screen is started. The facebook ad is
        // counted and shown during the launch itself.
        settings.group2Name = "5,0,5,0,1,100,facebook,fb-placement";
        publish(11, settings);
        launch();
        assertEquals(1, labeling("browseopen"));
        assertEquals("adshown", prefs().getString("watchlist", ""));
        settings.group2Name = "5,0,5,0,1,100,unity,game#video";
        publish(12, settings);
        launch();
        // The unity launch adds a second browseopen count. The genetic keys for browseopen and
        // allads are expected at 1 each after it.
        assertEquals(2, labeling("browseopen"));
        assertEquals(1, prefs().getLong("genetic" + TODAY + "browseopen", 0));
        assertEquals(1, prefs().getLong("genetic" + TODAY + "allads", 0));
    }

    @Test
    public void preloadedAdIsShownAfterScrolling() {
        launch();
        FeedItem settings = defaults();
        // total 0 and startTime 100 are published with a group2Value line; the launch itself does
        // not count browsescroll.
        settings.total = 0;
        settings.startTime = 100;
        settings.group2Value = "5,0,5,0,1,100,admob,ca-app-test";
        publish(11, settings);
        statue activity = launch();
        assertEquals(0, labeling("browsescroll"));
        Gallery gallery = activity.findViewById(R.id.nityagopal);
        for (int i = 0; i < 10; i++) {
            // Asking the adapter for views ten times counts browsescroll once and shows the
            // preloaded ad.
            gallery.getAdapter().getView(0, null, gallery);
        }
        assertEquals(1, labeling("browsescroll"));
        assertEquals("adshown", prefs().getString("watchlist", ""));
    }

    @Test
    public void continueShowsThePreloadedAd() {
        launch();
        FeedItem settings = defaults();
        settings.group3Value = "5,0,5,0,1,100,admob,ca-app-test";
        // The settings are written straight into mains instead of being published, because vioxx
        // reads them on creation without a new launch.
        prefs().edit().putString("mains", new Gson().toJson(settings)).apply();
        vioxx rate = Robolectric.buildActivity(vioxx.class).setup().get();
        idle();
        rate.findViewById(R.id.moon).performClick();
        assertEquals(1, labeling("ratecontinue"));
        assertEquals("adshown", prefs().getString("watchlist", ""));
        // Continue shows the ad in place of finishing, so the screen stays open.
        assertFalse(rate.isFinishing());
    }

    @Test
    public void storeAppOpensTheStorePageWhenInstalled() {
        launch();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.Details";
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        PackageManager pm = app().getPackageManager();
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app().getPackageName())), store);
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.walls.ocean")), store);
        vioxx rate = Robolectric.buildActivity(vioxx.class).setup().get();
        rate.findViewById(R.id.adverse).performClick();
        Intent opened = shadowOf(rate).getNextStartedActivity();
        assertEquals("com.android.vending", opened.getComponent().getPackageName());
        assertEquals("market://details?id=" + app().getPackageName(), opened.getDataString());
        merrill more = Robolectric.buildActivity(merrill.class).setup().get();
        more.findViewById(R.id.signup).performClick();
        assertEquals("com.android.vending", shadowOf(more).getNextStartedActivity().getComponent().getPackageName());
        // The eric button finishes vioxx.
        rate.findViewById(R.id.eric).performClick();
        assertTrue(rate.isFinishing());
    }

    @Test
    public void afterRatingReferralOpensAndReturnFromItCloses() {
        launch();
        FeedItem settings = defaults();
        settings.title = "Always";
        // title Always together with symmetric 1, which marks the app as already rated, switches
        // vioxx to the thank-you text and makes Rate open the invite link.
        prefs().edit().putString("mains", new Gson().toJson(settings)).putLong("symmetric", 1).apply();
        ActivityController<vioxx> controller = Robolectric.buildActivity(vioxx.class).setup();
        assertEquals("Thank you for your support", ((android.widget.TextView) controller.get().findViewById(R.id.intel)).getText().toString());
        // A pause and resume before the link is opened does not close the screen; the same cycle
        // after opening it finishes it.
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        controller.get().findViewById(R.id.adverse).performClick();
        assertEquals("https://example.com/invite/wallpapers", shadowOf(controller.get()).getNextStartedActivity().getDataString());
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void countdownWithoutTimeStaysOpen() {
        // With no brief extra, the countdown schedules nothing, so even a minute of idling leaves
        // the screen open.
        syrian screen = Robolectric.buildActivity(syrian.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(screen.isFinishing());
    }
}
