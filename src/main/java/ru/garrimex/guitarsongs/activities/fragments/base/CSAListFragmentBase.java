/*
 * Shows a list of song–author connections in an indexable recycler view and runs actions on the
 * rows the user selects. Loader results reach the screen through onLoadFinished and onLoadReset,
 * which call updateListView; a null list stands for "still loading". A long press turns on
 * multi-select in the adapter, and each selection change updates the context menu items created in
 * onCreateActionMode. onActionItemClicked either calls the model directly or hands the work to the
 * host activity. Remove and add-to-playlist come back through completeRemoveAction and
 * completeAddToPlaylistAction, and those two end the action mode. Subclasses supply the options
 * menu resource and the star and author-name flags.
 */
package ru.garrimex.guitarsongs.activities.fragments.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.error.CException;
import ru.garrimex.guitarsongs.activities.CActionActivity;
import ru.garrimex.guitarsongs.activities.CSongTextActivity;
import ru.garrimex.guitarsongs.activities.ILoaderObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.CSAListAdapter;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IAMultiSelectAdapterObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.ISAListAdapterObserver;
import ru.garrimex.guitarsongs.activities.views.iListView.CIndexableRecyclerView;
import ru.garrimex.guitarsongs.dbengine.entities.CAuthorData;
import ru.garrimex.guitarsongs.dbengine.entities.CFolderData;
import ru.garrimex.guitarsongs.dbengine.entities.CSAConnection;
import ru.garrimex.guitarsongs.dbengine.entities.CSongData;
import ru.garrimex.guitarsongs.donate.R;

public abstract class CSAListFragmentBase extends CDataListFragment implements ILoaderObserver, ICanAddToPlaylistAction,
                                                                               ICanRemoveAction, IAMultiSelectAdapterObserver,
                                                                               ISAListAdapterObserver {
   protected CIndexableRecyclerView mDataListView;
   protected CSAListAdapter         mAdapter;
   /**
    * Set in onAttach and cleared in onDetach, so every callback that uses it assumes the fragment
    * is attached to its host.
    */
   protected ISAListFragmentObserver mObserver;

   /**
    * Captured in onCreateActionMode and shown or hidden in onClickItemInMultiSelectMode, which
    * therefore relies on the action mode having been created first.
    */
   private MenuItem mEditItem;
   private MenuItem mRemoveItem;
   private MenuItem mGoToAuthorItem;
   private MenuItem mCopyToMySongsItem;
   private View mEmptyListView;
   private View mProgressBar;

   /**
    * Deletes only the connection's song through the model; protected so subclasses can remove
    * something else instead.
    */
   protected void removeItem(CSAConnection entity) {
      getModel().deleteSong(mDbEngine, entity.getSong());
   }

   @Override
   public void onAttach(Context activity) {
      super.onAttach(activity);
      // The cast throws ClassCastException if the host does not implement ISAListFragmentObserver,
      // so every host activity must implement it.
      mObserver = (ISAListFragmentObserver) activity;
   }

   @Override
   public void onDetach() {
      mObserver = null;
      super.onDetach();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // A zero resource id means the subclass has no options menu, so the fragment does not join
      // the options menu at all.
      if (getOptionsMenuResourceId() != 0) {
         setHasOptionsMenu(true);
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_indexable_data_list, container, false);

      // The adapter comes from an overridable factory, and this fragment registers as its
      // multi-select observer.
      mAdapter = createListAdapter();
      mAdapter.setAlphabetLineEnabled(isAlphabetLineEnabled());
      mAdapter.setMultiSelectObserver(this);
      mEmptyListView = view.findViewById(R.id.noDataText);
      mProgressBar = view.findViewById(com.google.android.gms.R.id.progressBar);

      mDataListView = (CIndexableRecyclerView) view.findViewById(R.id.dataList);
      mDataListView.setLayoutManager(new LinearLayoutManager(getActivity()));
      mDataListView.setFastScrollEnabled(isAlphabetLineEnabled());
      mDataListView.setVerticalScrollBarEnabled(true);
      mDataListView.setAdapter(mAdapter);

      // The progress bar stays visible until updateListView receives a non-null list.
      mProgressBar.setVisibility(View.VISIBLE);

      return view;
   }

   protected CSAListAdapter createListAdapter() {
      return new CSAListAdapter(getActivity(), this, isStarInItemsAvailable(), isNeedShowAuthorName());
   }

   @Override
   public void onDestroyView() {
      // Dropping the view references turns updateListView into a no-op until the next
      // onCreateView, because it checks mDataListView first.
      mAdapter = null;
      mEmptyListView = null;
      mProgressBar = null;
      mDataListView = null;
      super.onDestroyView();
   }

   protected boolean isAlphabetLineEnabled() {
      return true;
   }

   /**
    * A null list shows the progress bar and hides the empty text. A non-null list hides the
    * progress bar and shows the empty text only when the list has no items: size 0 shows the text,
    * size 3 hides it. Empty-text visibility changes only when the progress bar exists.
    */
   protected void updateListView(ArrayList<CSAConnection> list) {
      if (mDataListView != null) {
         boolean needProgressBar = list == null;
         if (mProgressBar != null) {
            if (needProgressBar) {
               mProgressBar.setVisibility(View.VISIBLE);
               mEmptyListView.setVisibility(View.GONE);
            } else {
               mProgressBar.setVisibility(View.GONE);
               if (list.size() > 0) {
                  mEmptyListView.setVisibility(View.GONE);
               } else {
                  mEmptyListView.setVisibility(View.VISIBLE);
               }
            }
         }

         mAdapter.setList(list);
         mDataListView.setFastScrollEnabled(isAlphabetLineEnabled());
         mAdapter.notifyDataSetChanged();

         // The scroll position is restored only once real data has been set, not while the list is
         // in the loading state.
         if (!needProgressBar) {
            restoreScrollPosition(mDataListView);
         }
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      restoreScrollPosition(mDataListView);
   }

   @Override
   public void onPause() {
      saveScrollPosition(mDataListView);
      super.onPause();
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      int menuResId = getOptionsMenuResourceId();
      if (menuResId != 0) {
         inflater.inflate(menuResId, menu);
      }
      super.onCreateOptionsMenu(menu, inflater);
   }

   @Override
   protected void onSearchButtonClick(String text, boolean isArtistsSearchMode, boolean searchInText) {
      // A query of two or more characters clears the list and shows the progress bar before the
      // search runs; shorter text keeps the current list on screen.
      if (text.length() > 1) {
         updateListView(null);
      }
      super.onSearchButtonClick(text, isArtistsSearchMode, searchInText);
   }

   @Override
   public void completeAddToPlaylistAction(int[] folderIds) {
      // Runs after the folder dialog. The selection is read and applied to the chosen folder ids
      // before the action mode is ended.
      ArrayList<CSAConnection> items = mAdapter.getSelectedItems();
      getModel().updateSongsPlaylists(getActivity(), mDbEngine, items, folderIds);
      mAdapter.notifyDataSetChanged();
      finishActionMode();
   }

   @Override
   public void completeRemoveAction() {
      // Each selected connection is deleted from storage and from the adapter. If that empties the
      // adapter, updateListView runs again so the empty text appears.
      ArrayList<CSAConnection> items = mAdapter.getSelectedItems();
      for (CSAConnection entity : items) {
         removeItem(entity);
         mAdapter.remove(entity);
      }

      if (mAdapter.getItemCount() == 0) {
         updateListView(mAdapter.getList());
      }
      finishActionMode();
   }

   @Override
   public boolean onCreateActionMode(ActionMode mode, Menu menu) {
      mActionMode = mode;

      mode.getMenuInflater().inflate(R.menu.songs_context_menu, menu);
      mEditItem = menu.findItem(R.id.menuItemEdit);
      mRemoveItem = menu.findItem(R.id.menuItemRemove);
      mCopyToMySongsItem = menu.findItem(R.id.menuItemCopyToMySongs);
      mGoToAuthorItem = menu.findItem(R.id.menuItemGoToAuthor);

      return true;
   }

   @Override
   public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      // Returning false tells the framework nothing changed here; item visibility is adjusted in
      // onClickItemInMultiSelectMode instead.
      return false;
   }

   @Override
   public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      boolean result = false;
      // At least one item must be selected, because items.get(0) is read before the switch. Only
      // the edit and go-to-author cases use this connection built from the first item.
      ArrayList<CSAConnection> items = mAdapter.getSelectedItems();
      CSAConnection csa = new CSAConnection(items.get(0));

      switch (item.getItemId()) {
         case R.id.menuItemEdit:
            // The full song is reloaded for editing, and position 0 is passed to the observer
            // whatever row was selected.
            CSongData fullSong = getModel().getSongForEdit(mDbEngine, csa.getSongGuidNotNull());
            if (fullSong != null) {
               csa.setSong(fullSong);
               mObserver.onEditSongAction(csa, csa.getAuthor(), 0);
               mAnalytics.createUsageEvent(getActivity(), "SALFB::edit");
            } else {
               mAnalytics.eventWarning("SALFB::edit:: null");
            }
            mode.finish();
            result = true;
            break;
         case R.id.menuItemShare:
            // Builds "csa" followed by song and author guid pairs, so two items give
            // csa,s1,a1,s2,a2. Share, remove and add-to-playlist leave the action mode open; the
            // last two end it in their complete callbacks.
            StringBuilder ids = new StringBuilder("csa");
            for (CSAConnection id : items) {
               ids.append(",").append(id.getGuidSong().toString()).append(",").append(id.getGuidAuthor().toString());
            }
            mObserver.shareItems(ids.toString());
            mAnalytics.createUsageEvent(getActivity(), "SALFB::shareCSA");
            result = true;
            break;
         case R.id.menuItemRemove:
            mObserver.onRemoveSelectedItemsAction();
            mAnalytics.createUsageEvent(getActivity(), "SALFB::remove");
            result = true;
            break;
         case R.id.menuItemAddToPlaylist:
            try {
               ArrayList<CFolderData> folders = getAvailableFolders();
               // checkedFolders is null unless exactly one song is selected.
               ArrayList<Boolean> checkedFolders = getCheckedFolders(items, folders);
               mObserver.showChooseFolderDialog(folders, checkedFolders);
            } catch (CException e) {
               CDisplayError.showError(getActivity(), e);
            }
            mAnalytics.createUsageEvent(getActivity(), "SALFB::add_to_playlist");
            result = true;
            break;
         case R.id.menuItemCopyToMySongs:
            getModel().copyToMySongs(mDbEngine, items);
            mode.finish();
            mAnalytics.createUsageEvent(getActivity(), "SALFB::copy_to_my");
            result = true;
            break;
         case R.id.menuItemGoToAuthor:
            if (csa.getAuthor() != null) {
               startActivity(CActionActivity.newInstance(getActivity(), csa.getAuthor(), -1));
            } else {
               mAnalytics.createErrorEvent("SALFB::onActionItemClicked", "author==null");
            }
            mode.finish();
            mAnalytics.createUsageEvent(getActivity(), "SALFB::go_to_auth");
            result = true;
            break;
         case R.id.menuItemSaveToFile:
            List<CSAConnection> selectedItems = mAdapter.getSelectedItems();
            ArrayList<String> songGuids = new ArrayList<>();
            for (CSAConnection ent : selectedItems) {
               songGuids.add(ent.getSongGuidNotNull().toString());
            }
            mObserver.onExportToFileAction(songGuids);
            mode.finish();
            mAnalytics.createUsageEvent(getActivity(), "SALFB::save_to_file");
            result = true;
            break;
      }

      return result;
   }

   @Override
   public void onStarClick(int position) {
      // The favourite flag flips only when the row has both a song and an author; it is then saved
      // and only that row is redrawn. Otherwise the click does nothing.
      CSAConnection sa = mAdapter.getItem(position);
      CSongData song = sa.getSong();
      CAuthorData author = sa.getAuthor();
      if (song != null && author != null) {
         song.setFav(!song.isFav());
         getModel().updateSongFavStatus(mDbEngine, song);
         mAdapter.notifyItemChanged(position);
      }
   }

   protected ArrayList<CFolderData> getAvailableFolders() throws CException {
      return getModel().getAvailableFolders(mDbEngine);
   }

   protected ArrayList<Boolean> getCheckedFolders(ArrayList<CSAConnection> items, ArrayList<CFolderData> folders) throws CException {
      // Per-folder checks are fetched only for a single song; for several songs, or none, null is
      // returned and passed on to showChooseFolderDialog.
      if (items.size() != 1) {
         return null;
      } else {
         ArrayList<Boolean> checkedFolders = getModel().getCheckedFolders(mDbEngine,
                                                                          items.get(0).getSongGuidNotNull(), folders);
         return checkedFolders;
      }
   }

   @Override
   public void onDestroyActionMode(ActionMode mode) {
      // Clearing the inherited field records that no action mode is active.
      mActionMode = null;
   }

   @Override
   public void onClick(int position) {
      // Nothing happens while the adapter has no list. Example: a 250-item list clicked at row 120
      // becomes that one song at position 0, while a 40-item list is passed whole with its
      // position unchanged.
      ArrayList<CSAConnection> saList = mAdapter.getList();
      if (saList != null) {
         // Large lists are reduced to the clicked song; if starting fails, retry with that song alone
         ArrayList<CSAConnection> list = new ArrayList<>();
         if (saList.size() < 100) {
            list = saList;
         } else {
            list.add(saList.get(position));
            position = 0;
         }
         try {
            startActivity(CSongTextActivity.newInstance(getActivity(), list, position));

         } catch (Exception e) {
            CSAConnection clicked = list.get(position);
            list = new ArrayList<>();
            list.add(clicked);
            startActivity(CSongTextActivity.newInstance(getActivity(), list, 0));
         }
      }
   }

   @Override
   public void onLongClick(View view, int position) {
      mAdapter.activateMultiSelectMode(position);
   }

   @Override
   public void onClickItemInMultiSelectMode() {
      // When the selection falls to zero, the items keep their last visibility. Edit and
      // go-to-author appear only for a single selection, and remove follows isRemoveAllowed under
      // a null check that the other items do not get.
      int numSelected = mAdapter.getSelectedItemCount();
      if (numSelected > 0) {
         ArrayList<CSAConnection> items = mAdapter.getSelectedItems();
         mEditItem.setVisible(numSelected == 1);
         if (mRemoveItem != null) {
            mRemoveItem.setVisible(isRemoveAllowed());
         }
         mCopyToMySongsItem.setVisible(isCopyToMySongsAllowed(items));
         mGoToAuthorItem.setVisible(numSelected == 1 && isGoToAuthorAllowed());
      }
   }

   abstract protected boolean isStarInItemsAvailable();

   abstract protected boolean isNeedShowAuthorName();

   protected boolean isCopyToMySongsAllowed(ArrayList<CSAConnection> items) {
      // True only when every selected song is a system song, and an empty selection also gives
      // true; for example, [system, user] gives false.
      boolean isAllSystem = true;
      for (CSAConnection sa : items) {
         if (!sa.getSong().isSystem()) {
            isAllSystem = false;
            break;
         }
      }
      return isAllSystem;
   }

   protected boolean isRemoveAllowed() {
      return true;
   }

   /**
    * Zero means no options menu; onCreate and onCreateOptionsMenu both check for it.
    */
   abstract protected int getOptionsMenuResourceId();

   protected boolean isGoToAuthorAllowed() {
      return true;
   }

   @Override
   public ActionMode startActionMode(ActionMode.Callback callback) {
      // The host activity starts the action mode, not the fragment.
      return mObserver.startActionMode(callback);
   }

   @Override
   public void onLoadFinished(int loaderId, Object data) {
      // Results for other loaders are ignored. The data is cast without a check, so the loader
      // with this id must deliver a connection list.
      if (loaderId == getLoaderId()) {
         updateListView((ArrayList<CSAConnection>) data);
      }
   }

   @Override
   public void onLoadReset(int loaderId) {
      if (loaderId == getLoaderId()) {
         // A reset puts the list back into the loading state, with the progress bar showing.
         updateListView(null);
      }
   }
}
