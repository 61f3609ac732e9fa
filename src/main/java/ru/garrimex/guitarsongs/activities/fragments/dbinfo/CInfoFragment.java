/*
 * Shows the app version, the last sync date and a database info text that arrives asynchronously.
 * The host activity must implement IInfoFragmentObserver, which onAttach stores. onStart sets the
 * title, switches to the progress bar through updateView(null) and asks the host to load the data.
 * The host then delivers the result to onLoadFinished under loader id 3 as a String array, and
 * updateView shows it. Views are looked up in onCreateView and cleared in onDestroyView, so
 * updateView does nothing while no view exists.
 */
package ru.garrimex.guitarsongs.activities.fragments.dbinfo;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.activities.ILoaderObserver;
import ru.garrimex.guitarsongs.activities.fragments.base.CModelFragment;
import ru.garrimex.guitarsongs.donate.R;

public class CInfoFragment extends CModelFragment implements ILoaderObserver
{
    private IInfoFragmentObserver mObserver;
    private View mProgressBar;
    private View mContent;
    private TextView mDbInfoTextView;

    public CInfoFragment()
    {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * A null array means loading: the content is hidden and the progress bar shown. A non-empty
     * array shows only its first element. An empty array shows the error string formatted with
     * 170.
     */
    private void updateView(String[] dbinfo)
    {
        boolean insertionMode=(dbinfo==null);

        // mProgressBar is null before onCreateView and after onDestroyView, so a result arriving
        // then changes no views.
        if (mProgressBar!=null)
        {
            if (insertionMode)
            {
                mContent.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
            }
            else
            {
                mProgressBar.setVisibility(View.GONE);
                mContent.setVisibility(View.VISIBLE);

                if (dbinfo.length>0)
                {
                    mDbInfoTextView.setText(dbinfo[0]);
                }
                else
                {
                    mDbInfoTextView.setText(getString(R.string.errorHappened, 170));
                }
            }
        }
    }

    @Override
    public void onAttach(Context activity)
    {
        super.onAttach(activity);

        // The cast throws ClassCastException if the host does not implement IInfoFragmentObserver.
        mObserver=(IInfoFragmentObserver)activity;
    }

    @Override
    public void onDetach()
    {
        mObserver=null;

        super.onDetach();
    }


    @Override
    public void onStart()
    {
        super.onStart();

        mObserver.setTitle(this.getString(ru.garrimex.common.R.string.root_menu_info));

        // The progress state is set before the load is requested, so a result delivered during
        // loadDbInfo is not overwritten by the loading state.
        updateView(null);
        mObserver.loadDbInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View result = inflater.inflate(R.layout.fragment_info, container, false);

        mContent=result.findViewById(R.id.content);
        mProgressBar=result.findViewById(com.google.android.gms.R.id.progressBar);

        //версия программы
        String version;
        try
        {
            // Reads the version name from the package's own PackageInfo. NameNotFoundException
            // falls back to the "unknown" string.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            version = pInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            version=getString(ru.garrimex.common.R.string.unknown);
        }

        TextView tvAppVersion = (TextView)result.findViewById(R.id.tvAppVersion);
        tvAppVersion.setText(version);

        mDbInfoTextView = (TextView)result.findViewById(R.id.tvDbInfo);

        // The last sync date is read as stored, and the "unknown" string is used when no
        // preference value exists.
        String lastSyncDate = getPreference(TSettings.ELastSyncDateStr, getString(ru.garrimex.common.R.string.unknown));
        TextView tvLastSyncDate = (TextView)result.findViewById(R.id.tvLastSyncDate);
        tvLastSyncDate.setText(lastSyncDate);

        return result;
    }

    @Override
    public void onDestroyView()
    {
        mContent=null;
        mProgressBar=null;
        mDbInfoTextView=null;

        super.onDestroyView();
    }

    @Override
    public int getLoaderId()
    {
        // Must match the id checked in onLoadFinished.
        return 3;
    }

    @Override
    public void onLoadFinished(int loaderId, Object result)
    {
        // Results for other loader ids, or of any type other than String[], are ignored.
        if (loaderId==3)
        {
            if (result instanceof  String[])
            {
                String[] dbInfo = (String[]) result;
                updateView(dbInfo);
            }
        }
    }

    @Override
    public void onLoadReset(int loaderId)
    {

    }
}
