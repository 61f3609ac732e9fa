/*
 * Implements the ads controller contract with fixed behavior. The constructor keeps neither
 * argument, and every lifecycle, purchase and video call returns without doing anything. The
 * queries give constant answers: ads are disabled, playlist sharing is available and the inventory
 * is finished, with no setup needed.
 */
package ru.garrimex.adsmodule;

import android.app.Activity;
import android.content.Intent;

import ru.garrimex.common.ads.IAdActivity;
import ru.garrimex.common.ads.IAdsController;
import ru.garrimex.common.ads.IAdsControllerObserver;

public class CAdsController implements IAdsController {
public CAdsController(
		@SuppressWarnings("unused") IAdsControllerObserver observer, 
		@SuppressWarnings("unused") String type) {
}

@Override
public void onActivityCreated(@SuppressWarnings("unused") IAdActivity activity) {
}
 
@Override
public void showRewardedVideo() {
}

@Override
public boolean handleActivityResult(
		@SuppressWarnings("unused") int requestCode,
		@SuppressWarnings("unused") int resultCode,
		@SuppressWarnings("unused") Intent data) {
	// Returning false tells the caller that this controller did not consume the activity result,
	// so the caller has to deal with it itself.
	return false;
}

@Override
public void onActivityResumed(
		@SuppressWarnings("unused") IAdActivity activity) {
}

@Override
public void onActivityPaused(
		@SuppressWarnings("unused") IAdActivity activity) {
}

@Override
public void buyAdsDisableFeature(
		@SuppressWarnings("unused") Activity activity, 
		@SuppressWarnings("unused") boolean isDiscount) {
}

@Override
public void onActivityDestroyed(@SuppressWarnings("unused") IAdActivity activity) {
}

@Override
public boolean isSharePlaylistsAvailable() {
	return true;
}

@Override
public boolean isAdsDisabled() {
	return true;
}

@Override
public void buySharePlaylistsFeature(@SuppressWarnings("unused") Activity activity) {
}

@Override
public boolean isInventoryFinished() {
	return true;
}
}
