package io.fabric.sdk.android.services.concurrency;

/**
 * Stand-in for Fabric's AsyncTask (the Fabric SDK is not served): the platform AsyncTask, which
 * has the same members.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
