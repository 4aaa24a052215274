/*
 * Prints what the launcher screen shows, without assertions, to inspect a start under Robolectric.
 * start() looks up the launcher activity from the manifest's launch intent, sets it up and idles
 * the main looper. print() then walks the decor view tree and writes one line for each gallery or
 * text view it finds.
 */
package com.renritor.wallpaper.chocolatebestwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the manifest's launcher activity in Robolectric and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launch intent, not a fixed name. If that class is
        // not an Activity, asSubclass throws ClassCastException.
        Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start, launch).setup().get();
        // Idling lets work posted during setup finish before the screen is printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + start.getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Gallery is a ViewGroup, so it must be checked first. Otherwise its item views would be
        // walked instead of printing its count and selection.
        if (view instanceof Gallery) {
            System.out.println("Gallery: " + ((Gallery) view).getCount() + " wallpapers, selected "
                    + ((Gallery) view).getSelectedItemPosition());
        } else if (view instanceof TextView) {
            // Buttons are TextViews too, so they print here under their own class name. Leaf views
            // of any other kind print nothing.
            System.out.println(view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
