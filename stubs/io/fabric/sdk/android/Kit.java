package io.fabric.sdk.android;

/**
 * Stand-in for Fabric's Kit (the Fabric SDK is not served): a component handed to Fabric.with.
 */
public abstract class Kit {
}
