/*
 * Lets a fragment get the ads controller from its host.
 */
package ru.garrimex.guitarsongs.activities.fragments.base;

import ru.garrimex.common.ads.IAdsController;

public interface IAdsFragmentObserver {
   IAdsController getAdsController();
}
