package com.ixvenex.intermix.util;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.ixvenex.intermix.R;

/**
 * Banner and interstitial ads; one interstitial is prepared for the whole app.
 */
public class AdsUtil {
    private static InterstitialAd mInterstitialAd;

    public static void initInterstitialAdmob(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static void loadBanner(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the interstitial only once it has loaded; otherwise nothing happens.
     */
    public static void showInterstitialAdmob() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
