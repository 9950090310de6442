// Stand-in for the AppNexus SDK's com.appnexus.opensdk.AdView: keeps the placement, the custom
// keywords and the listener of an ad request; nothing is sent to an ad server.
package com.appnexus.opensdk;

import android.content.Context;
import android.util.Pair;
import android.widget.FrameLayout;

import java.util.ArrayList;

public abstract class AdView extends FrameLayout {

    AdListener mAdListener;
    String mInventoryCode;
    private int mMemberID;
    private final ArrayList<Pair<String, String>> mCustomKeywords = new ArrayList<>();

    AdView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void setInventoryCodeAndMemberID(int memberID, String inventoryCode) {
        mMemberID = memberID;
        mInventoryCode = inventoryCode;
    }

    public int getMemberID() {
        return mMemberID;
    }

    public String getInventoryCode() {
        return mInventoryCode;
    }

    public void addCustomKeywords(String key, String value) {
        mCustomKeywords.add(new Pair<>(key, value));
    }

    public ArrayList<Pair<String, String>> getCustomKeywords() {
        return mCustomKeywords;
    }
}
