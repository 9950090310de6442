// Stand-in for com.crashlytics.android.Crashlytics: a Fabric kit that reports nothing;
// Fabric.getKit(Crashlytics.class) tells whether it was started.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
