// Stand-in for Fabric's io.fabric.sdk.android.Kit, the base of the kits Fabric.with starts.
package io.fabric.sdk.android;

/**
 * Unlike Fabric's Kit, this is not generic and has no abstract methods.
 */
public abstract class Kit {
}
