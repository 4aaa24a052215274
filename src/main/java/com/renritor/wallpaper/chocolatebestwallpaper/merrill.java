/*
 * Shows a screen filled from strings in the "jaimini" shared preferences, with eight rows whose
 * icons open links built from more stored values, and may start an interstitial ad through
 * AdManager. onCreate reads the stored strings into fields first, because openInStore and the
 * share menu use those fields later. openInStore prefers an installed app whose package name
 * matches bhishma and otherwise opens a fallback link. The ad path parses an AdRule from stored
 * JSON and checks AdManager counts and two stored flags before loading anything. Activity results
 * go straight to AdManager.
 */
package com.renritor.wallpaper.chocolatebestwallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

public class merrill extends Activity {

    /**
     * Opened in onCreate; each click listener uses it again at click time, so rows read their keys
     * fresh on every tap.
     */
    SharedPreferences prefs;

    String middleware;
    /**
     * Each of these is read once in onCreate, and an absent key leaves it as an empty string;
     * viewUriPrefix and meade head the links built in openInStore, and bhishma names the package
     * that openInStore looks for.
     */
    String mimeType, saatatya, bhishma, paralegal, meade, viewUriPrefix, norwegian, thrive, empty;
    SharedPreferences.Editor editor;

    /**
     * Takes a View so it can act as a click handler, and finishes the activity just as the close
     * button does.
     */
    public void close(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.important);
        Button closeButton = findViewById(R.id.tion);
        closeButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                finish();
            }
        });
        // syrian opens the same preferences file and also writes the "watchlist" key, so whichever
        // activity is created last sets its value.
        prefs = getSharedPreferences("jaimini",MODE_PRIVATE);

        empty = "";
        middleware = prefs.getString("middleware",empty);
        norwegian = prefs.getString("norwegian",empty);
        viewUriPrefix = prefs.getString("yoosuf",empty);
        meade = prefs.getString("meade",empty);
        paralegal = prefs.getString("paralegal",empty);
        thrive = prefs.getString("thrive",empty);
        bhishma = prefs.getString("bhishma",empty);
        // Read from the "libraries" key and used as the MIME type of the share intent.
        mimeType = prefs.getString("libraries",empty);
        saatatya = prefs.getString("saatatya",empty);

        // The stored "watchlist" is overwritten with middleware each time the activity is created.
        prefs.edit().putString("watchlist",middleware).apply();

        TextView appName = findViewById(R.id.digestive);
        // Each text view shows an empty string when its key is absent.
        appName.setText(prefs.getString("scale",empty));
        TextView heading = findViewById(R.id.colonies);
        heading.setText(prefs.getString("reduces",empty));
        ImageView icon = findViewById(R.id.quantity);
        TextView caption = findViewById(R.id.list);
        // All eight captions read the same "arch" key, so every row shows the same caption text.
        caption.setText(prefs.getString("arch",empty));
        icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The key is read when the icon is tapped, so a later change to "savitendra" takes
                // effect without recreating the activity.
                openInStore(merrill.this, prefs.getString("savitendra",empty));
            }
        });

        // appName, icon and caption are reused for each row. Each listener reads its own key at click
        // time, not when it is set.
        appName = findViewById(R.id.acquire);
        appName.setText(prefs.getString("vibhas",empty));
        icon = findViewById(R.id.signup);
        caption = findViewById(R.id.businesses);
        caption.setText(prefs.getString("arch",empty));
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInStore(merrill.this, prefs.getString("arnesh",empty));
            }
        });

        // Third row, wired like the others: a name key, the shared "arch" caption, and a key that
        // openInStore appends to a prefix.
        appName = findViewById(R.id.occurring);
        appName.setText(prefs.getString("textbooks",empty));
        icon = findViewById(R.id.attempting);
        caption = findViewById(R.id.races);
        caption.setText(prefs.getString("arch",empty));
        icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openInStore(merrill.this, prefs.getString("nuisance",empty));
            }
        });

        appName = findViewById(R.id.countless);
        appName.setText(prefs.getString("spawn",empty));
        icon = findViewById(R.id.featured);
        caption = findViewById(R.id.earthquake);
        caption.setText(prefs.getString("arch",empty));
        icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openInStore(merrill.this, prefs.getString("teamwork",empty));
            }
        });

        appName = findViewById(R.id.audrey);
        appName.setText(prefs.getString("amsterdam",empty));
        icon = findViewById(R.id.nabhomani);
        caption = findViewById(R.id.stories);
        caption.setText(prefs.getString("arch",empty));
        icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openInStore(merrill.this, prefs.getString("inflatable",empty));
            }
        });

        // Sixth row; its link value comes from the "raymond" key.
        appName = findViewById(R.id.portion);
        appName.setText(prefs.getString("whereas",empty));
        icon = findViewById(R.id.biochem);
        caption = findViewById(R.id.ilango);
        caption.setText(prefs.getString("arch",empty));
        icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openInStore(merrill.this, prefs.getString("raymond",empty));
            }
        });

        appName = findViewById(R.id.doubt);
        appName.setText(prefs.getString("tree",empty));
        icon = findViewById(R.id.gamma);
        caption = findViewById(R.id.yesterday);
        caption.setText(prefs.getString("arch",empty));
        icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openInStore(merrill.this, prefs.getString("dock",empty));
            }
        });

        // Eighth and last row; its link value comes from the "mcdowell" key.
        appName = findViewById(R.id.sung);
        appName.setText(prefs.getString("broadcasts",empty));
        icon = findViewById(R.id.openness);
        caption = findViewById(R.id.ethiopia);
        caption.setText(prefs.getString("arch",empty));
        icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openInStore(merrill.this, prefs.getString("mcdowell",empty));
            }
        });

        RelativeLayout rl = findViewById(R.id.mainLL);
        // Sets a black background on the root layout in code.
        rl.setBackgroundColor(Color.rgb(0, 0, 0));
        Gson gson = new Gson();
        // Gson builds a FeedItem from the JSON stored under "mains"; only group4Name is used here,
        // as the comma-separated line that AdRule parses.
        FeedItem settings = gson.fromJson(prefs.getString("mains", empty), FeedItem.class);
        // A missing field gives AdRule an empty line, so every AdRule value is zero or empty.
        if (settings.group4Name == null)
            settings.group4Name = "";
        // This runs before the AdManager checks below, which all take this activity.
        AdManager.init(this);
        // If group4Name has fewer than eight fields, or any of the first six is not a whole
        // number, every threshold is 0 and the network and ad id are empty.
        AdRule adCondition = new AdRule(settings.group4Name);
        // All four tests must pass. For example, with finishThreshold 3 and a click count of 2 the
        // first test holds. "symmetric" must be below 1 and "bees" must be true; missing keys give
        // 0 and false, so a missing "bees" alone blocks the ad.
        if (AdManager.getClickCount(this, norwegian) < adCondition.finishThreshold && AdManager.getShowCount(this, norwegian) < adCondition.showThreshold
                && prefs.getLong("symmetric", 0)<1 && prefs.getBoolean("bees",false)) {
            // every is at least 1 whenever the line parsed. setAdType and loadInterstitial run only when
            // shouldShowAd returns true, and in this order.
            if (AdManager.shouldShowAd(this, norwegian, adCondition.start, adCondition.every, adCondition.limit )) {
                AdManager.setAdType(adCondition.network);
                AdManager.loadInterstitial(adCondition.adId, this, adCondition.countdownMillis, norwegian);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.malay, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled here; any other item goes to the superclass.
        int id = item.getItemId();
        if (id == R.id.action_share) {
            // setAction repeats the action already given to the constructor.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setAction(Intent.ACTION_SEND);
            // meade and the package name are joined with no separator. meade is also the fallback
            // link prefix in openInStore.
            share.putExtra(Intent.EXTRA_TEXT, meade +getPackageName());
            // An empty mimeType, from a missing "libraries" key, gives the share intent an empty
            // type.
            share.setType(mimeType);
            startActivity(share);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /* Opens the link in the preferred app if it is installed, otherwise through any app that handles the fallback URL */
    public void openInStore(Context context, String packageName)
    {
        // The prefix and the stored value are joined with no separator, so an empty value gives a
        // link made of the prefix alone.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(viewUriPrefix +packageName));
        PackageManager pm = context.getPackageManager();
        // Lists every activity that can handle this VIEW intent, including those of apps other
        // than the one named by bhishma.
        List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
        boolean marketFound = false;
        // Only the first activity whose app package equals bhishma is used; the break stops any
        // second launch.
        for (ResolveInfo info: list)
            if (info.activityInfo.applicationInfo.packageName.equals(bhishma)) {
                ActivityInfo activity = info.activityInfo;
                ComponentName name = new ComponentName(
                        activity.applicationInfo.packageName, activity.name);
                marketFound = true;
                // NEW_TASK allows starting from a Context that is not an Activity; CLEAR_TOP and
                // RESET_TASK_IF_NEEDED bring the target task to a fresh state.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Setting the component sends the intent only to the matched activity, with no
                // chooser.
                intent.setComponent(name);
                context.startActivity(intent);
                break;
            }
        // The fallback uses meade rather than viewUriPrefix as its prefix and sets no component,
        // so the system picks the handler.
        if(!marketFound)
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(meade + packageName)));
    }

    /**
     * Each result is passed to AdManager.onActivityResultAd, whatever its request code.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {

        // Results go only to AdManager.onActivityResultAd; super is not called.
        AdManager.onActivityResultAd(requestCode, resultCode, data);
    }

}
