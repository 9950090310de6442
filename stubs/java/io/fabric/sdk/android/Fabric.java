// Stand-in for Fabric's io.fabric.sdk.android.Fabric: with() only records the kits it was given;
// nothing is reported anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric sInstance;

    private final List<Kit> mKits;

    private Fabric(List<Kit> kits) {
        mKits = kits;
    }

    /**
     * Only the first call initialises Fabric; later calls return the same instance.
     */
    public static Fabric with(Context context, Kit... kits) {
        if (sInstance == null) {
            sInstance = new Fabric(Arrays.asList(kits));
        }
        return sInstance;
    }

    public static boolean isInitialized() {
        return sInstance != null;
    }

    public static <T extends Kit> T getKit(Class<T> type) {
        // Before with() this returns null, where the real Fabric throws IllegalStateException, and
        // here an instance of a subclass of type also matches.
        if (sInstance != null) {
            for (Kit kit : sInstance.mKits) {
                if (type.isInstance(kit)) {
                    return type.cast(kit);
                }
            }
        }
        return null;
    }
}
