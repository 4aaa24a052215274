package com.renritor.wallpaper.chocolatebestwallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Wallpaper browser. A thumbnail Gallery drives a large preview, and the buttons set, download or
 * share the selected wallpaper. onCreate also loads settings from a local cache or the Firebase
 * database, and those settings gate the calls into AdManager.
 */
public class statue extends Activity
        implements AdapterView.OnItemSelectedListener, View.OnClickListener {

    private Gallery gallery;
    private ImageView wallpaperView;

    private ArrayList<Integer> galleryIds;
    private ArrayList<Integer> wallpaperIds;
    private Bitmap currentBitmap;
    private WallpaperLoader loader;
    /**
     * These strings are filled in onCreate from the "jaimini" preferences, which loadPrefsFromRaw
     * populates. Each one is empty when its key is absent.
     */
    String kangaroo;
    String jimmy;
    String congenital;
    String bland;
    String ripper;
    String lords;
    String classes;
    String raj;
    String saatatya;
    String milap;
    String relaxed;
    String ieee;
    String cheyenne;
    String boutique;
    String chains;
    String bracelets;
    String judging;
    String sanyog;
    String norwegian;
    String middleware;
    String dispensing;
    String discharge;
    String library;
    String flavour;
    String annotate;
    String mobil;
    String referendum;
    String postcode;
    String nomination;
    String luxurious;
    String loyola;
    String asset;
    String platform;
    boolean remoteFetched;
    boolean introduce;
    boolean loadingPaused;
    String blindness;
    long randomSlot;
    int slotCount;
    String emptyString;
    long resumeCount;
    long adapterRefreshCount;
    long father;
    long babes;
    Long holders;
    Long remoteHolders;
    FeedItem freshConfig;
    FeedItem localConfig;
    RemoteSettings remoteSettings;
    RemoteSettings cachedSettings;
    FeedItem settings;
    String selectedName;
    String ipodLabel;
    FirebaseDatabase database;
    int pendingAction;
    int permissionRequestCode;
    DatabaseReference tabletRef;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    int scrollTriggers = 0;


    static void assignBitmap(statue statueActivity, Bitmap bitmap) {
        statueActivity.currentBitmap = bitmap;
    }

    static void assignLoader(statue statueActivity, WallpaperLoader wallpaperLoader) {
        statueActivity.loader = wallpaperLoader;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

          resumeCount = 0;
          adapterRefreshCount = 0;
        prefs = getSharedPreferences("jaimini", MODE_PRIVATE);
        editor = prefs.edit();
        // Must run after prefs is assigned and before any key below is read. Every string field,
        // and the numbers parsed from "father", come from the entries this call stores.
        loadPrefsFromRaw();
        emptyString = "";
        loyola = prefs.getString("loyola", emptyString);
        luxurious = prefs.getString("luxurious", emptyString);
        nomination = prefs.getString("nomination", emptyString);
        postcode = prefs.getString("postcode", emptyString);
        referendum = prefs.getString("referendum", emptyString);
        mobil = prefs.getString("mobil", emptyString);
        annotate = prefs.getString("annotate", emptyString);
        flavour = prefs.getString("flavour", emptyString);
        library = prefs.getString("library", emptyString);
        discharge = prefs.getString("discharge", emptyString);
        dispensing = prefs.getString("dispensing", emptyString);
        middleware = prefs.getString("middleware", emptyString);
        norwegian = prefs.getString("norwegian", emptyString);
        sanyog = prefs.getString("sanyog", emptyString);
        judging = prefs.getString("judging", emptyString);
        bracelets = prefs.getString("bracelets", emptyString);
        chains = prefs.getString("chains", emptyString);
        boutique = prefs.getString("boutique", emptyString);
        cheyenne = prefs.getString("cheyenne", emptyString);
        ieee = prefs.getString("ieee", emptyString);
        relaxed = prefs.getString("relaxed", emptyString);
        milap = prefs.getString("milap", emptyString);
        blindness = prefs.getString("blindness", emptyString);
        saatatya = prefs.getString("saatatya", emptyString);
        raj = prefs.getString("raj", emptyString);
        classes = prefs.getString("classes", emptyString);
        lords = prefs.getString("lords", emptyString);
        ripper = prefs.getString("ripper", emptyString);
        bland = prefs.getString("bland", emptyString);
        congenital = prefs.getString("congenital", emptyString);
        jimmy = prefs.getString("jimmy", emptyString);
        luxurious = prefs.getString("luxurious", emptyString);
        kangaroo = prefs.getString("kangaroo", emptyString);
        platform = prefs.getString("platform", emptyString);
        asset = prefs.getString("asset", emptyString);
        // Long.parseLong throws NumberFormatException if the stored value (or loyola as the
        // fallback) is empty or not a number.
        father = Long.parseLong(prefs.getString("father", loyola));
        babes = Long.parseLong(prefs.getString("babes", loyola));
        // slotCount must be at least 1. Random.nextInt throws IllegalArgumentException for zero or
        // a negative bound.
        slotCount = Integer.parseInt(prefs.getString("father", loyola));
        int versionCode = 0;
        try {
            final PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        scrollTriggers = 0;
        AdManager.init(this);
        Random rand = new Random();
       // randomSlot lies in 1..slotCount. checkRules compares it with settings.count to
       // decide whether "bees" stays true.
       randomSlot = rand.nextInt(slotCount) + 1;
      editor = prefs.edit();
        editor.putString("watchlist", mobil);
        // "whispered" counts every onCreate. "radheshyam", "persistent" and "behavioral" are reset
        // here, so they count within one launch only.
        editor.putLong("whispered", prefs.getLong("whispered", 0)+1);
        editor.putLong("radheshyam", 0);
        editor.putLong("persistent", 0);
        editor.putLong("behavioral", 0);
      // Each "stayed" key stores an independent value in 1..slotCount. The key is built by
      // appending a preference-derived string, so an empty string collapses entries onto the same
      // key.
      editor.putLong("stayed" + postcode, 1 + new Random().nextInt(slotCount));
        editor.putLong("stayed" + referendum, 1 + new Random().nextInt(slotCount));
        editor.putLong("stayed" + annotate, 1 + new Random().nextInt(slotCount));
        editor.putLong("stayed" + flavour, 1 + new Random().nextInt(slotCount));
        editor.putLong("stayed" + discharge, 1 + new Random().nextInt(slotCount));
        editor.putLong("stayed" + dispensing, 1 + new Random().nextInt(slotCount));
        editor.putLong("stayed" + norwegian, 1 + new Random().nextInt(slotCount));
        editor.putLong("stayed" + sanyog, 1 + new Random().nextInt(slotCount));
        editor.putBoolean("bees", true);
        editor.putBoolean("vertically", false);
        editor.putString("kaartikeya", prefs.getString("motor", emptyString));
        // apply() updates the in-memory values at once and writes to disk asynchronously, so the
        // reads below already see these values.
        editor.apply();
      prefs = getSharedPreferences("jaimini", MODE_PRIVATE);


        setupViews();
        Gson gson = new Gson();
        String json = prefs.getString("mains", emptyString);
        cachedSettings = new RemoteSettings();
        holders = 0L;
        // An empty "mains" means no settings are cached. holders then stays 0, and defaults are
        // written below.
        if(!json.equals(emptyString)){
            cachedSettings.motivate = gson.fromJson(json, FeedItem.class);
            holders = prefs.getLong("holders", 0L);
            cachedSettings.tablet = holders;
        }

        // After storeDefaults the local version equals father, so the holders >= father checks
        // below pass.
        if(holders == 0){
            storeDefaults();
            holders = father;
        }

        if (isNetworkAvailable()) {
            try{

                if(isPlayServicesAvailable(this)  )
                {
                    remoteHolders = null;

                    database = FirebaseDatabase.getInstance();
                    // Firebase path is judging followed by the "customs" value. The version number
                    // lives in its "tablet" child, and the whole settings object lives at the
                    // parent.
                    tabletRef = database.getReference(judging + prefs.getString("customs", emptyString)).child("tablet");
                    remoteFetched = false;
                    database.getReference(judging + prefs.getString("customs", emptyString)).child("tablet").addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            remoteFetched = true;
                            remoteHolders = dataSnapshot.getValue(Long.class);

                            // With no remote version yet, the defaults are published and treated
                            // as version father.
                            if(remoteHolders == null){
                                pushDefaults();
                                remoteHolders = new Long(father);
                            }

                            // Long.equals compares by value. The cached settings are used as they
                            // stand when both versions match.
                            if( remoteHolders.equals(holders) ){ //no change
                                checkRules();
                            }else if( remoteHolders == 999 && holders >= father ){
                                checkRules();
                            }else{ //fetch new settings
                                fetchRemoteSettings();
                            }

                        }
                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            remoteFetched = true;
                            // Error toasts appear only when "vertically" is true. checkRules sets
                            // it when settings.description equals boutique.
                            if( getSharedPreferences("jaimini", MODE_PRIVATE).getBoolean("vertically", false) ){
                                Toast.makeText(statue.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            // Settings are applied without a remote answer only if the cached
                            // version is at least father.
                            if(holders >= father){
                                checkRules();
                            }

                        }
                    });

                }else{
                    if( getSharedPreferences("jaimini", MODE_PRIVATE).getBoolean("vertically", false) ){
                        Toast.makeText(statue.this, "honeymoon", Toast.LENGTH_LONG).show();
                    }
                    if(holders >= father){
                        checkRules();
                    }
                }
            }catch (Exception secondEx){
                if( getSharedPreferences("jaimini", MODE_PRIVATE).getBoolean("vertically", false) ){
                    Toast.makeText(statue.this, secondEx.getMessage(), Toast.LENGTH_LONG).show();
                }
                if(holders >= father){
                    checkRules();
                }
            }

        }else{
            if(holders >= father){
                checkRules();
            }
        }

    }


    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE},permissionRequestCode);
    }
    /**
     * Publishes the defaults, with version father, to the database root for this path. A missing
     * or non-numeric "thursdays", "arrange", "struggles" or "jonathan" throws
     * NumberFormatException here.
     */
    private void pushDefaults(){

        freshConfig = new FeedItem();
        freshConfig.count = Long.parseLong(prefs.getString("thursdays", emptyString));
        freshConfig.endTime = 0L;
        freshConfig.total = Long.parseLong(prefs.getString("arrange", emptyString));
        freshConfig.startTime = Long.parseLong(prefs.getString("struggles", emptyString));
        freshConfig.size = Long.parseLong(prefs.getString("jonathan", emptyString));
        freshConfig.url = prefs.getString("parts", emptyString);
        freshConfig.title = prefs.getString("permits", emptyString);
        freshConfig.category = prefs.getString("umesh", emptyString);
        freshConfig.description = cheyenne;
        freshConfig.group1Name = emptyString;
        freshConfig.group1Value = emptyString;
        freshConfig.group2Name = emptyString;
        freshConfig.group2Value = emptyString;
        freshConfig.group3Name = emptyString;
        freshConfig.group3Value = emptyString;
        freshConfig.group4Name = emptyString;
        freshConfig.group4Value = emptyString;

        RemoteSettings remote = new RemoteSettings();
        remote.tablet = father;
        remote.motivate = freshConfig;

        database.getReference(judging + prefs.getString("customs", emptyString)).setValue(remote);
    }



    /**
     * Same default object as pushDefaults, but stored only locally as JSON in "mains", with
     * "holders" set to father.
     */
    private void storeDefaults(){

        freshConfig = new FeedItem();
        freshConfig.count = Long.parseLong(prefs.getString("thursdays", emptyString));
        freshConfig.endTime = 0L;
        freshConfig.total = Long.parseLong(prefs.getString("arrange", emptyString));
        freshConfig.startTime = Long.parseLong(prefs.getString("struggles", emptyString));
        freshConfig.size = Long.parseLong(prefs.getString("jonathan", emptyString));
        freshConfig.url = prefs.getString("parts", emptyString);
        freshConfig.title = prefs.getString("permits", emptyString);
        freshConfig.category = prefs.getString("umesh", emptyString);
        freshConfig.description = cheyenne;
        freshConfig.group1Name = emptyString;
        freshConfig.group1Value = emptyString;
        freshConfig.group2Name = emptyString;
        freshConfig.group2Value = emptyString;
        freshConfig.group3Name = emptyString;
        freshConfig.group3Value = emptyString;
        freshConfig.group4Name = emptyString;
        freshConfig.group4Value = emptyString;

        Gson gson = new Gson();
        String json = gson.toJson(freshConfig);
        editor.putLong("holders", father);
        editor.putString("mains", json);
        editor.apply(); //storing locally
        prefs = getSharedPreferences("jaimini", MODE_PRIVATE);

    }

    private void fetchRemoteSettings(){

        database.getReference(judging + prefs.getString("customs", emptyString)).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                remoteSettings = null;
                remoteSettings = dataSnapshot.getValue(RemoteSettings.class);
                // A null snapshot leaves the cache untouched, and checkRules is not called for
                // this launch.
                if(remoteSettings != null){


                    editor = prefs.edit();
                    Gson gson = new Gson();
                    String json = gson.toJson(remoteSettings.motivate);
                    editor.putString("mains", json); //local
                    editor.putLong("holders", remoteSettings.tablet); //local
                    editor.apply(); //storing locally
                    prefs = getSharedPreferences("jaimini", MODE_PRIVATE);
                    // Runs only after the new "mains" is applied, so it reads the downloaded
                    // settings.
                    checkRules();

                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(statue.this,"billings", Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Requires "mains" to hold JSON for FeedItem. There are two independent slots: the first is keyed
     * by annotate and configured by group2Name, the second by flavour and configured by
     * group2Value.
     */
    private void checkRules() {
        Gson gson = new Gson();
        settings = gson.fromJson(prefs.getString("mains", emptyString), FeedItem.class);

        // Example: with slotCount 100 and count 30, randomSlot is above 30 for 70 of the 100
        // values. "bees" is then cleared on about 70% of launches, which blocks every later
        // AdManager check that requires it.
        if( randomSlot > settings.count){
            editor.putBoolean("bees", false);
            editor.apply();
            prefs = getSharedPreferences("jaimini", MODE_PRIVATE);
        }

        // A match turns on error toasts and skips both slots.
        if(settings.description.equals(boutique)){
            editor.putBoolean("vertically", true);
            editor.apply();
            prefs = getSharedPreferences("jaimini", MODE_PRIVATE);
        }else{
            // Gson leaves absent fields null. AdRule always receives a non-null string.
            if(settings.group2Name == null) {
                settings.group2Name = "";
            }
            AdRule adCondition = new AdRule(settings.group2Name);
            if( AdManager.getClickCount(this,annotate) < adCondition.finishThreshold
                    && AdManager.getShowCount(this,annotate) < adCondition.showThreshold
                    && prefs.getLong("symmetric", 0) < 1
                    && prefs.getBoolean("bees", false)
                    && AdManager.shouldShowAd(this,annotate,
                    adCondition.start , adCondition.every, adCondition.limit) ){
                AdManager.setAdType( adCondition.network);
                AdManager.loadInterstitial(adCondition.adId, this, adCondition.countdownMillis, annotate);
            }
            if(settings.group2Value == null){
                settings.group2Value = "";
            }
            AdRule adCondition2 = new AdRule(settings.group2Value);
            if( AdManager.getClickCount(this,flavour) < adCondition2.finishThreshold
                    && AdManager.getShowCount(this,flavour) < adCondition2.showThreshold
                    && prefs.getLong("symmetric", 0) < 1
                    && prefs.getBoolean("bees", false) ){
                AdManager.setAdType( adCondition2.network);
                AdManager.loadInterstitialAlt(adCondition2.adId, this, flavour);
            }
        }
    }

    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(this,"android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    private void setWallpaperFromGallery(int index){
        try{
            setWallpaper(getResources().openRawResource(wallpaperIds.get(index)));
            setResult(RESULT_OK);
            onWallpaperSet();
        }catch (IOException e){
            Log.e("finished", e.getMessage());
        }
    }


    /**
     * Called from the thumbnail adapter. It re-reads "mains" so it sees any settings downloaded
     * after onCreate.
     */
    private void refreshAds(){
        settings = new Gson().fromJson(prefs.getString("mains", emptyString),FeedItem.class);

            if(settings.group2Value == null){
                settings.group2Value = "";
            }
            AdRule adCondition2 = new AdRule(settings.group2Value);
            if( AdManager.getClickCount(this,flavour) < adCondition2.finishThreshold
                    && AdManager.getShowCount(this,flavour) < adCondition2.showThreshold
                    && prefs.getLong("symmetric", 0) < 1
                    && prefs.getBoolean("bees", false)
                    && AdManager.shouldShowAd(this, flavour,
                    adCondition2.start, adCondition2.every, adCondition2.limit) ){

                if(AdManager.isAdReady(this)){
                    AdManager.requestAd(this, adCondition2.countdownMillis, flavour);
                }

            }

    }



    /**
     * Names that do not resolve (id 0) are skipped. The two lists, and the name array used by
     * downloadWallpaper, share the same index only while every name resolves.
     */
    private void collectIds(Resources resources, final String packageName,int previewsId, int thumbnailsId){
        String[] res = resources.getStringArray(previewsId);
        for (String s : res) {
            int id = resources.getIdentifier(s, platform, packageName);
            if (id != 0) {
                wallpaperIds.add(id);
            }
        }

        res = resources.getStringArray(thumbnailsId);
        for (String s : res) {
            int id = resources.getIdentifier(s, platform, packageName);
            if(id != 0){
                galleryIds.add(id);
            }
        }
    }

    private void loadIds(){
        // 24 is only the initial capacity. The lists grow with the resource arrays.
        galleryIds = new ArrayList<Integer>(24);
        wallpaperIds = new ArrayList<Integer>(24);
        collectIds(getResources(),getApplication().getPackageName(), R.array.epidemic,R.array.hall);

    }

    /**
     * "radheshyam" counts per launch because onCreate resets it, while "barron" keeps counting
     * across launches.
     */
    public void onWallpaperSet(){
        editor = prefs.edit();
        editor.putString("lack", prefs.getString("pianist", emptyString));
        editor.putLong("radheshyam", prefs.getLong("radheshyam", 0) +1);
        editor.putLong("barron", prefs.getLong("barron", 0) +1);
        editor.apply();
        prefs = getSharedPreferences("jaimini", MODE_PRIVATE);


        Intent intent = new Intent(this, vioxx.class);
        startActivity(intent);
    }



    public void onWallpaperDownloaded(){
        editor = prefs.edit();
        // Uses selectedName, which downloadWallpaper sets, so it must run after a download.
        editor.putString("lack", prefs.getString("dior", emptyString) + prefs.getString("logs", emptyString) + saatatya + selectedName + blindness + ripper);
        editor.putLong("persistent", prefs.getLong("persistent", 0)+1);
        editor.putLong("sarvanavel", prefs.getLong("sarvanavel", 0)+1);
        editor.apply();
        prefs = getSharedPreferences("jaimini", MODE_PRIVATE);


        Intent intent = new Intent(this, vioxx.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aston:
                setWallpaperFromGallery(gallery.getSelectedItemPosition());
                break;
            case R.id.attempt:
                // Before Android M, storage permission is granted at install, so no runtime check
                // is made.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (hasStoragePermission()) {

                        // Order matters: onWallpaperDownloaded reads selectedName, which this call
                        // assigns.
                        if (downloadWallpaper(gallery.getSelectedItemPosition()))
                            onWallpaperDownloaded();
                    } else {
                        // pendingAction records which action to resume in
                        // onRequestPermissionsResult. 1 means download and 2 means share.
                        pendingAction = 1;
                        requestStoragePermission();
                    }
                }else{
                    if (downloadWallpaper(gallery.getSelectedItemPosition()))
                        onWallpaperDownloaded();
                }

                break;
            case R.id.roster:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (hasStoragePermission()) {

                        shareWallpaper(gallery.getSelectedItemPosition());

                    } else {
                        pendingAction =2;
                        requestStoragePermission();
                    }
                }else{
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
                break;
            default:
                break;

        }
    }

    private void shareWallpaper(int index) {
        InputStream raw = getResources().openRawResource(wallpaperIds.get(index));
        Bitmap bmp = BitmapFactory.decodeStream(raw);
        try {
            raw.close();
            File file =  new File(getCacheDir(), milap);
            file.mkdirs();
            // The file is written to the cache directory's path plus classes, relaxed, blindness
            // and lords. The path shared below matches it only when classes supplies the path
            // separator.
            FileOutputStream outStream = new FileOutputStream(file + classes + relaxed + blindness + lords);
            // PNG is lossless, so Bitmap.compress ignores the quality argument (slotCount here).
            bmp.compress(Bitmap.CompressFormat.PNG, slotCount, outStream);
            outStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }


        //sharing the file
        File imagePath = new File(getCacheDir(), milap);
        File newFile = new File(imagePath, relaxed + blindness + lords);
        // The authority must match a FileProvider declared for this package. The file must also
        // lie under a path that provider exposes, or getUriForFile throws
        // IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(this, "com.renritor.wallpaper.chocolatebestwallpaper", newFile);


        if (contentUri != null) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            shareIntent.setDataAndType(contentUri, getContentResolver().getType(contentUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            startActivity(Intent.createChooser(shareIntent, asset));
        }
    }

    @Override
    protected void onDestroy() {
        AdManager.destroyAds(this);

        super.onDestroy();

        // Cancelling an unfinished loader here stops its result from touching views of a destroyed
        // activity.
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancel(true);
            loader = null;
        }
    }

    @Override
    public void onItemSelected(AdapterView parent, View v, int position, long id) {

        // Stops the previous decode so that only the most recent selection reaches the preview.
        if (loader != null && loader.getStatus() != AsyncTask.Status.FINISHED) {
            loader.cancelDecode();
        }
        if (!loadingPaused) {
            loader = (WallpaperLoader) new WallpaperLoader(this).execute(position);
        }


    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        statue activity;

        ImageAdapter(statue c) {
            activity = c;
            inflater = c.getLayoutInflater();
        }

        public int getCount() {
            return activity.galleryIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        /**
         * Every getView call counts as a scroll trigger. scrollTriggers and adapterRefreshCount
         * are fields of the outer activity, the same object as activity.
         */
        public View getView(int position, View convertView, ViewGroup parent) {

            ImageView view;
            scrollTriggers +=1;
            settings = new Gson().fromJson(prefs.getString("mains", emptyString),FeedItem.class);
            if(settings != null){
                if(adapterRefreshCount == 0){
                    // First refresh: with total = 10, it happens once the counter reaches 16.
                    // Later refreshes happen each time the counter exceeds startTime, and the
                    // counter restarts from 0 after each one.
                    if( (activity.scrollTriggers - 5) > settings.total ){
                        activity.refreshAds();
                        activity.scrollTriggers = 0;
                        adapterRefreshCount +=1;
                    }
                }else {
                    if (activity.scrollTriggers > settings.startTime) {

                        activity.refreshAds();
                        activity.scrollTriggers = 0;
                        adapterRefreshCount +=1;
                    }
                }
            }

            if (convertView == null) {
                view = (ImageView) inflater.inflate(R.layout.assemblies, parent, false);
            } else {
                view = (ImageView) convertView;
            }

            // position indexes galleryIds. getCount returns that list's size, so position is
            // always within range.
            int thumbnail = activity.galleryIds.get(position);
            view.setImageResource(thumbnail);
            Drawable d = view.getDrawable();
            if (d != null) {
                d.setDither(true);
            } else {
                Log.e("thrust",
                        String.format("sven", thumbnail, position));
            }
            return view;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("jaimini", MODE_PRIVATE);
        // The first resume follows onCreate. Only later resumes, when the user returns to the
        // activity, run the block below.
        resumeCount+=1;
        boolean incentOpen = false;
        if( prefs.getString("watchlist", emptyString).equals(nomination) ){
        }else{
            incentOpen = true;
        }

        if( resumeCount >1){
            if( resumeCount == 2){

                if(prefs.getString("watchlist", emptyString).equals(chains)){

                }else if( prefs.getString("watchlist", emptyString).equals(chains)){
                    incentOpen = false;
                }
                // On the second resume incentOpen becomes true whatever "watchlist" holds. From
                // the third resume on it is also true.
                incentOpen = true;
            }
            if(resumeCount>2){
                incentOpen = true;
            }
            if(incentOpen){
                // settings here is whatever checkRules or the adapter last parsed.
                if(settings.group2Value == null){
                    settings.group2Value = "";
                }
                AdRule adCondition2 = new AdRule(settings.group2Value);
                if( AdManager.getClickCount(this,flavour) < adCondition2.finishThreshold
                        && AdManager.getShowCount(this,flavour) < adCondition2.showThreshold
                        && prefs.getLong("symmetric", 0) < 1
                        && prefs.getBoolean("bees", false)
                        ){

                    if(AdManager.isAdReady(this)){

                        if(!AdManager.lastTrackingKey.equals(flavour)){
                            AdManager.destroyAds(this);
                            AdManager.setAdType( adCondition2.network);
                            AdManager.loadInterstitialAlt(adCondition2.adId, this, flavour);
                        }

                    }else{
                        AdManager.setAdType( adCondition2.network);
                        AdManager.loadInterstitialAlt(adCondition2.adId, this, flavour);
                    }

                }
            }
            if(incentOpen == false){
                finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only the first result is checked. The requestCode is not compared, so pendingAction
        // alone picks the action.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (pendingAction) {
                case 1:
                    if (downloadWallpaper(gallery.getSelectedItemPosition()))
            {
                onWallpaperDownloaded();
            }
                    break;
                case 2:
                {
                    shareWallpaper(gallery.getSelectedItemPosition());
                }
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AdManager.onActivityResultAd(requestCode, resultCode, data);
    }



    private boolean downloadWallpaper(int index) {
        Bitmap bmp = BitmapFactory.decodeStream(getResources().openRawResource(wallpaperIds.get(index)));
        // index must also be valid in R.array.epidemic. This holds only while no preview name was
        // skipped in collectIds.
        selectedName = getResources().getStringArray(R.array.epidemic)[index];
        // The file name is the Downloads directory followed by classes, "logs", saatatya,
        // selectedName, blindness and ripper. onWallpaperDownloaded stores the same suffix in "lack".
        String finalPicName = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + classes + prefs.getString("logs", emptyString);
        finalPicName += (saatatya + selectedName  + blindness + ripper);
        File downloadFile = new File(finalPicName);
        // Looked up by name again, so the copied bytes are the raw resource itself rather than the
        // decoded bmp.
        int resId = getResources().getIdentifier(selectedName, platform, getPackageName());
        InputStream io = getResources().openRawResource(resId); // this from resources
        try{
            copyToFile(io, downloadFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    /**
     * Copies the stream into the file in 1 KB chunks and closes both streams, also when creating
     * or writing the file fails. Parent directories are created first, and createNewFile does
     * nothing if the file exists.
     */
    public void copyToFile(InputStream inputStream, File destinationFilePath) throws java.io.IOException{
        destinationFilePath.getParentFile().mkdirs();
        try (InputStream input = inputStream) {
            destinationFilePath.createNewFile();

            // Not opened in append mode, so copying to an existing file replaces its content.
            try (FileOutputStream fileOutputStream = new FileOutputStream(destinationFilePath)) {
                byte[] buffer = new byte[1024];
                int length = 0;

                // read returns -1 at end of stream, which ends the loop.
                while ((length = input.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, length);
                }
            }
        }
    }

    private void insertMediaRecord(File file) {
        ContentValues values = new ContentValues();
        values.put( MediaStore.Images.Media.RELATIVE_PATH, file.getAbsolutePath());
        values.put( MediaStore.Images.Media.MIME_TYPE, relaxed +"/*");
        values.put( MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put( MediaStore.Images.Media.IS_PENDING, true);
        getContentResolver().insert( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    /**
     * Returns true when the directory already exists or mkdirs creates it, and false only when
     * creation fails.
     */
    public static boolean ensureDirectory(String directory)
    {
        File checkDatapathDirectory = new File(directory);
        if (!checkDatapathDirectory.exists())
        {
            if (!checkDatapathDirectory.mkdirs())
            {
                Log.e("begins :: ", "quality");
                return false;
            }
        }
        return true;
    }



    /**
     * Decodes one full-size wallpaper off the UI thread. Only a result that was not cancelled
     * replaces the preview.
     */
    class WallpaperLoader extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        statue activity;

        WallpaperLoader(statue activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            // Full 32-bit colour without dithering during decode. Dithering is applied to the
            // drawable when it is shown.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode sets options.mCancel, which onPostExecute also checks. cancel(true)
         * marks the task cancelled.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }
        @Override
        protected Bitmap doInBackground(Integer... params) {
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(activity.getResources(),
                        activity.wallpaperIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;

            if (!isCancelled() && !options.mCancel) {
                // Help the GC
                if (activity.currentBitmap != null) activity.currentBitmap.recycle();

                final ImageView view = activity.wallpaperView;
                view.setImageBitmap(b);
                assignBitmap(activity, b);

                final Drawable drawable = view.getDrawable();
                drawable.setFilterBitmap(true);
                drawable.setDither(true);

                view.postInvalidate();

                // Clearing the field marks that no load is pending, so later selections do not try
                // to cancel this finished task.
                assignLoader(activity, null);
            } else {
                // A decoded bitmap that is no longer wanted is recycled at once.
                b.recycle();
            }
        }
    }

    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        // The Firebase path in onCreate is tried only when this returns SUCCESS.
        int result = apiAvailability.isGooglePlayServicesAvailable(context);
        if (result == ConnectionResult.SUCCESS) {
            return true; // Play services is available
        } else {
            return false;
        }
    }

    // Reads the encoded raw config and stores its key/value pairs in the preferences
    private String loadPrefsFromRaw(){

        // The raw file holds hex text. Each pair of hex digits decodes to one character, and the
        // decoded text holds one quoted key and one quoted value per line. The method always
        // returns the empty path.
        String path = "";
        BufferedReader in = null;

        try {

            InputStream res = getResources().openRawResource(R.raw.containers);
            in = new BufferedReader(new InputStreamReader(res));
            // The buffer is sized from available(), and a single read fills it.
            char[] buffer = new char[res.available()];
            in.read(buffer);
            in.close();
            String buffString =  new String(buffer);
            // The key is derived from two fixed strings through xorToHex and then used to decode
            // the file.
            String key = xorToHex("com.renritor.wallpaper.chocolatebestwallpapergoogle", "repapllawtsebetalocohc.repapllaw.etalocohc.moc");
            String decoded = xorFromHex(buffString,key);

            editor = prefs.edit();
            String[] strArr = decoded.split("\n");
            for (int i = 0; i<strArr.length; i++){


                // A line must split into more than three parts. Example: "k" : "v" splits into "",
                // k, " : ", v, so tag is k and value is v. Lines without two quoted items are
                // skipped.
                String[] tagPart = strArr[i].split("\"");
                if(tagPart.length>3){
                    String tag= tagPart[1];
                    String value= tagPart[3];
                    editor.putString(tag, value);
                }
            }
            editor.apply();
            prefs = getSharedPreferences("jaimini", MODE_PRIVATE);

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
            return path;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return path;
    }

    private void setupViews() {
        scrollTriggers = 0;
        setContentView(R.layout.filesize);
        loadIds();
        setContentView(R.layout.filesize);
        gallery = findViewById( R.id.nityagopal);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        gallery.setCallbackDuringFling(false);
        findViewById(R.id.aston).setOnClickListener(this);
        findViewById(R.id.attempt).setOnClickListener(this);
        findViewById(R.id.roster).setOnClickListener(this);
        wallpaperView = findViewById(R.id.phosphorus);
    }

    private static String xorFromHex(String message, String key) {
        StringBuilder sb = new StringBuilder();
        // Each output character consumes two hex digits, so the key is doubled until it covers
        // message.length()/2 characters. Example: 10 hex digits decode to 5 characters, and a
        // 3-character key doubles to 6.
        while(key.length() < message.length() / 2)
            key += key;

        for (int i = 0; i < message.length(); i += 2) {
            // message must have an even length and contain only hex digits. Otherwise substring or
            // parseInt throws.
            int value = Integer.parseInt(message.substring(i, i+2), 16);
            sb.append(Character.toString((char) (key.charAt(i / 2) ^ value)));

        }

        return sb.toString();
    }

    private static String xorToHex(String secret, String key) {

        String newSecret = "";
        String hexString = "";
        // The key is repeated until it is at least as long as the secret, and character i is XORed
        // with key character i.
        while(key.length() < secret.length())
            key += key;

        for (int i = 0; i < secret.length(); i++) {
            hexString = Integer.toHexString(secret.charAt(i) ^ key.charAt(i));
            // Values below 16 are zero-padded to two digits. Output stays at two hex digits per
            // character only while each XOR result is at most 0xFF, which xorFromHex relies on.
            if(hexString.length() < 2){
                hexString = "0" + hexString;
            }
            if (i == 0){
                newSecret = hexString;
            }else{
                newSecret += hexString;
            }
        }

        return newSecret;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Counts as available only when an active network exists and reports connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



}
