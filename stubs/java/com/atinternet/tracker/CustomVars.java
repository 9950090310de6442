// Stand-in for the AT Internet SDK's com.atinternet.tracker.CustomVars: queues custom vars on the
// Tracker for its next hit.
package com.atinternet.tracker;

public class CustomVars {

    private final Tracker mTracker;

    CustomVars(Tracker tracker) {
        mTracker = tracker;
    }

    /**
     * The type argument is ignored here; the real SDK uses it to set the var's scope.
     */
    public CustomVar add(int varId, String value, CustomVar.CustomVarType type) {
        CustomVar customVar = new CustomVar(varId, value);
        mTracker.addCustomVar(customVar);
        return customVar;
    }
}
