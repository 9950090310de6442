/*
 * Extends the boat search screen so that it requests an AppNexus interstitial ad once the activity
 * is set up. afterActivityCreated calls showAdView with no category, so the keyword value falls
 * back to the default string resource. The listener shows the ad as soon as it loads and ignores
 * failures, expansion, collapse and clicks.
 */
package com.selviro.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.appnexus.opensdk.AdListener;
import com.appnexus.opensdk.AdSize;
import com.appnexus.opensdk.AdView;
import com.appnexus.opensdk.InterstitialAdView;
import com.appnexus.opensdk.ResultCode;
import com.selviro.R;

import fr.evviro.common.core.criteria.Category;

import java.util.ArrayList;

public class PubActivity extends BoatSearchActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void afterActivityCreated() {
        super.afterActivityCreated();
        // Passing null makes showAdView use the fallback keyword resource instead of a category
        // value.
        this.showAdView(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showAdView(@Nullable Category category) {
        InterstitialAdView interstitialView = new InterstitialAdView(this);
        // Set delay time for close button
        interstitialView.setCloseButtonDelay(0);

        // The member ID comes from an integer resource and the inventory code comes from a string
        // resource.
        interstitialView.setInventoryCodeAndMemberID(
                getResources().getInteger(R.integer.appnexus_member_id),
                getString(R.string.appnexus_announces_homepage_interstitiel));

        // One key and value pair; for example, a null category sends the boats string as the
        // value.
        interstitialView.addCustomKeywords(
                getString(R.string.appnexus_kv_verticale),
                category != null ? category.getValue() : getString(R.string.appnexus_kv_bateaux));

        interstitialView.setVisibility(View.VISIBLE);

        interstitialView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded(AdView adView) {
                // The cast holds because this listener is attached only to an InterstitialAdView.
                InterstitialAdView iav = (InterstitialAdView) adView;
                iav.show();
            }

            @Override
            public void onAdRequestFailed(AdView adView, ResultCode resultCode) {
            }

            @Override
            public void onAdExpanded(AdView adView) {
            }

            @Override
            public void onAdCollapsed(AdView adView) {
            }

            @Override
            public void onAdClicked(AdView adView) {
            }
        });

        // Two sizes are allowed: 1x1, and the interstitial width and height read from integer
        // resources.
        ArrayList<AdSize> sizeList = new ArrayList<>();
        sizeList.add(new AdSize(1, 1));
        sizeList.add(new AdSize(
                getResources().getInteger(R.integer.appnexus_interstitial_width),
                getResources().getInteger(R.integer.appnexus_interstitial_height)));
        interstitialView.setAllowedSizes(sizeList);

        // Loading is started last, after the listener and sizes are set, so the response reaches
        // the listener.
        interstitialView.loadAd();
    }
}
