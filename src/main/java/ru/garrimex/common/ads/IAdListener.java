/*
 * Single callback a listener receives once an ad has finished loading.
 */
package ru.garrimex.common.ads;

public interface IAdListener {
	public void onAdLoaded();
}
