/*
 * Stand-in for the ad SDK's banner view (the ad service is not served here and is not rebuilt):
 * an empty placeholder of the banner's size; loading serves no ad and destroying frees nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
    }
}
