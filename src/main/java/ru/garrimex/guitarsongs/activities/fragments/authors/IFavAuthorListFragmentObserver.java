package ru.garrimex.guitarsongs.activities.fragments.authors;

/**
 * Host contract for the favourite authors list.
 */
public interface IFavAuthorListFragmentObserver extends IAuthorListFragmentBaseObserver{
	void startSyncWithServerTask(boolean withReadBuyFeatures); //TODO Переместить в базовый класс
	 void showFavViewDialog();
}
