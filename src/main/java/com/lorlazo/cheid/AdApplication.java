/*
 * Holds the ad state the activity shares: a banner floated in its own window above the app, and an
 * interstitial that is shown as soon as it loads. loadInterstitial builds the interstitial
 * controller once, creates its remote ad manager on the first load, requests an ad and attaches
 * interstitialListener. That listener's onAdLoaded shows the ad and its onAdFailed falls back to
 * Chartboost. createBanner inflates a layout, adds an AdView and adds the container to the
 * WindowManager; setBannerGravity, showBanner, hideBanner and removeBanner then act on that same
 * container and on the static layoutParams. updateAdIds swaps in ad unit IDs read from remote
 * config.
 */
package com.lorlazo.cheid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.RemoteException;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.adobe.air.R;
import com.adobe.fre.FREContext;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ab;
import com.google.android.gms.internal.z;

import unnamed.AdEventListener;
import unnamed.AdListenerBridge;
import unnamed.AdLog;
import unnamed.AdManagerFactory;
import unnamed.AdRequestData;
import unnamed.AdRequestSpec;
import unnamed.BannerSize;
import unnamed.EventListenerBridge;
import unnamed.InterstitialController;
import unnamed.InterstitialManager;
import unnamed.RemoteConfig;

public class AdApplication extends Application {
    /**
     * The banner window's root view; null means no banner is attached, and every banner method
     * checks it before acting.
     */
    public View adContainer = null;
    public WindowManager windowManager = null;
    /**
     * Static so setBannerGravity reuses the params built by createBanner; it stays null until
     * createBanner has run once.
     */
    public static WindowManager.LayoutParams layoutParams = null;

    /**
     * Created lazily by loadInterstitial and then reused, so its ad unit ID is set only on the
     * first call.
     */
    public static InterstitialController interstitialAd = null;
    public FrameLayout adFrameLayout = null;

    public FREContext freContext = null;

    /**
     * Both IDs may be replaced at runtime by updateAdIds; loadInterstitial treats a full ID of one
     * character or less as absent and falls back to Chartboost.
     */
    public static String bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID"; // your banner ad unit ID
    public static String fullAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID"; // your interstitial ad unit ID

    //interstial listener
    public static AdEventListener interstitialListener = new AdEventListener() {
        @Override
        public final void onAdLoaded() {
            // code to be executed when an ad finishes loading
            InterstitialManager manager = AdApplication.interstitialAd.manager;
            // interstitialAd is already set here, because loadInterstitial builds it before
            // attaching this listener. A RemoteException is only logged, so a failed show leaves
            // nothing on screen and nothing is retried.
            try {
                manager.requireAdUnitId("show");
                manager.adManager.show();
            } catch (RemoteException e) {
                AdLog.warn("Failed to show interstitial.", e);
            }
        }

        @Override
        public final void onAdFailed() {
            // code to be executed when an ad request fails
            if(MainActivity.chartboost != null ){
                if(MainActivity.chartboost.hasCachedInterstitial()){
                    MainActivity.chartboost.showInterstitial();
                }else{
                    MainActivity.showRandomAd();
                }

                // Whichever branch ran, pendingInterstitial is set and another Chartboost
                // interstitial is cached.
                MainActivity.pendingInterstitial = true;
                MainActivity.chartboost.cacheInterstitial();
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Each remote value replaces the current ID only when it is non-empty and different. The
     * method returns true if either ID changed. For example, a new banner ID with an empty full ID
     * returns true and changes only bannerAdUnitId. A new banner ID reaches only banners built
     * later by createBanner, and a new full ID is copied into the manager only when the controller
     * is first built.
     */
    public static boolean updateAdIds(){
        boolean adIdsChanged = false;
        String newId = RemoteConfig.getString(MainActivity.activityInstance, "ADMOB_BANNER_ID");
        if(newId.length() != 0 && !newId.equals(bannerAdUnitId)){
            AdApplication.bannerAdUnitId = newId;
            adIdsChanged = true;
        }

        newId = RemoteConfig.getString(MainActivity.activityInstance, "ADMOB_FULL_ID");
        if(newId.length() != 0 && !newId.equals(fullAdUnitId)){
            AdApplication.fullAdUnitId = newId;
            adIdsChanged = true;
        }

        return adIdsChanged;
    }

    public static void loadInterstitial(){
        if(AdApplication.fullAdUnitId.length() > 1) {
            if (AdApplication.interstitialAd == null) {
                AdApplication.interstitialAd = new InterstitialController(MainActivity.activityInstance);
                InterstitialManager manager = AdApplication.interstitialAd.manager;
                // The controller was just constructed, so its ad unit ID should still be null; a
                // non-null ID throws rather than being overwritten.
                if (manager.adUnitId != null) {
                    throw new IllegalStateException("The ad unit ID can only be set once on InterstitialAd.");
                }
                manager.adUnitId = AdApplication.fullAdUnitId;
            }

            // Always true at this point, since the block above sets interstitialAd when it was
            // null.
            if (AdApplication.interstitialAd != null) {
                AdRequestSpec adRequest = new AdRequestSpec.Builder().build();
                InterstitialManager manager = AdApplication.interstitialAd.manager;
                AdRequestData requestData = adRequest.getRequestData();
                try {
                    // the remote ad manager is created on the first load
                    if (manager.adManager == null) {
                        if (manager.adUnitId == null) {
                            manager.requireAdUnitId("loadAd");
                        }
                        // Listeners already stored on the manager are bridged onto the new remote
                        // manager, so ones set before it existed still receive events.
                        manager.adManager = AdManagerFactory.create(manager.context, new ab(), manager.adUnitId, manager.adapterFactory);
                        if (manager.adListener != null) {
                            manager.adManager.setAdListener(new AdListenerBridge(manager.adListener));
                        }
                        if (manager.eventListener != null) {
                            manager.adManager.setEventListener(new EventListenerBridge(manager.eventListener));
                        }
                    }
                    // The request's extras are handed to adapterFactory only when loadAd reports
                    // success.
                    if (manager.adManager.loadAd(new z(manager.context, requestData))) {
                        manager.adapterFactory.addExtras(requestData.getExtras());
                    }
                } catch (RemoteException e) {
                    AdLog.warn("Failed to load ad.", e);
                }

                // The listener is stored on the manager as well as bridged, so if creating
                // adManager failed above, a later load still attaches it through the check at the
                // creation step.
                AdEventListener listener = AdApplication.interstitialListener;
                try {
                    manager.adListener = listener;
                    if (manager.adManager != null) {
                        manager.adManager.setAdListener(listener != null ? new AdListenerBridge(listener) : null);
                    }
                } catch (RemoteException e) {
                    AdLog.warn("Failed to set the AdListener.", e);
                }
            }
        }else{
            // With no usable full ID, a cached Chartboost interstitial is shown or
            // pendingInterstitial is set, and another one is cached either way; unlike onAdFailed,
            // showRandomAd is not called.
            if(MainActivity.chartboost != null ){
                if(MainActivity.chartboost.hasCachedInterstitial()){
                    MainActivity.chartboost.showInterstitial();
                }else{
                    MainActivity.pendingInterstitial = true;
                }

                MainActivity.chartboost.cacheInterstitial();
            }
        }
    }

    /**
     * Replaces any existing banner window, inflates the container, places a standard-size AdView
     * in its ads RelativeLayout, adds the container as a top-centre overlay window, then requests
     * an ad and makes it visible.
     */
    public final void createBanner(Activity parentActivity)
    {
        if(adContainer != null){
            removeBanner();
        }

        adContainer = View.inflate(parentActivity, R.layout.expandable_chooser_row, null);

        AdView adView = new AdView(MainActivity.activityInstance);
        adView.setAdUnitId(AdApplication.bannerAdUnitId);
        adView.setAdSize(BannerSize.STANDARD);

        ((RelativeLayout) this.adContainer.findViewById(com.arthurscheidtr.stickmanprisondeath.R.id.ads)).addView(adView);

        this.windowManager = (WindowManager)parentActivity.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		
		layoutParams = new WindowManager.LayoutParams();
		// TYPE_PHONE gives the banner its own window above the app, which needs the system alert
		// window permission. FLAG_NOT_TOUCH_MODAL with FLAG_NOT_FOCUSABLE sends touches outside
		// the banner, and all key input, to the windows beneath.
		layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		layoutParams.format = PixelFormat.RGBA_8888;
		layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.alpha = 0.8f;
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

		// The window must exist before setBannerGravity or removeBanner can update or remove it.
		this.windowManager.addView(adContainer, layoutParams);

        AdRequestSpec adRequest = new AdRequestSpec.Builder().build();

        // The ad is requested only after the container is attached to its window.
        adView.a(adRequest);

        adContainer.setVisibility(View.VISIBLE);
    }

    /**
     * If no banner exists, createBanner runs first, so windowManager and layoutParams are set
     * before they are used below.
     */
    public final void setBannerGravity(Activity parentActivity, int position)
    {
        if(adContainer == null){
            createBanner(parentActivity);
        }

        int gravity = android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.TOP;

        // Positions 0 to 2 map to left, centre and right along the top, and 3 to 5 along the
        // bottom; any other value keeps top centre. For example, 4 gives CENTER_HORIZONTAL with
        // BOTTOM.
        switch (position){
            case 0:
                gravity = android.view.Gravity.LEFT | android.view.Gravity.TOP;
                break;
            case 1:
                gravity = android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.TOP;
                break;
            case 2:
                gravity = android.view.Gravity.RIGHT | android.view.Gravity.TOP;
                break;
            case 3:
                gravity = android.view.Gravity.LEFT | android.view.Gravity.BOTTOM;
                break;
            case 4:
                gravity = android.view.Gravity.CENTER_HORIZONTAL | android.view.Gravity.BOTTOM;
                break;
            case 5:
                gravity = android.view.Gravity.RIGHT | android.view.Gravity.BOTTOM;
                break;
        }

        layoutParams.gravity = gravity;

        windowManager.updateViewLayout(adContainer, layoutParams);
    }

    public final void showBanner(){
        if(adContainer != null){
            adContainer.setVisibility(View.VISIBLE);
        }
    }

    public final void hideBanner()
    {
        if(adContainer != null){
            // Only a banner already laid out with non-zero size is hidden; one not yet measured
            // stays visible. INVISIBLE keeps the window's size.
            if (adContainer.getWidth() > 0 && adContainer.getHeight() > 0){
                adContainer.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Removes the overlay window and clears adContainer, so createBanner and the other methods see
     * no banner; windowManager is kept.
     */
    public final void removeBanner(){
        if(adContainer != null){
            windowManager.removeView(adContainer);
            adContainer = null;
        }
    }
}
