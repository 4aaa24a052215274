/*
 * Shows a rating prompt whose labels, texts, URLs and counters come from the "jaimini"
 * SharedPreferences and from a Gson-parsed FeedItem stored under "mains". onCreate loads these
 * values. From stored counters and AdManager click and show counts, it picks the rating-bar
 * message or an alternate one, and it may preload interstitials configured by AdRule. The three
 * button listeners open a store, start a view intent, launch merrill, request an ad or finish the
 * activity. "watchlist" is written before outward launches and reset to library afterwards, so
 * onResume can tell from it whether to stay open.
 */
package com.renritor.wallpaper.chocolatebestwallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class vioxx extends Activity {


    FeedItem reader;

    /**
     * Counts onResume calls for this instance. onCreate zeroes it, so the first onResume after
     * creation is skipped and only returns from another screen are examined.
     */
    long resumeCount;
    Button  continueButton,rateButton;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    String library;
    String discharge;
    String dispensing;
    String chains;
    String bracelets;
    String seamless;


    String manav;
    String bhishma;
    String ieee;
    String relaxed;
    String raj;
    String classes;
    String lords;
    String ripper;
    String meade;
    String paralegal;
    String thrive;
    String luxurious;
    int frustrated;
    String kangaroo;

    /**
     * Stored counters, read once in onCreate. The sum of radheshyam and persistent is compared
     * with config.size and tested for parity in the rate listener.
     */
    long radheshyam;
    long persistent;
    /**
     * Incremented after the rate button opens the store. At 1 or more it selects the alternate
     * message and blocks the ad checks that read the "symmetric" preference.
     */
    long symmetric;
    /**
     * Incremented each time onCreate hides the continue button. At 5 or more it also selects the
     * alternate message.
     */
    long behavioral;

    private InterstitialAd interstitialAd;
    String blindness;
    String yoosuf;
    String complied="";

    long barron;
    long whispered;
    long sarvanavelCount;

    String vase;
    String empty="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resumeCount = 0;
        reader = new FeedItem();
        prefs = getSharedPreferences("jaimini", MODE_PRIVATE);




        library = prefs.getString("library","");
        discharge = prefs.getString("discharge","");
        dispensing = prefs.getString("dispensing","");
        chains = prefs.getString("chains","");
        bracelets = prefs.getString("bracelets","");
        seamless = prefs.getString("seamless","");
        manav = prefs.getString("manav","");
        vase = prefs.getString("vase","");
        complied = prefs.getString("complied","");



        bhishma = prefs.getString("bhishma","");
        empty = "";
        ieee = prefs.getString("ieee","");
        relaxed = prefs.getString("relaxed","");
        blindness = prefs.getString("blindness","");
        raj = prefs.getString("raj","");
        classes = prefs.getString("classes","");
        lords = prefs.getString("lords","");
        ripper = prefs.getString("ripper","");
        yoosuf = prefs.getString("yoosuf","");
        meade = prefs.getString("meade","");
        paralegal = prefs.getString("paralegal","");
        thrive = prefs.getString("thrive","");
        luxurious = prefs.getString("luxurious","");
        kangaroo = prefs.getString("kangaroo","");
        // Integer.parseInt needs a decimal integer string here, either the stored "frustrated"
        // value or luxurious as the default, or onCreate throws NumberFormatException. The result
        // becomes the intent flags of the referral launch.
        frustrated = Integer.parseInt(prefs.getString("frustrated",luxurious));



        // Sets the watchlist marker to library at creation, which is one of the values onResume
        // accepts for staying open.
        getSharedPreferences("jaimini", MODE_PRIVATE).edit().putString("watchlist",library).apply();

        // Get current numbers

        String mains = prefs.getString("mains","");
        // "mains" must hold FeedItem JSON. Its group3Name, group3Value, size, url and title fields
        // drive the ad rules and button layout below.
        FeedItem config = new Gson().fromJson(mains,FeedItem.class);
        radheshyam = prefs.getLong("radheshyam",0);
        persistent = prefs.getLong("persistent",0);
        barron = prefs.getLong("barron",0);
        sarvanavelCount = prefs.getLong("sarvanavel",0);
        whispered = prefs.getLong("whispered",0);
        symmetric = prefs.getLong("symmetric",0);
        behavioral = prefs.getLong("behavioral",0);


        setContentView(R.layout.deploying);
        // One instance reference shared by the listeners and every AdManager call.
        final vioxx myActivity = this;

        rateButton = findViewById(R.id.adverse);
        rateButton.setText(prefs.getString("designate",""));
        continueButton = findViewById(R.id.moon);
        continueButton.setText(prefs.getString("needing",""));
        rateButton.setOnClickListener(new RateClickListener(myActivity));
        continueButton.setOnClickListener(new ContinueClickListener(myActivity));

        Button close = findViewById(R.id.eric);
        RatingBar bar = findViewById(R.id.chung);
        // Hidden by default; it is made visible only in the else branch below.
        bar.setVisibility(View.GONE);
        close.setOnClickListener(new CloseClickListener(myActivity));

        // Stays true only when the rating message is shown, and only then is the continue-button
        // check run.
        boolean flag = true;

        // Replaced with an empty string so the AdRule constructor never receives null.
        if(config.group3Name==null){
            config.group3Name = "";
        }

        // Must precede the AdManager count and load calls that follow.
        AdManager.init(myActivity);
        // The rule parsed from group3Name supplies the thresholds, schedule, network, ad ID and
        // countdown for the interstitial keyed by discharge.
        AdRule adCondition = new AdRule(config.group3Name);

        boolean openAdDue = false;

        // && short-circuits, so shouldShowAd is only called once the cheaper count and preference checks
        // have all passed.
        if(
                AdManager.getClickCount(myActivity,discharge) < adCondition.finishThreshold &&
                        AdManager.getShowCount(myActivity,discharge) < adCondition.showThreshold &&
                        prefs.getLong("symmetric",0)<1 &&
                        prefs.getBoolean("bees",false)
                        &&AdManager.shouldShowAd(
                                myActivity,
                                discharge,
                                adCondition.start,
                                adCondition.every,
                                adCondition.limit)
                ){
            // Needed for the loadInterstitial call later, and it also forces the alternate message
            // below.
            openAdDue = true ;

        }

        // A recorded manav click, a due ad, a past store visit or five hidden-continue events each
        // select "peanut". Example: no clicks, openAdDue false, symmetric 0 and behavioral 4 fall
        // to the else branch and show "denied" with the rating bar.
        if(AdManager.getClickCount(myActivity,manav) !=0 ||  openAdDue || symmetric>=1 || behavioral>=5 )
        {
            flag = false;
            ((TextView)findViewById(R.id.intel)).setText(prefs.getString("peanut",""));
        }
        else{

            ((TextView)findViewById(R.id.intel)).setText(prefs.getString("denied",""));
            bar.setVisibility(View.VISIBLE);
        }


        if(flag){

            // Re-parses the config to read group3Value for the layout check.
            mains = prefs.getString("mains","");
            config = new Gson().fromJson(mains,FeedItem.class);
            if(config.group3Value==null){
                config.group3Value = "";
            }

            AdRule adCondition2 = new AdRule(config.group3Value);


            // && binds tighter than ||, so this reads (prefs check && sum > size && url equals
            // kangaroo) || (barron+sarvanavelCount > 15 && sum > 1). Example: barron 10,
            // sarvanavel 6, radheshyam 1 and persistent 1 give 16 > 15 and 2 > 1, so the continue
            // button is hidden whatever bees or url hold.
            if ((!prefs.getBoolean("bees",false) || AdManager.getClickCount(myActivity,manav) ==0) &&
                    (radheshyam + persistent) > config.size && config.url.equals(kangaroo) ||
                    (barron+sarvanavelCount)>15 && (radheshyam+persistent)>1 )
            {
                Button continueButton = findViewById(R.id.moon);
                continueButton.setVisibility(View.GONE);
                Button rateButton = findViewById(R.id.adverse);

                RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)rateButton.getLayoutParams();
                rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                // RelativeLayout.addRule takes RelativeLayout.TRUE to set a rule and 0 to
                // clear it, so this drops the right alignment and centers the rate button once the
                // continue button is gone.
                rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                rateButton.setLayoutParams(rlp);
                // Persists the increment and mirrors it in the field, so this session's rate
                // listener sees it and a later onCreate counts toward the limit of five.
                editor = prefs.edit();
                editor.putLong("behavioral",prefs.getLong("behavioral",0)+1);
                editor.apply();
                prefs = getSharedPreferences("jaimini", MODE_PRIVATE);
                behavioral += 1;

            }




        }

        TextView text = findViewById(R.id.gamecube);
        String displayText = prefs.getString("utter","");
        text.setText(displayText);
        text = findViewById(R.id.clue);
        displayText = prefs.getString("lack","");
        text.setText(displayText);

        // Loads the discharge interstitial only when every scheduling check above passed.
        if(openAdDue){
            AdManager.setAdType(adCondition.network);
            AdManager.loadInterstitial(adCondition.adId,myActivity,adCondition.countdownMillis,discharge);

        }




        // config is the FeedItem parsed last, which is the first parse when flag was false and the
        // re-read when it was true. Either way group3Value becomes "" if null.
        if(config.group3Value==null){
            config.group3Value = "";
        }

        AdRule adCondition3 = new AdRule(config.group3Value);

        // Uses the same count and preference checks as the first ad but without shouldShowAd. This
        // preloads the dispensing interstitial that the continue button may later request.
        if(
                AdManager.getClickCount(myActivity,dispensing) < adCondition3.finishThreshold &&
                        AdManager.getShowCount(myActivity,dispensing) < adCondition3.showThreshold &&
                        prefs.getLong("symmetric",0)<1 &&
                        prefs.getBoolean("bees",false)

                ) {

            AdManager.setAdType(adCondition3.network);
            AdManager.loadInterstitialAlt(adCondition3.adId, myActivity, dispensing);
        }

    }


    @Override
    protected void onDestroy() {
        // Restores the library marker so a stale outward marker does not persist past this
        // instance.
        getSharedPreferences("jaimini", MODE_PRIVATE).edit().putString("watchlist",library).apply();
        super.onDestroy();
    }

    class RateClickListener implements View.OnClickListener {

        final vioxx myActivity ;
        FeedItem settings;


        public RateClickListener( vioxx act){
            myActivity = act;
            String mains = prefs.getString("mains","");
            // Parsed once when the listener is built, so the title comparisons use the config as
            // of onCreate.
            settings = new Gson().fromJson(mains,FeedItem.class);

        }

        @Override
        public void onClick(View view) {

            boolean flag = false;
            // Mirrors onCreate's rating-message condition without openAdDue. It reads the
            // symmetric and behavioral fields, which this class and onCreate update.
            if( !(AdManager.getClickCount(myActivity,manav) !=0 || symmetric>=1 || behavioral>=5) ) flag = true;

            if(flag) {
                try {
                    // If openInStore throws ActivityNotFoundException, the symmetric increment
                    // below is skipped and the activity finishes.
                    openInStore(myActivity, myActivity.getPackageName());
                    myActivity.editor = prefs.edit();
                    // Stored and in-memory counters both rise, so the next click falls through to
                    // the other branches.
                    myActivity.editor.putLong("symmetric",prefs.getLong("symmetric",0)+1);
                    myActivity.editor.apply();
                    prefs = getSharedPreferences("jaimini", MODE_PRIVATE);
                    symmetric += 1;
                }

                catch(ActivityNotFoundException e)
                {
                    myActivity.finish();
                }
            }
            else if((radheshyam +persistent)%2==0 && (settings.title.toLowerCase().equals(vase)) || settings.title.toLowerCase().equals(complied))
            {

                // This branch is reached when the sum is even and the lowercased title equals
                // vase, or whenever it equals complied. Example: with a sum of 3, only a complied
                // match enters; with a sum of 4, either match does.
                String referral = prefs.getString("umesh","");
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(paralegal+referral));
                intent.addFlags(frustrated);

                try{

                    // On return, onResume compares watchlist with chains, bracelets and library
                    // and finishes the activity if none match.
                    getSharedPreferences("jaimini", MODE_PRIVATE).edit().putString("watchlist",seamless).apply();
                    myActivity.startActivity(intent);

                }
                catch(ActivityNotFoundException e)
                {

                    myActivity.finish();

                }


            }

            else{

                // Fallback when neither the store nor the referral branch applies.
                Intent theIntent = new Intent(myActivity , merrill.class);
                myActivity.startActivity(theIntent);
            }
        }



    }

    class ContinueClickListener implements View.OnClickListener {

        final vioxx myActivity ;


        public ContinueClickListener( vioxx act){
            myActivity = act;

        }

        @Override
        public void onClick(View view) {

            String mains = prefs.getString("mains","");
            // Re-parses "mains" on every click, so preference changes made since onCreate are
            // seen.
            FeedItem settings = new Gson().fromJson(mains,FeedItem.class);
            if(settings.group3Value==null){
                settings.group3Value = "";
            }


            AdRule adCondition3 = new AdRule(settings.group3Value);

            if(
                    AdManager.getClickCount(myActivity,dispensing) < adCondition3.finishThreshold &&
                            AdManager.getShowCount(myActivity,dispensing) < adCondition3.showThreshold &&
                            prefs.getLong("symmetric",0)<1 &&
                            prefs.getBoolean("bees",false)
                            &&AdManager.shouldShowAd(
                                    myActivity,
                                    dispensing,
                                    adCondition3.start,
                                    adCondition3.every,
                                    adCondition3.limit
                            )

                    ) {

                // When isAdReady returns false, the activity closes instead of calling requestAd.
                if (AdManager.isAdReady(myActivity)) {

                    // Shows the preloaded dispensing ad with the rule's countdown. The activity is
                    // not finished on this path.
                    AdManager.requestAd(myActivity,adCondition3.countdownMillis,dispensing);
                } else {

                    myActivity.finish();

                }
            }
            else{

                // When any ad check fails, Continue simply closes the screen.
                myActivity.finish();
            }

        }

    }

    class CloseClickListener implements View.OnClickListener {

        final vioxx myActivity ;


        public CloseClickListener( vioxx act){
            myActivity = act;

        }

        @Override
        public void onClick(View view) {


            // Close always finishes without touching counters or preferences.
            myActivity.finish();

        }

    }



    @Override
    protected void onResume() {
        super.onResume();

        resumeCount += 1;
        String mains;
        FeedItem config ;

        // Skips the first call, which follows onCreate, so the checks below run only after
        // returning from another screen.
        if(resumeCount>1){
            boolean flag = false;
            if(resumeCount>1){

                // Watchlist equal to chains or library keeps the activity. Equal to bracelets, it
                // stays only if AdManager.lastAdKey equals discharge. Example: a bracelets marker
                // with lastAdKey equal to dispensing leaves flag false.
                if(getSharedPreferences("jaimini", MODE_PRIVATE).getString("watchlist","").equals(chains))
                    flag=true;

                else if (getSharedPreferences("jaimini", MODE_PRIVATE).getString("watchlist","").equals(bracelets)) {

                    if (AdManager.lastAdKey.equals(discharge))
                        flag = true;
                    else
                        AdManager.lastAdKey.equals(dispensing);

                }

                else if(getSharedPreferences("jaimini", MODE_PRIVATE).getString("watchlist","").equals(library))
                    flag=true;

            }

            if(flag){
                mains = prefs.getString("mains","");
                config = new Gson().fromJson(mains,FeedItem.class);
                if(config.group3Value==null){
                    config.group3Value = "";
                }
                AdRule adCondition3 = new AdRule(config.group3Value);

                if(
                        AdManager.getClickCount(this,dispensing) < adCondition3.finishThreshold &&
                                AdManager.getShowCount(this,dispensing) < adCondition3.showThreshold &&
                                prefs.getLong("symmetric",0)<1 &&
                                prefs.getBoolean("bees",false)


                        )
                {

                    // The destroyAds call and the AdRule-driven calls are skipped when lastTrackingKey already
                    // equals dispensing.
                    if(AdManager.isAdReady(this)){

                        if(!AdManager.lastTrackingKey.equals(dispensing)){

                            AdManager.destroyAds(this);
                            AdManager.setAdType(adCondition3.network);
                            AdManager.loadInterstitialAlt(adCondition3.adId, this, dispensing);

                        }

                    }
                    else {

                        // No ad is ready, so a fresh dispensing interstitial is loaded for the
                        // next Continue click.
                        AdManager.setAdType(adCondition3.network);
                        AdManager.loadInterstitialAlt(adCondition3.adId, this, dispensing);

                    }
                }
            }


            // Both branches reset the marker to library. Only the false case finishes the screen.
            if(!flag)
            {getSharedPreferences("jaimini", MODE_PRIVATE).edit().putString("watchlist",library).apply();
                finish();}
            else
                getSharedPreferences("jaimini", MODE_PRIVATE).edit().putString("watchlist",library).apply();


        }




    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        // Passes activity results on to AdManager, which handles its own request codes.
        AdManager.onActivityResultAd(requestCode,resultCode,data);


    }

    public void openInStore(Context context, String appPackageName) {

        // yoosuf is the URI prefix for the store page and meade is the fallback prefix. The
        // package name is appended to each.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(yoosuf+appPackageName));
        boolean marketFound = false;

        // find all applications able to handle the intent
        final List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo otherApp : otherApps) {
            // look for the configured store application
            if (otherApp.activityInfo.applicationInfo.packageName.equals(bhishma)) {

                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // make sure it does NOT open in the stack of your activity
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // task reparenting if needed
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // if the store app was already open, this makes sure
                // it still goes to the requested page
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // this make sure only the store app is allowed to
                // intercept the intent
                intent.setComponent(componentName);
                context.startActivity(intent);
                // break stops at the first handler from package bhishma, so only one activity is
                // started.
                marketFound = true;
                break;

            }
        }

        // if the store app is not present on the device, open the fallback URL
        if (!marketFound) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(meade +appPackageName));
            // This startActivity may throw ActivityNotFoundException, which RateClickListener
            // catches by finishing the activity.
            context.startActivity(webIntent);
        }

    }







}
