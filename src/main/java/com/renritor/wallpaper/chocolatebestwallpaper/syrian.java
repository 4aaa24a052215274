/*
 * Shows a full-screen message screen with no title bar: the message comes from the launching
 * intent's extras and is centred in white. When a positive duration is supplied, a one-shot timer
 * finishes the screen with RESULT_OK after that time, returning an intent whose extra key is read
 * from the stored "escape" value. It also copies "chains" into "watchlist" in the shared "jaimini"
 * preferences, the key that merrill overwrites with middleware. onDestroy cancels the timer.
 */
package com.renritor.wallpaper.chocolatebestwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

public class syrian extends Activity {

    /**
     * Comes from the "brief" extra; zero or negative means no timer, so the screen stays open
     * until it is closed some other way.
     */
    long durationMillis;
    String message, resultExtraKey;
    SharedPreferences prefs;
    Bundle extras;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        if (extras == null) {
            durationMillis = 0;
            message = "";
        } else {
            // getLong returns 0 for a missing key, which also skips the timer.
            durationMillis = extras.getLong("brief");
            message = extras.getString("kaartikeya");
        }
        prefs = getSharedPreferences("jaimini", MODE_PRIVATE);
        resultExtraKey = prefs.getString("escape","");

        prefs.edit().putString("watchlist", prefs.getString("chains","")).apply();

        // requestWindowFeature must come before setContentView, which is called below; Android
        // throws if the order is reversed.
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RelativeLayout layout = new RelativeLayout(this);
        TextView tv = new TextView(this);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(lp);
        tv.setText(message);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        tv.setTextColor(Color.WHITE);
        LayoutParams lp2 = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        lp2.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        layout.addView(tv,lp2);
        setContentView(layout);
        if (durationMillis > 0) {
            // The interval equals the total, so onTick does no work and onFinish runs once. For
            // example, 5000 ms finishes the screen after about five seconds.
            timer = new CountDownTimer(durationMillis, durationMillis) {
                public void onTick(long millisUntilFinished) {
                }
                public void onFinish() {
                    Intent resultIntent = new Intent();
                    // The extra's value is always an empty string, so the caller can only test
                    // whether the key is present.
                    resultIntent.putExtra(resultExtraKey, "");
                    setResult(Activity.RESULT_OK, resultIntent);
                    finish();
                }
            }.start();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onFinish from calling setResult and finish after the activity has
        // already been destroyed.
        if (timer != null)
            timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
