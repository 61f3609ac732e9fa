/*
 * Keeps a list fragment's scroll position across state saves and finishes any open action mode
 * when the fragment stops. Subclasses call saveScrollPosition to record the first visible row, its
 * pixel offset and the current song-language setting in mLastScrollPos. onSaveInstanceState writes
 * that to the bundle and onCreate reads it back. restoreScrollPosition then scrolls to it, or to
 * the top if the language setting has changed since. Adapter long clicks do nothing unless a
 * subclass overrides onLongClick.
 */
package ru.garrimex.guitarsongs.activities.fragments.base;

import android.os.Bundle;
import android.support.v7.view.ActionMode;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.guitarsongs.activities.fragments.base.adapter.IDataListAdapterObserver;
import ru.garrimex.guitarsongs.model.TScrollPosition;

/**
 * Фрагмент, содержащий список(RecyclerView)
 *
 * Данный фрагмент позволяет сохранить и восстановить состояние скролла списка и уничтожить
 * активность действий при закрытии фрагмента.
 *
 */
public abstract class CDataListFragment extends CModelFragment implements IDataListAdapterObserver {

    protected ActionMode mActionMode;

    // параметры последней позиции
    protected TScrollPosition mLastScrollPos;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is null on first creation, so mLastScrollPos stays null and
        // restoreScrollPosition does nothing.
        if(savedInstanceState!=null){
            // Получение последней позиции списка
            mLastScrollPos = savedInstanceState.getParcelable("PARAM_SCROLL_POS");
        }
    }

    @Override
    public void onLongClick(View view, int position) {
    }

    @Override
    public void onStop() {
        super.onStop();
        // An open action mode is closed on stop so it does not stay active over a fragment that is
        // no longer visible.
        finishActionMode();
    }

    protected void finishActionMode(){
        if( mActionMode!=null ) {
            mActionMode.finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Сохранение последней позиции списка
        outState.putParcelable("PARAM_SCROLL_POS",mLastScrollPos);
    }

    protected void saveScrollPosition(RecyclerView list){
        if( list!=null && list.getAdapter()!=null && list.getAdapter().getItemCount()>0 ) {
            String prefLang = CSettings.getPrefSongLangsStr(getActivity(), true);
            View v = list.getChildAt(0);
            LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
            int index = lm.findFirstVisibleItemPosition();
            // The offset is the first child's top in pixels, for example -40 when the top row is
            // scrolled 40px out of view. An empty list, or one without an adapter, clears the
            // saved position instead.
            mLastScrollPos = new TScrollPosition(index, v == null ? 0 : v.getTop(), prefLang);
        }
        else{
            mLastScrollPos = null;
        }
    }

    protected void restoreScrollPosition(RecyclerView list){
        // Установка сохраненной позиции списка
        TScrollPosition scrollPos = mLastScrollPos;
        if( scrollPos!=null )
        {
            String prefLang = CSettings.getPrefSongLangsStr(getActivity(), true);
            // A position saved under a different language setting, or under none, is reset to
            // index 0 with offset 0 and tagged with the current setting, so the list opens at the
            // top.
            if( scrollPos.lang==null || !scrollPos.lang.equals(prefLang) ){
                scrollPos.top =0;
                scrollPos.index = 0;
                scrollPos.lang = prefLang;
            }
            LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
            lm.scrollToPositionWithOffset(scrollPos.index, scrollPos.top);
        }
    }
}
