/*
 * Empty marker type through which activities are handed to the ads controller's lifecycle
 * callbacks.
 */
package ru.garrimex.common.ads;

public interface IAdActivity {

}
