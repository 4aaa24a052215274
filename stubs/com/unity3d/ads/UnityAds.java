// Stand-in for the Unity Ads SDK's UnityAds: initialize reports each asked-about placement ready once
// on the main looper, and show plays an ad to completion at once.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Simulates ads offline: a placement becomes ready only if isReady named it before initialize's
 * posted task runs, and show reports start and COMPLETED at once, playing nothing.
 */
public class UnityAds {
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, SHOW_ERROR, INTERNAL_ERROR }

    private static List<IUnityAdsListener> listeners = new ArrayList<IUnityAdsListener>();
    private static Set<String> askedPlacements = new LinkedHashSet<String>();
    private static Set<String> readyPlacements = new LinkedHashSet<String>();

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener, boolean testMode) {
        if (listener != null) {
            listeners.add(listener);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String placement : new ArrayList<String>(askedPlacements)) {
                    if (!readyPlacements.add(placement)) {
                        continue;
                    }
                    for (IUnityAdsListener l : new ArrayList<IUnityAdsListener>(listeners)) {
                        l.onUnityAdsReady(placement);
                    }
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        askedPlacements.add(placementId);
        return readyPlacements.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        for (IUnityAdsListener l : new ArrayList<IUnityAdsListener>(listeners)) {
            l.onUnityAdsStart(placementId);
            l.onUnityAdsFinish(placementId, FinishState.COMPLETED);
        }
    }
}
