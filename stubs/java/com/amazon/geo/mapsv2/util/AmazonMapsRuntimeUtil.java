// Stand-in for the Amazon Maps API's com.amazon.geo.mapsv2.util.AmazonMapsRuntimeUtil: the runtime is
// available (0) only when the Amazon maps runtime package is installed, as on Amazon devices;
// elsewhere it reports 1 (missing).
package com.amazon.geo.mapsv2.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AmazonMapsRuntimeUtil {

    private static final String RUNTIME_PACKAGE = "com.amazon.geo.client.maps";

    private AmazonMapsRuntimeUtil() {
    }

    public static int isAmazonMapsRuntimeAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(RUNTIME_PACKAGE, 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
