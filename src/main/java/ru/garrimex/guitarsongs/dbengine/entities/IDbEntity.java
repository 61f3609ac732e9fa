/*
 * Contract for parcelable entities that report a name and whether they are system entries.
 */
package ru.garrimex.guitarsongs.dbengine.entities;

import android.os.Parcelable;

public interface IDbEntity extends Parcelable, IHasName
{
	/* (non-Javadoc)
	 * @see ru.garrimex.guitarsongs.dbengine.entities.IHasName#getName()
	 */
	@Override
	String getName();
	boolean isSystem();
}
