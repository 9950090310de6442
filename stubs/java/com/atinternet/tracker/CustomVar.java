// Stand-in for the AT Internet SDK's com.atinternet.tracker.CustomVar: one indicator sent with the
// next hit.
package com.atinternet.tracker;

public class CustomVar {

    public enum CustomVarType {
        App
    }

    final int varId;
    final String value;

    CustomVar(int varId, String value) {
        this.varId = varId;
        this.value = value;
    }
}
