/*
 * Stand-in for the ad SDK's rewarded video ad (the ad service is not served here and is not
 * rebuilt): a load reports "loaded" on the main thread to the listener set by then; show() plays
 * no video and reports opened, started, a reward of 5 coins, completed and closed, in that order;
 * destroy() lets go of the listener.
 */
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (listener != null) {
                    listener.onRewardedVideoAdLoaded();
                }
            }
        });
    }

    public void destroy(Context context) {
        listener = null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        if (listener != null) {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewarded(new RewardItem("coins", 5));
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoAdClosed();
        }
    }
}
