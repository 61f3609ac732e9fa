/*
 * Base fragment that gives subclasses the shared data model, a database engine, typed access to
 * the default shared preferences, and a common search UI. onAttach loads the preferences and the
 * design theme, looks up the host observer and acquires the database engine, which onDetach
 * releases. onResume wires up the activity's search options panel and registers with the
 * application event dispatcher; onPause removes that registration. The SearchView is configured on
 * every onPrepareOptionsMenu. Submitting a query checks the options, collapses the view and calls
 * onSearchButtonClick, which passes the query on to a host implementing ISearchFragmentObserver.
 */
package ru.garrimex.guitarsongs.activities.fragments.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import ru.garrimex.common.analytics.CAnalytics;
import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.error.CException;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.common.taskmanager.dispatcher.IAEventListener;
import ru.garrimex.guitarsongs.CAApplication;
import ru.garrimex.guitarsongs.activities.CEngMenuActivity;
import ru.garrimex.guitarsongs.dbengine.CADbEngine;
import ru.garrimex.guitarsongs.donate.R;
import ru.garrimex.guitarsongs.model.CDataModel;

/**
 * Класс, предоставляющий фрагменту доступ к модели
 *
 */

public class CModelFragment extends Fragment implements MenuItemCompat.OnActionExpandListener,
        SearchView.OnQueryTextListener,
        IAEventListener {
    /**
     * Stays null if acquireDbEngine threw in onAttach; in that case the error has already been
     * shown to the user.
     */
    protected CADbEngine mDbEngine;
    /**
     * Theme number parsed from the EDesign preference; the value 1 turns on the extra search view
     * styling in setUpSearchView.
     */
    protected int mDesignType;
    /**
     * The host activity, cast in onAttach and set back to null in onDetach.
     */
    protected IABaseFragmentObserver mObserver;
    protected final CAnalytics mAnalytics = CAApplication.getInstance().getAnalytics();
    private SharedPreferences mPreferenceManager;

    /**
     * These three views are looked up in onResume from the activity layout and stay null when the
     * activity has no search_options_panel.
     */
    private RadioGroup mSearchMode;
    private CheckBox mFullTextSearchOptionCheckBox;
    private View mSearchOptionsPanel;
    private String mCurrentSearchText; // last search text
    /**
     * Set in onCreateOptionsMenu; it is null when the menu has no action_search item, and
     * findSearchView then returns null.
     */
    protected MenuItem mSearchItem;

    /**
     * Get data model reference
     * @return model
     */
    protected CDataModel getModel(){
        return  CAApplication.getInstance().getModel();
    }
    protected ActionBar getActionBar(){
        return ((AppCompatActivity) getActivity()).getSupportActionBar();
    }
    /**
     * Returns defValue when the read throws, for example a ClassCastException if the key holds a
     * value of another type.
     */
    protected boolean getPreference(TSettings preference, boolean defValue){
        try {
            boolean value = mPreferenceManager.getBoolean(preference.getValue(), defValue);
            return value;
        }
        catch (Exception e){
        }
        return defValue;
    }
    /**
     * Same fallback as the boolean getter: any exception gives defValue.
     */
    protected int getPreference(TSettings preference, int defValue){
        try {
            int value = mPreferenceManager.getInt(preference.getValue(), defValue);
            return value;
        }
        catch (Exception e){
        }
        return defValue;
    }
    protected void setPreference(TSettings preference, int value){
        SharedPreferences.Editor editor = mPreferenceManager.edit();
        editor.putInt(preference.getValue(),value);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }
    /**
     * Unlike the boolean and int getters, this one catches nothing.
     */
    protected String getPreference(TSettings preference, String defValue){
        String value = mPreferenceManager.getString(preference.getValue(), defValue);
        return value;
    }
    protected void setPreference(TSettings preference, String value){
        SharedPreferences.Editor editor = mPreferenceManager.edit();
            editor.putString(preference.getValue(),value);
            editor.apply();
    }
    protected void setPreference(TSettings preference, boolean value){
        SharedPreferences.Editor editor = mPreferenceManager.edit();
        editor.putBoolean(preference.getValue(), value);
        editor.apply();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        // The preferences must be loaded before the EDesign read just below. That setting is
        // stored as a string, "1" by default, and parsed to an int.
        mPreferenceManager = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Чтение темы приложения
        // Настройка View в зависимости от выбранной темы
        mDesignType = Integer.valueOf(getPreference(TSettings.EDesign, "1"));
        // Throws ClassCastException if the host activity does not implement
        // IABaseFragmentObserver.
        mObserver = (IABaseFragmentObserver) activity;
        // database engine may not be got by some reason
        try{
            mDbEngine = CAApplication.getInstance().getDbHolder().acquireDbEngine();
        }
        catch( CException e ){
            // On failure mDbEngine stays null and attaching continues.
            CDisplayError.showDbInitError( activity, e );
        }
    }

    @Override
    public void onDetach() {
        // Balances the acquireDbEngine call made in onAttach.
        CAApplication.getInstance().getDbHolder().releaseDbEngine();
        mObserver = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Инициализация панели опций поиска
        mSearchOptionsPanel = getActivity().findViewById(R.id.search_options_panel);
        // Activities without this panel skip all of the search option wiring.
        if( mSearchOptionsPanel!=null )
        {

            mSearchMode = (RadioGroup) mSearchOptionsPanel.findViewById(R.id.search_mode);
            mFullTextSearchOptionCheckBox = (CheckBox)mSearchOptionsPanel.findViewById(R.id.searchInTextOption);

            // установка первоначального значения опции поиска во весь текст
            boolean isShouldChecked = CAApplication.getInstance().isFullTextSearchChecked();
            // Restores the full-text choice that the last submitted search stored
            // application-wide.
            mFullTextSearchOptionCheckBox.setChecked(isShouldChecked);

            mSearchMode.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // Recomputes whether the full-text checkbox is enabled each time the search
                    // mode changes.
                    updateSearchOptionsPanelView();
                }
            });

            // установка режима поиска
            int defChecked = getDefaultSearchModeId();
            // When this changes the checked button, the listener above updates the checkbox.
            // Subclasses choose the mode by overriding getDefaultSearchModeId.
            mSearchMode.check(defChecked);
        }
        // Added here and removed in onPause, so dispatcher events reach newEvent between resume
        // and pause.
        CAApplication.getInstance().getDispatcher().addListener(this);
    }

    protected int getDefaultSearchModeId(){
        return R.id.search_mode_songs;
    }

    @Override
    public void onPause() {
        CAApplication.getInstance().getDispatcher().removeListener(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Detaches this fragment's query and search-click listeners from the SearchView.
        releaseSearchView();
        super.onDestroy();
    }

    @Override
    public void newEvent(Intent event) {
        // child class should add some event handler here
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        mSearchItem = menu.findItem(R.id.action_search);
        if( mSearchItem!=null ) {
            // This fragment receives the expand and collapse callbacks; a collapse hides the
            // options panel.
            MenuItemCompat.setOnActionExpandListener(mSearchItem, this );
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        try {
            // Runs on every menu preparation. A failure is logged as an analytics error event and
            // does not stop the menu from being shown.
            setUpSearchView();
        }
        catch(Exception e){
            mAnalytics.createErrorEvent( "onPrepareOptionsMenu", e.toString() );
        }
    }

    private SearchView findSearchView(){
        SearchView searchView = (mSearchItem == null) ? null
                : (SearchView) MenuItemCompat.getActionView(mSearchItem);
        return searchView;
    }

    protected void setSearchText(String searchText){
        SearchView searchView = findSearchView();
        if( searchView!=null ){
            // Passing false sets the text without submitting it.
            searchView.setQuery(searchText, false);
        }
    }

    private void releaseSearchView(){
        SearchView searchView = findSearchView();
        if( searchView!=null ){
            searchView.setOnQueryTextListener(null);
            searchView.setOnSearchClickListener(null);
        }
    }

    protected void onSearchViewExpanded(){

    }

    private void setUpSearchView() {
        SearchView searchView = findSearchView();
        if( searchView!=null )
        {
            searchView.setQueryHint(getString(ru.garrimex.common.R.string.search));
            searchView.setOnQueryTextListener(this);
            searchView.setOnSearchClickListener( new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Opening the search shows the options panel and gives subclasses a hook
                    // through onSearchViewExpanded.
                    setSearchOptionsPanelVisible(true);
                    onSearchViewExpanded();
                }
            });
            searchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The options panel is shown or hidden to follow the query field's focus.
                    setSearchOptionsPanelVisible(hasFocus);
                }
            });

            // Дополнительно используем рефлексию, чтобы корректно установить
            // разметку поиска в соответствии с темой
            if ( mDesignType == 1 ) {
                // For design 1, the search plate background is replaced and the cursor drawable is
                // set through reflection on TextView's private mCursorDrawableRes field. Any
                // failure here is ignored, and the default look remains.
                int id = android.support.design.R.id.search_plate;
                try {
                    View searchPlate = searchView.findViewById(id);
                    searchPlate.setBackgroundResource(R.drawable.textfield_search_view_texture);
                    id = android.support.design.R.id.search_src_text;
                    View searchText = searchView.findViewById(id);
                    Field cursorDrawable = TextView.class.getDeclaredField("mCursorDrawableRes");
                    cursorDrawable.setAccessible(true);
                    cursorDrawable.set(searchText, R.color.edit_text_cursor_texture);
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        try
        {
            int checkedId = mSearchMode.getCheckedRadioButtonId();
            boolean isArtistsOption = ( checkedId== R.id.search_mode_artists );
            boolean fullTextSearch = mFullTextSearchOptionCheckBox.isChecked();

            // дополнительная проверка для поиска слов во всем тексте песни
            if( !isArtistsOption && fullTextSearch )
            {
                // A full-text song search needs at least 3 characters. For example, "ab" shows the
                // too-short message and returns false, without collapsing the view or searching.
                if( s.length() < 3 ){
                    CDisplayError.showText(getActivity(), ru.garrimex.common.R.string.tooShortSearchQuery);
                    return false;
                }
            }
            // collapse the search view
            MenuItemCompat.collapseActionView(mSearchItem);

            // исполнение поиска
            CAApplication.getInstance().setFullTextSearchChecked(fullTextSearch);
            // The full-text choice is saved application-wide before the search runs, so the next
            // onResume restores it.
            onSearchButtonClick(s, isArtistsOption, fullTextSearch);
        }
        catch(Exception e){
        }
        // Any exception thrown in the block is swallowed, and true is still returned.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {

        // Особый код для запуска активности инженерного меню
        if("*#123*#".equals(s)) {
            // Typing exactly this text opens CEngMenuActivity; the text is then recorded and
            // handled like any other input.
            startActivity(new Intent(getActivity(), CEngMenuActivity.class));
        }
        mCurrentSearchText = s;
        updateSearchOptionsPanelView();
        return false;
    }

    private void updateSearchOptionsPanelView(){
        // Включить/выключить checkbox в зависимости от режима поиска
        // автора - полнотекстовый поиск не имеет смысла.
        if( mFullTextSearchOptionCheckBox!=null ) {
            // Full-text search is enabled only in songs mode; any other mode disables the
            // checkbox.
            mFullTextSearchOptionCheckBox.setEnabled(mSearchMode.getCheckedRadioButtonId() == R.id.search_mode_songs);
        }
    }

    /**
     * Passes on only queries of two or more characters, and only when the host implements
     * ISearchFragmentObserver. For example, a one-letter query is dropped without a message.
     * Subclasses may override this method.
     */
    protected void onSearchButtonClick(String query, boolean isArtistsOption,
                                       boolean fullTextSearch) {

        // передать параметры поиска в главную активность
        if( mObserver instanceof ISearchFragmentObserver && query.length()>1 ) {
            ((ISearchFragmentObserver) mObserver).onSearchButtonClicked( query, isArtistsOption, fullTextSearch );
        }
    }

    private void setSearchOptionsPanelVisible( boolean isVisible ){
        if( mSearchOptionsPanel!=null ){
            // INVISIBLE hides the panel but keeps its layout space.
            int visibility = isVisible ? View.VISIBLE : View.INVISIBLE;
            mSearchOptionsPanel.setVisibility(visibility);
        }
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        // Returning true lets the search item expand.
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Any collapse, including the one made on submit, hides the options panel.
        setSearchOptionsPanelVisible(false);
        return true;
    }
}
