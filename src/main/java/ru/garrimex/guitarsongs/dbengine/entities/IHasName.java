/*
 * Parcelable type that can report a name as a string.
 */
package ru.garrimex.guitarsongs.dbengine.entities;

import android.os.Parcelable;

public interface IHasName extends Parcelable
{
	String getName();
}
