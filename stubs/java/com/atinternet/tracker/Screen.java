// Stand-in for the AT Internet SDK's com.atinternet.tracker.Screen: sendView records a "screen" hit
// on the Tracker.
package com.atinternet.tracker;

public class Screen {

    private final Tracker mTracker;
    private final String mName;
    private int mLevel2;

    Screen(Tracker tracker, String name) {
        mTracker = tracker;
        mName = name;
    }

    public Screen setLevel2(int level2) {
        mLevel2 = level2;
        return this;
    }

    public void sendView() {
        mTracker.send("screen", mName, mLevel2);
    }
}
