/*
 * Loads and shows interstitial ads through AdMob, Facebook or Unity Ads, choosing the SDK by
 * comparing adType with three type names read from the "jaimini" preferences, and keeps per-day
 * counters in those same preferences. All state is static and shared. init must run first,
 * setAdType must run before any load, and a load call records currentActivity, which later calls
 * compare against. The primary slot (loadInterstitial) goes to launchAd as soon as its ad loads.
 * The Alt slot (loadInterstitialAlt) is loaded ahead, checked with isAdReady and shown through
 * requestAd. Both end in showLoadedAd, directly or after syrian returns RESULT_OK to
 * onActivityResultAd; shows raise "labeling" counters and clicks or completions raise "genetic"
 * counters.
 */
package com.renritor.wallpaper.chocolatebestwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class AdManager {


    /**
     * Lowercases only the caller's value, so it matches a stored type name only if that name is
     * stored in lowercase. A null argument throws here, and a load called before this method
     * throws a NullPointerException at its first adType.equals, which the load's catch block
     * reports.
     */
    public static void setAdType(String adType) {
        AdManager.adType = adType.toLowerCase();
    }

    /**
     * Handle to the "jaimini" preferences, reassigned from the activity passed to almost every
     * method; listeners and showLoadedAd read whichever handle was set last.
     */
    private static SharedPreferences prefs;
    private static String adType;
    private static Activity lastActivity;
    private static Activity currentActivity;
    /**
     * Request code used to start syrian for a result and to recognise that result in
     * onActivityResultAd; parsed once in init.
     */
    private static int adRequestCode;
    private static String adMobAdType;
    private static String fbAdType;
    private static String unityAdType;
    public static String trackingKey;
    public static String trackingKeyAlt;
    public static String lastTrackingKey;
    public static String lastAdKey;
    private static Context appContext;
    private static Context toastContext;
    /**
     * dash and emptyString are set only in init, and every counter key strips dashes from the date
     * with them, so the counter methods need init to have run.
     */
    private static String dash;
    private static String errorSuffix;
    private static String requestCodeDefault;
    private static String emptyString;
    /**
     * Primary-slot ads, created by loadInterstitial and shown by showLoadedAd when fromLaunchAd is
     * true.
     */
    private static InterstitialAd fbInterstitial;
    private static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Alt-slot AdMob ad, created by loadInterstitialAlt, polled by isAdReady and shown when
     * fromLaunchAd is false.
     */
    public static com.google.android.gms.ads.InterstitialAd adMobInterstitialAlt;
    private static AdRequest adRequest;
    /**
     * Unity ids parsed from the "gameId#placementId" string; the plain pair belongs to the primary
     * slot and the Alt pair to the Alt slot.
     */
    public static String unityGameId = "";
    public static String unityPlacementId = "";
    public static String unityGameIdAlt = "";
    public static String unityPlacementIdAlt = "";
    private static InterstitialAd fbInterstitialAlt;
    /**
     * Raised by both load methods and reset only by the first init; isAdReady reports false while
     * it is zero.
     */
    private static int loadCount = 0;



    /**
     * The fbAdType == null guard lets only the first call read preferences. getString never
     * returns null here because of the "" default, so later calls do nothing even if the stored
     * values change.
     */
    public static void init(Activity activity) {
        if(fbAdType == null) {
            prefs= activity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);

            loadCount = 0;
            emptyString = "";
            errorSuffix = prefs.getString("ieee", emptyString);
            requestCodeDefault = prefs.getString("loyola", emptyString);
            fbAdType = prefs.getString("debugging", emptyString);
            adMobAdType = prefs.getString("benches", emptyString);
            unityAdType = prefs.getString("defeated", emptyString);
            // Parses "skinny", falling back to the string under "loyola". If both are missing,
            // parseInt("") throws NumberFormatException, and because fbAdType is already set,
            // later init calls will not try again.
            adRequestCode = Integer.parseInt(prefs.getString("skinny", requestCodeDefault));
            dash = "-";
        }
    }

    /**
     * Reads today's show count for key from "labeling" + yyyymmdd + key, giving 0 when nothing has
     * been stored under that key. A new day gives a new key, so counts start again at 0 each day
     * while the older keys stay stored.
     */
    public static long getShowCount(Activity activity, String key) {
        String currentKey = "labeling";
        String date = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);
        currentKey = currentKey + date + key;
        prefs= activity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);

        long count = prefs.getLong(currentKey, 0);

        return count;
    }

    /**
     * Same as getShowCount, but for the "genetic" counters raised by the click and completion
     * callbacks.
     */
    public static long getClickCount(Activity activity, String key) {
        String currentKey = "genetic";
        String date = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);
        currentKey = currentKey + date + key;
        prefs= activity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);

        long count = prefs.getLong(currentKey, 0);

        return count;
    }

    // Counts this call for the tracker; an ad is due after "start" calls, then every "every" calls, up to "limit" displays
    public static Boolean shouldShowAd(Activity activity, String tracker, Long start, Long every, Long limit) {
        prefs= activity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "migrants" + tracker;
        Long value = prefs.getLong(key, 0);
        value = value + 1;
        editor.putLong(key, value);
        editor.apply();

        prefs= activity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);
        String displayKey = "stayed" + tracker;
        Long displayedCount = prefs.getLong(displayKey, 0);
        // The remainder is worked out only once value > start, because && short-circuits; there an
        // every of 0 throws ArithmeticException when the Long values unbox.
        Long offset = value - start - 1;
        if (value > start && (offset % every == 0) && displayedCount < limit) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Loads the primary slot, which shows itself: each SDK's load callback calls launchAd with the
     * captured countdownMillis and key. trackingKey is static, so a later load changes the key
     * that earlier listeners count clicks under.
     */
    public static void loadInterstitial(String adId, Activity activity, final Long countdownMillis, final String key) {

        prefs= activity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);

        try {

            currentActivity = activity;
            toastContext = currentActivity;
            trackingKey = key;
            lastTrackingKey = key;
            loadCount = loadCount + 1;

            if (adType.equals(adMobAdType)) {
                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitial.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();

                // AdMob listener: a load goes to launchAd, a failure is logged, and leaving the
                // app counts as a click.
                adMobInterstitial.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {
                        // Goes through launchAd, so the impression is counted and syrian runs
                        // first when countdownMillis is non-zero.
                        if (adMobInterstitial != null) {
                            AdManager.launchAd(currentActivity, countdownMillis, key);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int error) {

                        System.out.println(error + errorSuffix);
                        // Toasts throughout this class appear only when the "vertically" boolean
                        // preference is true; otherwise failures go only to stdout or the log.
                        if (prefs.getBoolean("vertically", false)) {

                            Toast.makeText(toastContext, error + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Raises two "genetic" counters for today, one under trackingKey and one
                        // under the group key stored as "manav". Both values are read before
                        // apply, so if the two keys are equal (say both 5), each put writes 6 to
                        // the same key and the count goes up by 1, not 2.
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentKey = "genetic";
                        String date = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);
                        currentKey = currentKey + date + trackingKey;
                        long count = prefs.getLong(currentKey, 0);
                        count = count + 1;
                        editor.putLong(currentKey, count);

                        String groupKey = prefs.getString("manav", emptyString);
                        String currentKey2 = "genetic";
                        currentKey2 = currentKey2 + date + groupKey;
                        long count2 = prefs.getLong(currentKey2, 0);
                        count2 = count2 + 1;
                        editor.putLong(currentKey2, count2);

                        editor.apply();

                        prefs= currentActivity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);


                    }

                    @Override
                    public void onAdOpened() {


                    }
                });
                adMobInterstitial.loadAd(adRequest);
            } else if (adType.equals(fbAdType)) {
                fbInterstitial = new InterstitialAd(activity, adId);

                // Facebook listener: it reacts the same way as the AdMob one, with onAdClicked
                // taking the place of leaving the app.
                fbInterstitial.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("vertically", false)) {

                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();

                        }


                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Goes through launchAd, like the AdMob branch.
                        if (fbInterstitial != null) {

                            AdManager.launchAd(currentActivity, countdownMillis, key);
                        }


                    }

                    // The same two-counter update as the AdMob leave-app callback, with the same
                    // single increment when trackingKey equals the "manav" group key.
                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentKey = "genetic";
                        String date = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);
                        currentKey = currentKey + date + trackingKey;
                        long count = prefs.getLong(currentKey, 0);
                        count = count + 1;
                        editor.putLong(currentKey, count);
                        String groupKey = prefs.getString("manav", emptyString);
                        String currentKey2 = "genetic";
                        currentKey2 = currentKey2 + date + groupKey;
                        long count2 = prefs.getLong(currentKey2, 0);
                        count2 = count2 + 1;
                        editor.putLong(currentKey2, count2);

                        editor.apply();

                        prefs= currentActivity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {


                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {


                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {


                    }
                });

                fbInterstitial.loadAd();
            } else if (adType.equals(unityAdType)) {
                // Unity ids come as "gameId#placementId"
                String[] ids = adId.split("#");

                unityGameId = "";
                unityPlacementId = "";

                if (ids.length == 2) {
                    unityGameId = ids[0];
                    unityPlacementId = ids[1];

                    // The SDK is initialised only when the placement is not ready yet; when it is
                    // already ready, this branch neither initialises nor calls launchAd.
                    if (!UnityAds.isReady(unityPlacementId)) {
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String placementId) {
                                // Only readiness of the placement parsed above starts launchAd.
                                // unityPlacementId is static, so the check uses the latest loaded
                                // id.
                                if (placementId.equals(unityPlacementId)) {
                                    AdManager.launchAd(currentActivity, countdownMillis, key);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String placementId) {

                            }

                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
                                // COMPLETED and ERROR both raise the two "genetic" counters, and
                                // SKIPPED changes nothing.
                                if (state == UnityAds.FinishState.COMPLETED) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String currentKey = "genetic";
                                    String date = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);
                                    currentKey = currentKey + date + trackingKey;
                                    long count = prefs.getLong(currentKey, 0);
                                    count = count + 1;
                                    editor.putLong(currentKey, count);
                                    String groupKey = prefs.getString("manav", emptyString);
                                    String currentKey2 = "genetic";
                                    currentKey2 = currentKey2 + date + groupKey;
                                    long count2 = prefs.getLong(currentKey2, 0);
                                    count2 = count2 + 1;
                                    editor.putLong(currentKey2, count2);

                                    editor.apply();

                                    prefs= currentActivity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);


                                } else if (state == UnityAds.FinishState.SKIPPED) {

                                } else if (state == UnityAds.FinishState.ERROR) {

                                    SharedPreferences.Editor editor = prefs.edit();
                                    String currentKey = "genetic";
                                    String date = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);
                                    currentKey = currentKey + date + trackingKey;
                                    long count = prefs.getLong(currentKey, 0);
                                    count = count + 1;
                                    editor.putLong(currentKey, count);
                                    String groupKey = prefs.getString("manav", emptyString);
                                    String currentKey2 = "genetic";
                                    currentKey2 = currentKey2 + date + groupKey;
                                    long count2 = prefs.getLong(currentKey2, 0);
                                    count2 = count2 + 1;
                                    editor.putLong(currentKey2, count2);

                                    editor.apply();

                                    prefs= currentActivity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);


                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                System.out.println(message);
                                if (prefs.getBoolean("vertically", false)) {

                                    Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();

                                }
                            }
                        }, prefs.getBoolean("vertically", false));
                    }
                } else {
                    // A Unity id without exactly two '#'-separated parts shows the text stored
                    // under "fadi"; nothing is loaded.
                    if (prefs.getBoolean("vertically", false)) {

                        Toast.makeText(toastContext, prefs.getString("fadi", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            if (prefs.getBoolean("vertically", false)) {
                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Loads the Alt slot without showing it: its load callbacks do nothing. The ad waits for
     * isAdReady and requestAd, and clicks are counted under trackingKeyAlt.
     */
    public static void loadInterstitialAlt(String adId, Activity activity, String key) {
        prefs= activity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);


        try {

            currentActivity = activity;
            toastContext = currentActivity;

            trackingKeyAlt = key;
            lastTrackingKey = key;
            loadCount = loadCount + 1;

            if (adType.equals(adMobAdType)) {

                adMobInterstitialAlt = new com.google.android.gms.ads.InterstitialAd(activity);
                adMobInterstitialAlt.setAdUnitId(adId);
                adRequest = new AdRequest.Builder().build();

                // Same handling as the primary AdMob listener, except that a load does nothing and
                // failures go to Log.e under the "ibhanan" tag.
                adMobInterstitialAlt.setAdListener(new AdListener() {

                    @Override
                    public void onAdLoaded() {

                    }

                    @Override
                    public void onAdFailedToLoad(int error) {
                        Log.e("ibhanan", error + errorSuffix);
                        if (prefs.getBoolean("vertically", false)) {

                            Toast.makeText(toastContext, error + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                        // The same two-counter "genetic" update as the primary slot, keyed by
                        // trackingKeyAlt and the "manav" group key; equal keys again give a single
                        // increment.
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentKey = "genetic";
                        String date = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);
                        currentKey = currentKey + date + trackingKeyAlt;
                        long count = prefs.getLong(currentKey, 0);
                        count = count + 1;
                        editor.putLong(currentKey, count);
                        String groupKey = prefs.getString("manav", emptyString);
                        String currentKey2 = "genetic";
                        currentKey2 = currentKey2 + date + groupKey;
                        long count2 = prefs.getLong(currentKey2, 0);
                        count2 = count2 + 1;
                        editor.putLong(currentKey2, count2);

                        editor.apply();

                        prefs= currentActivity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);


                    }

                    @Override
                    public void onAdOpened() {


                    }
                });
                adMobInterstitialAlt.loadAd(adRequest);
            } else if (adType.equals(fbAdType)) {
                fbInterstitialAlt = new InterstitialAd(activity, adId);

                // Facebook Alt listener; only clicks and errors have effects.
                fbInterstitialAlt.setAdListener(new InterstitialAdListener() {

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("ibhanan", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("vertically", false)) {

                            Toast.makeText(toastContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Counts a click twice, under trackingKeyAlt and under the "manav" group
                        // key, with the same equal-key behaviour as above.
                        SharedPreferences.Editor editor = prefs.edit();
                        String currentKey = "genetic";
                        String date = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);
                        currentKey = currentKey + date + trackingKeyAlt;
                        long count = prefs.getLong(currentKey, 0);
                        count = count + 1;
                        editor.putLong(currentKey, count);
                        String groupKey = prefs.getString("manav", emptyString);
                        String currentKey2 = "genetic";
                        currentKey2 = currentKey2 + date + groupKey;
                        long count2 = prefs.getLong(currentKey2, 0);
                        count2 = count2 + 1;
                        editor.putLong(currentKey2, count2);

                        editor.apply();

                        prefs= currentActivity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);


                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {


                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {


                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {


                    }
                });
                fbInterstitialAlt.loadAd();

            } else if (adType.equals(unityAdType)) {
                // Unity ids come as "gameId#placementId"
                String[] ids = adId.split("#");
                unityGameIdAlt = "";
                unityPlacementIdAlt = "";

                if (ids.length == 2) {
                    unityGameIdAlt = ids[0];
                    unityPlacementIdAlt = ids[1];


                    // As in the primary slot, initialisation happens only when the Alt placement
                    // is not already ready; readiness is checked later by isAdReady.
                    if (!UnityAds.isReady(unityPlacementIdAlt)) {
                        UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // COMPLETED and ERROR both raise two "genetic" counters through
                                // the same steps as the primary Unity listener; SKIPPED changes
                                // nothing.
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String currentKey = "genetic";
                                    String date = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);
                                    currentKey = currentKey + date + trackingKey;
                                    long count = prefs.getLong(currentKey, 0);
                                    count = count + 1;
                                    editor.putLong(currentKey, count);

                                    String groupKey = prefs.getString("manav", emptyString);
                                    String currentKey2 = "genetic";
                                    currentKey2 = currentKey2 + date + groupKey;
                                    long count2 = prefs.getLong(currentKey2, 0);
                                    count2 = count2 + 1;
                                    editor.putLong(currentKey2, count2);

                                    editor.apply();

                                    prefs= currentActivity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);


                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String currentKey = "genetic";
                                    String date = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);
                                    currentKey = currentKey + date + trackingKey;
                                    long count = prefs.getLong(currentKey, 0);
                                    count = count + 1;
                                    editor.putLong(currentKey, count);

                                    String groupKey = prefs.getString("manav", emptyString);
                                    String currentKey2 = "genetic";
                                    currentKey2 = currentKey2 + date + groupKey;
                                    long count2 = prefs.getLong(currentKey2, 0);
                                    count2 = count2 + 1;
                                    editor.putLong(currentKey2, count2);

                                    editor.apply();

                                    prefs= currentActivity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);


                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                System.out.println(s);
                                if (prefs.getBoolean("vertically", false)) {

                                    Toast.makeText(toastContext, s, Toast.LENGTH_LONG).show();

                                }
                            }
                        }, prefs.getBoolean("vertically", false));
                    }
                }

            } else {
                // Reached when adType matches none of the three type names. In this method a Unity
                // id that fails the length check shows nothing.
                if (prefs.getBoolean("vertically", false)) {

                    Toast.makeText(toastContext,
                            toastContext.getSharedPreferences("jaimini",
                                    Context.MODE_PRIVATE).getString("fadi", emptyString), Toast.LENGTH_LONG).show();

                }
            }
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Log.e("ibhanan", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("vertically", false)) {

                Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Reports whether the Alt slot can be shown in this activity. It needs a prior load, and the
     * activity's class name must match currentActivity's, so another instance of the same class
     * passes. Then the matching SDK is asked whether the Alt ad is loaded.
     */
    public static boolean isAdReady(Activity activity) {

        if (currentActivity == null) return false;
        if(activity == null) return false;

        prefs=  activity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);


        // Only the local class names are compared, not the instances.
        if (currentActivity.getLocalClassName().equals(activity.getLocalClassName()) == false) {
            return false;
        }

        try {
            if (loadCount == 0) {
                return false;
            }

            if (adType.equals(adMobAdType)) {
                if (adMobInterstitialAlt == null) return false;
                return adMobInterstitialAlt.isLoaded();
            } else if (adType.equals(fbAdType)) {
                if (fbInterstitialAlt == null) return false;
                return fbInterstitialAlt.isAdLoaded();
            } else if (adType.equals(unityAdType)) {
                unityGameId = "";
                unityPlacementId = "";

                // Checks only the Alt placement; the primary slot is never consulted here.
                return UnityAds.isReady(unityPlacementIdAlt);
            } else {
                if (prefs.getBoolean("vertically", false)) {

                    Toast.makeText(appContext, prefs.getString("fadi", emptyString), Toast.LENGTH_LONG).show();
                }

                return false;
            }
        } catch (Exception e) {
            Log.e("ibhanan", e.getMessage() + errorSuffix);
            if (prefs.getBoolean("vertically", false)) {

                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }

            return false;
        }

    }

    /**
     * Set to true by launchAd and false by requestAd, and read by showLoadedAd to pick the primary
     * or the Alt slot. If another launch or request runs while syrian is open, the flag changes
     * which slot is shown when the result arrives.
     */
    private static boolean fromLaunchAd;
    /**
     * Shows the Alt slot for a caller. It stops with the "wears" toast when the activity's class
     * differs from the one that last loaded. Otherwise it raises today's "labeling" counters for
     * adKey and the "manav" group key, then shows the ad now or after syrian.
     */
    public static void requestAd(final Activity activity, final long countdownMillis, final String adKey) {
        prefs=  activity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);
        fromLaunchAd = false;
        try {
            lastActivity = activity;
            appContext = lastActivity.getApplicationContext();

            // When no load has run, currentActivity is null; the resulting NullPointerException is
            // logged by the catch block below and nothing is counted.
            if (currentActivity.getLocalClassName().equals(lastActivity.getLocalClassName()) == false) {
                if (prefs.getBoolean("vertically", false)) {

                    Toast.makeText(appContext, prefs.getString("wears", emptyString), Toast.LENGTH_LONG).show();
                }

                return;
            }

            // The count goes up before the ad is known to show, so a cancelled syrian or a missing
            // ad still counts. As with the click counters, equal adKey and group keys give one
            // increment.
            lastAdKey = adKey;
            SharedPreferences.Editor editor = prefs.edit();
            String currentKey = "labeling";
            String date = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);
            currentKey = currentKey + date + adKey;
            long count = prefs.getLong(currentKey, 0);
            count = count + 1;
            editor.putLong(currentKey, count);

            String key = prefs.getString("manav", emptyString);
            String currentKey2 = "labeling";
            currentKey2 = currentKey2 + date + key;
            long count2 = prefs.getLong(currentKey2, 0);
            count2 = count2 + 1;
            editor.putLong(currentKey2, count2);

            editor.apply();

            prefs= activity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);


            // A non-zero countdownMillis first opens syrian for a result, and the ad is shown only when
            // onActivityResultAd gets RESULT_OK with adRequestCode. Zero shows at once.
            if (countdownMillis != 0) {
                Intent i = new Intent(appContext, syrian.class);
                i.putExtra("brief", countdownMillis);
                i.putExtra("kaartikeya", prefs.getString("kaartikeya", emptyString));

                // The ad appears only if the activity's result reaches onActivityResultAd with
                // RESULT_OK.
                lastActivity.startActivityForResult(i, adRequestCode);
            } else {
               showLoadedAd();
            }
        } catch (Exception ex) {
            Log.e("ibhanan", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("vertically", false)) {

                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Entry point for the primary slot, called by the load listeners. It skips the activity check
     * that requestAd makes, sets fromLaunchAd, and raises the same two "labeling" counters.
     */
    public static void launchAd(final Activity activity, final long countdownMillis, final String adKey) {
        prefs=  activity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);
        fromLaunchAd = true;
        try {

            lastAdKey = adKey;
            SharedPreferences.Editor editor = prefs.edit();
            String currentKey = "labeling";
            String date = new java.sql.Date(System.currentTimeMillis()).toString().replace(dash, emptyString);
            currentKey = currentKey + date + adKey;
            long count = prefs.getLong(currentKey, 0);
            count = count + 1;
            editor.putLong(currentKey, count);

            String key = prefs.getString("manav", emptyString);
            String currentKey2 = "labeling";
            currentKey2 = currentKey2 + date + key;
            long count2 = prefs.getLong(currentKey2, 0);
            count2 = count2 + 1;
            editor.putLong(currentKey2, count2);

            editor.apply();

            prefs= activity.getSharedPreferences("jaimini", Context.MODE_PRIVATE);


            if (countdownMillis != 0) {

                // Copies the "chains" string into "watchlist" before syrian opens; showLoadedAd
                // later overwrites it with "bracelets".
                prefs.edit().putString("watchlist", prefs.getString("chains", emptyString)).apply();

                // Uses toastContext and currentActivity rather than the activity argument; from
                // the listeners these are the activity that started the load.
                Intent i = new Intent(toastContext, syrian.class);
                i.putExtra("brief", countdownMillis);
                i.putExtra("kaartikeya", prefs.getString("kaartikeya", emptyString));
                currentActivity.startActivityForResult(i, adRequestCode);
            } else {
                showLoadedAd();
            }
        } catch (Exception ex) {
            if (prefs.getBoolean("vertically", false)) {

                Toast.makeText(toastContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Releases ads for the current type. AdMob references are just cleared, the Facebook ads get
     * destroy() while their fields stay set, and Unity needs nothing. It returns at once when
     * setAdType has never run.
     */
    public static void destroyAds(Activity activity) {
        try {
            if (adType == null) return;

            if (adType.equals(adMobAdType)) {
                if (adMobInterstitialAlt != null) {

                    adMobInterstitialAlt = null;
                }
                if (adMobInterstitial != null) {

                    adMobInterstitial = null;
                }

            } else if (adType.equals(fbAdType)) {
                if (fbInterstitialAlt != null) {
                    fbInterstitialAlt.destroy();
                }
                if (fbInterstitial != null) {
                    fbInterstitial.destroy();
                }
            } else if (adType.equals(unityAdType)) {

            } else {
                if (prefs.getBoolean("vertically", false)) {

                    Toast.makeText(activity, prefs.getString("fadi", emptyString), Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
            Log.e("ibhanan", e.getMessage());
            if (prefs.getBoolean("vertically", false)) {

                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    /**
     * Requests other than adRequestCode, and any result other than RESULT_OK, are ignored, so
     * closing syrian another way skips the ad after its show was already counted.
     */
    static void onActivityResultAd(int requestCode, int resultCode, Intent data) {
        if (requestCode == adRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                AdManager.showLoadedAd();
            }
        }
    }

    /**
     * Shows the slot chosen by fromLaunchAd for the current SDK, first writing the "bracelets"
     * string into "watchlist". AdMob and Facebook skip a null ad without a message, while Unity
     * shows the placement on currentActivity with no readiness check. It relies on prefs having
     * been set by an earlier call.
     */
    static void showLoadedAd() {

        try {

            String oldKey = prefs.getString("bracelets", emptyString);


            if (adType.equals(adMobAdType)) {
                if (fromLaunchAd == true) {
                    if (adMobInterstitial != null) {

                        prefs.edit().putString("watchlist", oldKey).apply();
                        adMobInterstitial.show();
                    }
                } else {
                    if (adMobInterstitialAlt != null) {

                        prefs.edit().putString("watchlist", oldKey).apply();
                        adMobInterstitialAlt.show();
                    }
                }
            } else if (adType.equals(fbAdType)) {
                if (fromLaunchAd == true) {
                    if (fbInterstitial != null) {

                        prefs.edit().putString("watchlist", oldKey).apply();

                        fbInterstitial.show();
                    }
                } else {
                    if (fbInterstitialAlt != null) {

                        prefs.edit().putString("watchlist", oldKey).apply();
                        fbInterstitialAlt.show();
                    }
                }
            } else if (adType.equals(unityAdType)) {
                if (fromLaunchAd == true) {

                    prefs.edit().putString("watchlist", oldKey).apply();
                    UnityAds.show(currentActivity, unityPlacementId);
                } else {

                    prefs.edit().putString("watchlist", oldKey).apply();
                    UnityAds.show(currentActivity, unityPlacementIdAlt);
                }
            } else {
                if (prefs.getBoolean("vertically", false)) {

                    Toast.makeText(appContext, prefs.getString("fadi", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            Log.e("ibhanan", ex.getMessage());
            if (prefs.getBoolean("vertically", false)) {

                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }
}
