// Stand-in for the AT Internet SDK's com.atinternet.tracker.Gesture: each send records a "touch",
// "navigation" or "exit" hit on the Tracker.
package com.atinternet.tracker;

public class Gesture {

    private final Tracker mTracker;
    private final String mName;
    private int mLevel2;

    Gesture(Tracker tracker, String name) {
        mTracker = tracker;
        mName = name;
    }

    public Gesture setLevel2(int level2) {
        mLevel2 = level2;
        return this;
    }

    public void sendTouch() {
        mTracker.send("touch", mName, mLevel2);
    }

    public void sendNavigation() {
        mTracker.send("navigation", mName, mLevel2);
    }

    public void sendExit() {
        mTracker.send("exit", mName, mLevel2);
    }
}
