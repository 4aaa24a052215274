/*
 * Drives the app end to end through AppTestBase. Each test calls launch() to start statue, with
 * the database path emptied beforehand, then clicks views or publishes settings and checks
 * SharedPreferences keys, started intents, files and bitmaps. Published settings only take effect
 * on a second launch(), after publish() has written a RemoteSettings whose tablet (11 here) is
 * above the 10 stored at first start. follow() builds the next screen from the intent the current
 * one started, so vioxx and merrill are reached the way a user reaches them; syrian is built from
 * its own intent.
 */
package com.renritor.wallpaper.chocolatebestwallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** One test for each job the app sets out to do, run the way a user runs it. */
public class JobsTest extends AppTestBase {
    /**
     * The app's package name is appended to this prefix, giving the web store link that the rate
     * and more-apps screens are expected to open or share.
     */
    static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=";

    /**
     * The view must exist and be a TextView (buttons qualify). Otherwise the call fails with a
     * NullPointerException or ClassCastException rather than an assertion.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * First start with an empty database: the defaults are stored with version 10 and count 10,
     * whispered counts this one launch, and the gallery holds five wallpapers.
     */
    @Test
    public void startLoadsSettingsStoresDefaultsCountsLaunchAndShowsBrowser() {
        statue activity = launch();
        assertEquals("drawable", prefs().getString("platform", ""));
        assertEquals(10, prefs().getLong("holders", 0));
        assertEquals(10, defaults().count);
        assertEquals(1, prefs().getLong("whispered", 0));
        assertEquals(5, ((Gallery) activity.findViewById(R.id.nityagopal)).getCount());
    }

    @Test
    public void browseShowsSelectedWallpaperInPreview() {
        // setSelection(2) alone is not enough; idle() runs the posted work before the preview's
        // first pixel is read and compared with the bitmap at position 2.
        statue activity = launch();
        ((Gallery) activity.findViewById(R.id.nityagopal)).setSelection(2);
        idle();
        Bitmap preview = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.phosphorus)).getDrawable()).getBitmap();
        assertEquals(0xFF8E4585, preview.getPixel(0, 0));
    }

    @Test
    public void setWallpaperSetsItCountsItAndOpensRateScreen() {
        // Clicking aston sets the system wallpaper, counts it under barron and starts vioxx, whose
        // clue text confirms the wallpaper was set.
        statue activity = launch();
        activity.findViewById(R.id.aston).performClick();
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(0xFFFFBF00, wallpaper.getPixel(0, 0));
        assertEquals(1, prefs().getLong("barron", 0));
        vioxx rate = follow(activity, vioxx.class);
        assertEquals("Your new wallpaper is set", text(rate.getWindow().getDecorView(), R.id.clue));
    }

    @Test
    public void downloadCopiesWallpaperIntoDownloads() throws Exception {
        // The write permission is granted first. Without it, the click only requests permission,
        // as RulesTest shows, and nothing is saved.
        statue activity = launch();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.attempt).performClick();
        activity.findViewById(R.id.attempt).performClick();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Wallpapers/wallpaper_amber.png");
        // The saved file must match the raw resource byte for byte, so the PNG is copied rather
        // than re-encoded from a bitmap.
        assertArrayEquals(activity.getResources().openRawResource(R.drawable.wallpaper_amber).readAllBytes(), Files.readAllBytes(file.toPath()));
        vioxx rate = follow(activity, vioxx.class);
        assertEquals("Saved to Downloads/Wallpapers/wallpaper_amber.png", text(rate.getWindow().getDecorView(), R.id.clue));
    }

    @Test
    public void shareOffersPngThroughFileProvider() {
        // Share also asks for permission first, so it is granted here to reach the chooser
        // directly.
        statue activity = launch();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.roster).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a content URI under the app's own authority, pointing at images/image.png
        // in the cache directory; the file there must be non-empty.
        assertEquals(Uri.parse("content://com.renritor.wallpaper.chocolatebestwallpaper/images/image.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(activity.getCacheDir(), "images/image.png").length() > 0);
    }

    @Test
    public void newerRemoteSettingsAreDownloadedAndApplied() {
        // The first launch stores version 10; publishing 11 and launching again makes the app
        // download, store and apply the newer settings.
        launch();
        FeedItem newer = defaults();
        newer.description = "debug";
        publish(11, newer);
        launch();
        assertEquals(11, prefs().getLong("holders", 0));
        assertEquals("debug", defaults().description);
        // vertically becomes true only after remote settings have been applied; RulesTest checks
        // that it stays false when they are not.
        assertTrue(prefs().getBoolean("vertically", false));
    }

    @Test
    public void adWithCountdownIsCountedAndShownAfterCountdown() {
        launch();
        FeedItem settings = defaults();
        // Parsed as an AdRule, this line gives finishThreshold 5, countdownMillis 3000,
        // showThreshold 5, start 0, every 1, limit 100 and network "admob". The countdown screen
        // is idled for the same three seconds.
        settings.group2Name = "5,3000,5,0,1,100,AdMob,ca-app-test";
        publish(11, settings);
        statue activity = launch();
        // The ad is not shown straight away. statue starts syrian for a result and has already
        // counted browseopen once.
        ShadowActivity.IntentForResult countdown = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(syrian.class.getName(), countdown.intent.getComponent().getClassName());
        assertEquals(1, labeling("browseopen"));
        syrian screen = Robolectric.buildActivity(syrian.class, countdown.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Robolectric does not return results between activities on its own, so the countdown's
        // result is handed back by hand before checking that the ad was shown.
        shadowOf(activity).receiveResult(countdown.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("adshown", prefs().getString("watchlist", ""));
    }

    @Test
    public void rateScreenOpensStoreThenMoreAppsAndContinueCloses() {
        // vioxx is reached the same way a user reaches it, by setting a wallpaper first.
        statue activity = launch();
        activity.findViewById(R.id.aston).performClick();
        vioxx rate = follow(activity, vioxx.class);
        View root = rate.getWindow().getDecorView();
        assertEquals("Rate", text(root, R.id.adverse));
        assertEquals("Continue", text(root, R.id.moon));
        assertEquals("Do you like these wallpapers? Rate them", text(root, R.id.intel));
        assertEquals(View.VISIBLE, rate.findViewById(R.id.chung).getVisibility());
        // The first Rate click opens the web store page and sets symmetric to 1. The second click,
        // with symmetric set, starts merrill instead.
        rate.findViewById(R.id.adverse).performClick();
        assertEquals(STORE_PAGE + rate.getPackageName(), shadowOf(rate).getNextStartedActivity().getDataString());
        assertEquals(1, prefs().getLong("symmetric", 0));
        rate.findViewById(R.id.adverse).performClick();
        follow(rate, merrill.class);
        rate.findViewById(R.id.moon).performClick();
        assertTrue(rate.isFinishing());
    }

    @Test
    public void moreAppsShowsRowsOpensAppsAndSharesStoreLink() {
        // launch() runs first so the stored settings that merrill reads its rows from are in
        // place.
        launch();
        merrill more = Robolectric.buildActivity(merrill.class).setup().get();
        View root = more.getWindow().getDecorView();
        assertEquals("Flower Walls", text(root, R.id.digestive));
        assertEquals("Winter Walls", text(root, R.id.sung));
        assertEquals("Tap the icon to open it in the store", text(root, R.id.ethiopia));
        more.findViewById(R.id.quantity).performClick();
        assertEquals(STORE_PAGE + "com.example.walls.flower", shadowOf(more).getNextStartedActivity().getDataString());
        // clickMenuItem returns true only if the menu has action_share and the activity handled
        // it; the share intent carries the store link as plain text.
        assertTrue(shadowOf(more).clickMenuItem(R.id.action_share));
        Intent share = shadowOf(more).getNextStartedActivity();
        assertEquals(STORE_PAGE + more.getPackageName(), share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("text/plain", share.getType());
        more.findViewById(R.id.tion).performClick();
        assertTrue(more.isFinishing());
    }

    @Test
    public void countdownShowsMessageAndReturnsOkAfterItsTime() {
        launch();
        // brief is the countdown in milliseconds and kaartikeya is the message shown; both are
        // passed the way statue passes them.
        Intent intent = new Intent(app(), syrian.class).putExtra("brief", 2000L).putExtra("kaartikeya", "Ad in a moment");
        syrian screen = Robolectric.buildActivity(syrian.class, intent).setup().get();
        ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad in a moment", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals(Color.BLACK, ((ColorDrawable) screen.getWindow().getDecorView().getBackground()).getColor());
        // Idling exactly the two seconds given in brief is enough for the screen to finish with
        // RESULT_OK and the countdown_done extra.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().hasExtra("countdown_done"));
    }
}
