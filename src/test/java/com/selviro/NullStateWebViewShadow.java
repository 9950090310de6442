/*
 * Robolectric shadow of WebView that changes only restoreState and keeps every other behaviour
 * from ShadowWebView.
 */
package com.selviro;

import android.os.Bundle;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** Android's WebView.restoreState returns null for a null bundle, as WebViewFragment expects; Robolectric's throws. */
@Implements(WebView.class)
public class NullStateWebViewShadow extends ShadowWebView {

    @Implementation
    @Override
    protected WebBackForwardList restoreState(Bundle inState) {
        // Null short-circuits to null; any real bundle still goes through ShadowWebView's own
        // handling.
        return inState == null ? null : super.restoreState(inState);
    }
}
