/*
 * Base application type that also observes the ads controller.
 */
package ru.garrimex.guitarsongs;

import android.app.Application;

import ru.garrimex.common.ads.IAdsControllerObserver;

public abstract class CAApplicationBase extends Application implements IAdsControllerObserver {
}
