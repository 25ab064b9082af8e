package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import unnamed.AdRequestSpec;
import unnamed.BannerSize;

/**
 * Stand-in for AdMob's banner view: no ad network is reachable here. It measures to its banner
 * size; a load completes on the main looper and shows a plain solid placeholder. Each step is
 * logged under "AdMob".
 */
public class AdView extends View {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String adUnitId = null;
    private BannerSize adSize = null;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(BannerSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Loads the banner for the request.
     */
    public void a(AdRequestSpec request) {
        Log.i("AdMob", "loading banner " + adUnitId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                setBackgroundColor(Color.rgb(255, 152, 0));
                Log.i("AdMob", "banner loaded: " + adUnitId);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.width * density), Math.round(adSize.height * density));
    }
}
