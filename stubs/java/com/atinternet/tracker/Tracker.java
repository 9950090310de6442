// Stand-in for the AT Internet (XiTi) SDK's com.atinternet.tracker.Tracker: it sends nothing over the
// network, it records every screen and gesture hit it is sent so a run can read them back.
package com.atinternet.tracker;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Tracker {

    private final HashMap<String, Object> mConfig = new HashMap<>();
    private final List<CustomVar> mPendingCustomVars = new ArrayList<>();
    private final List<String> mHits = new ArrayList<>();

    public Tracker(Context context) {
    }

    /**
     * With override the given config replaces the current one, otherwise it is merged into it.
     */
    public void setConfig(HashMap<String, Object> config, boolean override, SetConfigCallback callback) {
        if (override) {
            mConfig.clear();
        }
        mConfig.putAll(config);
        if (callback != null) {
            callback.setConfigEnd();
        }
    }

    public HashMap<String, Object> getConfig() {
        return mConfig;
    }

    public CustomVars CustomVars() {
        return new CustomVars(this);
    }

    public Screens Screens() {
        return new Screens(this);
    }

    public Gestures Gestures() {
        return new Gestures(this);
    }

    /**
     * The hits sent so far, oldest first, each as "kind name level2=n" followed by " x<id>=<value>"
     * for each custom var it carried; kind is screen, touch, navigation or exit.
     */
    public List<String> getHits() {
        return new ArrayList<>(mHits);
    }

    void addCustomVar(CustomVar customVar) {
        mPendingCustomVars.add(customVar);
    }

    /**
     * Custom vars added since the previous hit go with this one.
     */
    void send(String kind, String name, int level2) {
        StringBuilder hit = new StringBuilder(kind).append(' ').append(name).append(" level2=").append(level2);
        for (CustomVar customVar : mPendingCustomVars) {
            hit.append(" x").append(customVar.varId).append('=').append(customVar.value);
        }
        mPendingCustomVars.clear();
        mHits.add(hit.toString());
    }
}
