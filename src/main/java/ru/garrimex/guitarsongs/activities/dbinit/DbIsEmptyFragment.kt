package ru.garrimex.guitarsongs.activities.dbinit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import ru.garrimex.guitarsongs.R
import unnamed.BackPressHandler
import unnamed.BaseMvpFragment
import unnamed.DbIsEmptyPresenter
import unnamed.FragmentContract
import unnamed.MenuAction

class DbIsEmptyFragment: BaseMvpFragment(), BackPressHandler, FragmentContract {

    /**
     * Re-read and cast on every access; a presenter of another type throws ClassCastException.
     */
    private val presenter
        get() = getPresenter() as DbIsEmptyPresenter

    override fun onBackPressed(): Boolean {
        return presenter.newEvent(MenuAction.Back)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_db_is_empty, container, false)

        val provider = getPresenterFactory().createDbIsEmptyPresenter()

        // Listeners capture the local provider, bypassing the presenter getter's cast.
        view.findViewById<Button>(R.id.btn_createInternal).setOnClickListener { provider.onCreateInternalDbClick() }
        view.findViewById<Button>(R.id.btn_createExternal).setOnClickListener { provider.onCreateExternalDbClick() }

        attachPresenter(provider)

        return view
    }

    override fun onDestroyView() {
        // isRemoving() is true only when the fragment is leaving for good, not when just its view
        // is rebuilt.
        getPresenterFactory().releasePresenter(presenter, isRemoving())
        super.onDestroyView()
    }

}
