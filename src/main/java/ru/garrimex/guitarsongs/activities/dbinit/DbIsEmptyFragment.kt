/*
 * Shows a screen whose two buttons forward clicks to a presenter obtained from module, which is
 * attached in onCreateView, receives back presses and is returned to module when the view is
 * destroyed.
 */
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
     * Casts on every read, so it only works after attachPresenter in onCreateView has set
     * presenter.
     */
    private val dbIsEmptyPresenter
        get() = presenter as DbIsEmptyPresenter

    override fun onBackPressed(): Boolean {
        return dbIsEmptyPresenter.onAction(MenuAction.Back)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_db_is_empty, container, false)

        val provider = module.getDbIsEmptyPresenter()

        view.findViewById<Button>(R.id.btn_createInternal)!!.setOnClickListener { provider.onCreateInternalDbClick() }
        view.findViewById<Button>(R.id.btn_createExternal)!!.setOnClickListener { provider.onCreateExternalDbClick() }

        attachPresenter(provider)

        return view
    }

    override fun onDestroyView() {
        // isRemoving() is true only when the fragment itself is being removed, not merely its
        // view.
        module.removeDbIsEmptyPresenter(dbIsEmptyPresenter, isRemoving())
        super.onDestroyView()
    }

}
