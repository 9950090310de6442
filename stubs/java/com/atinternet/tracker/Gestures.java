// Stand-in for the AT Internet SDK's com.atinternet.tracker.Gestures.
package com.atinternet.tracker;

public class Gestures {

    private final Tracker mTracker;

    Gestures(Tracker tracker) {
        mTracker = tracker;
    }

    public Gesture add(String name) {
        return new Gesture(mTracker, name);
    }
}
