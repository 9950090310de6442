// Stand-in for the AppNexus SDK's com.appnexus.opensdk.AdSize.
package com.appnexus.opensdk;

public class AdSize {

    private final int mWidth;
    private final int mHeight;

    public AdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
