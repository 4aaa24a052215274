package com.renritor.wallpaper.chocolatebestwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/** Starts the app's screens as the app joins them, with the stand-ins emptied before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String PATH = "settings/wallpapers";
    static final String TODAY = new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "");

    @Before
    public void resetStandIns() throws Exception {
        FirebaseDatabase.getInstance().getReference(PATH).setValue(null);
        for (String name : new String[] {"listeners", "askedPlacements", "readyPlacements"}) {
            Field field = UnityAds.class.getDeclaredField(name);
            field.setAccessible(true);
            ((Collection<?>) field.get(null)).clear();
        }
        // The support library keeps the first test's cache folder for the provider's authority.
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("jaimini", Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the manifest's launcher activity and lets the main looper answer what it asked. */
    static statue launch() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        statue activity = Robolectric.buildActivity(statue.class, launch).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity that {@code from} started last, from the intent it started it with. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        idle();
        return activity;
    }

    /** The default settings as statue stores them, to be changed and published by a test. */
    static FeedItem defaults() {
        return new Gson().fromJson(prefs().getString("mains", ""), FeedItem.class);
    }

    static void publish(long tablet, FeedItem settings) {
        RemoteSettings remote = new RemoteSettings();
        remote.tablet = tablet;
        remote.motivate = settings;
        FirebaseDatabase.getInstance().getReference(PATH).setValue(remote);
    }

    static long labeling(String key) {
        return prefs().getLong("labeling" + TODAY + key, 0);
    }
}
