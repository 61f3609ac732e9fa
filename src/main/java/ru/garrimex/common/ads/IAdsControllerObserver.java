/*
 * Empty type passed to the ads controller's constructor; it declares no methods.
 */
package ru.garrimex.common.ads;

public interface IAdsControllerObserver {
}
