// Stand-in for the AppNexus SDK's com.appnexus.opensdk.InterstitialAdView: loadAd loads a plain house
// ad (a coloured full-screen panel with one word, closed by a tap once the close delay is over) and
// show displays it in a full-screen Dialog.
package com.appnexus.opensdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class InterstitialAdView extends AdView {

    private int mCloseButtonDelay;
    private ArrayList<AdSize> mAllowedSizes = new ArrayList<>();
    private Dialog mDialog;
    private long mShownAt;

    public InterstitialAdView(Context context) {
        super(context);
    }

    /**
     * @param closeButtonDelay milliseconds before a tap closes the ad.
     */
    public void setCloseButtonDelay(int closeButtonDelay) {
        mCloseButtonDelay = closeButtonDelay;
    }

    public void setAllowedSizes(ArrayList<AdSize> allowedSizes) {
        mAllowedSizes = allowedSizes;
    }

    public ArrayList<AdSize> getAllowedSizes() {
        return mAllowedSizes;
    }

    /**
     * Builds the house ad, then reports it loaded on the main thread. Without an inventory code
     * the request fails with INVALID_REQUEST.
     */
    public boolean loadAd() {
        // Only the inventory code is checked here; the member ID and allowed sizes go into no
        // request, while the real SDK sends them with its ad request.
        final boolean valid = !TextUtils.isEmpty(mInventoryCode);
        if (valid) {
            removeAllViews();
            setBackgroundColor(Color.rgb(0, 90, 140));
            TextView word = new TextView(getContext());
            word.setText("Publicité");
            word.setTextColor(Color.WHITE);
            word.setTextSize(32);
            addView(word, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDialog != null && SystemClock.uptimeMillis() - mShownAt >= mCloseButtonDelay) {
                        mDialog.dismiss();
                    }
                }
            });
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mAdListener == null) {
                    return;
                }
                if (valid) {
                    mAdListener.onAdLoaded(InterstitialAdView.this);
                } else {
                    mAdListener.onAdRequestFailed(InterstitialAdView.this, ResultCode.INVALID_REQUEST);
                }
            }
        });
        return valid;
    }

    /**
     * Shows the loaded ad full screen; closing it reports onAdCollapsed.
     */
    public void show() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mDialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.setContentView(this);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mAdListener != null) {
                    mAdListener.onAdCollapsed(InterstitialAdView.this);
                }
            }
        });
        mDialog.show();
        mShownAt = SystemClock.uptimeMillis();
        if (mAdListener != null) {
            mAdListener.onAdExpanded(this);
        }
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }
}
