// Stand-in for the AT Internet SDK's com.atinternet.tracker.SetConfigCallback.
package com.atinternet.tracker;

public interface SetConfigCallback {
    void setConfigEnd();
}
