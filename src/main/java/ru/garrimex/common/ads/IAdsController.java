/*
 * Contract for an ads controller. Activities report their lifecycle stages to it, ad-removal and
 * playlist-sharing purchases start from it, activity results are offered to it, and it answers
 * feature-status queries.
 */
package ru.garrimex.common.ads;

import android.app.Activity;
import android.content.Intent;

public interface IAdsController {
	public void onActivityCreated(IAdActivity activity);
	public void onActivityResumed(IAdActivity activity);
	public void onActivityPaused(IAdActivity activity);
	public void onActivityDestroyed(IAdActivity activity);
	public void buyAdsDisableFeature(Activity activity, boolean isDiscount);
	public void buySharePlaylistsFeature(Activity activity);
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data);
	public boolean isSharePlaylistsAvailable();
	public boolean isAdsDisabled();
	public boolean isInventoryFinished();
	public void showRewardedVideo();
}
