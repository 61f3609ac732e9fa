/*
 * Shows hidden authors, whose only action is to restore the selected ones through the
 * application's restore task. Tapping an item, removing an author and item-selection changes all
 * do nothing here, and isAuthorsChanged always returns false. When an event with the
 * restore-complete action arrives, it sets the model's authors-changed flag and reloads the list.
 */
package ru.garrimex.guitarsongs.activities.fragments.authors;

import android.content.Intent;
import android.support.v7.view.ActionMode;
import android.view.MenuItem;

import java.util.ArrayList;

import ru.garrimex.common.R;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;

public class CHiddenAuthorListFragment extends CAuthorListFragmentBase{

	@Override
	public void onClick(int position){ //NOTE: Нажатие на автора здесь ничего не делает, вместо этого используется меню в AB.	
	}
	@Override
	protected TSettings getScrollPosPrefId(){
		return TSettings.EHiddenAuthorScrollPos;
	}	
	@Override
	protected String getTitle() {
		return getString(R.string.removed_authors); 
	}
	@Override
	protected boolean isAuthorsChanged(){
		return false;
	}	
	@Override
	protected void removeAuthor(CAuthorData author){		
	}

	@Override
	protected int getActionModeMenuId(){
		return ru.garrimex.guitarsongs.donate.R.menu.hidden_authors_context_menu;
	}
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {		
		boolean res = true;
		switch (item.getItemId()) {
		case ru.garrimex.guitarsongs.donate.R.id.menuItemRestore:
		{
			// The selected authors go to an application-wide task, and the action mode is finished
			// right after starting it, without waiting for the task.
			ArrayList<CAuthorData> items = mAdapter.getSelectedItems();
			CAApplication application = CAApplication.getInstance();
			application.startRestoreAuthorsTask(items);	
			finishActionMode();	
			mAnalytics.createUsageEvent(getActivity(), "HidAuthLFB::restore");
		}
		break;
		default:
			res = super.onActionItemClicked(mode, item);
			break;
		}
		return res;
	}

	public int getLoaderId(){
		// Loader id for this list, distinct from 2 and 8 used by the other author lists.
		return 13;	
	}
	@Override
	public void onClickItemInMultiSelectMode() {
	}

	@Override
	public void newEvent(Intent event){
		super.newEvent(event);

		String action = event.getAction();
		// Any other action is handled by the base class alone.
		if ("ru.garrimex.guitarsongs.v2.restoreAuthorsFromServerComplete".equals(action)){
			getModel().setupAuthorsChangedFlag();
			reloadList();
		}
	}	
}
