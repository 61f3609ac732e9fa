/*
 * Shows every stored fingering of one chord as a grid of generated diagram images, with a menu
 * action to switch the instrument. onCreateView reads the Chord from the "ARG_CHORD" argument and
 * calls updateAdapter, which looks up the chord for the current instrument type and then either
 * finishes the host activity or installs a new adapter. The adapter renders each fingering through
 * CAccordImageFactory and caches one decoded stub bitmap per instrument until onDestroyView calls
 * destroy. Picking an instrument in the dialog saves it to settings and runs updateAdapter again.
 */
package ru.garrimex.guitarsongs.activities.fragments.accords;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;

import ru.garrimex.common.error.CDisplayError;
import ru.garrimex.common.error.CException;
import ru.garrimex.common.prefs.CSettings;
import ru.garrimex.common.prefs.TSettings;
import ru.garrimex.guitarsongs.activities.fragments.base.CModelFragment;
import ru.garrimex.guitarsongs.activities.utils.Chord;
import ru.garrimex.guitarsongs.dbengine.TTypInstrument;
import ru.garrimex.guitarsongs.dbengine.entities.CAccordData;
import ru.garrimex.guitarsongs.donate.R;
import ru.garrimex.guitarsongs.model.CDataModel;

public class CAccordInfoFragment extends CModelFragment {
	
	private RecyclerView   mDataListView;
	private CAccordImgListAdapter mAdapter;	
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Needed for onCreateOptionsMenu to be called, which adds the instrument chooser.
      setHasOptionsMenu(true);
    }
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accordinfo, container, false);
        mDataListView = (RecyclerView)view.findViewById(R.id.accordsList);
        int spanCount;
        
        // Orientation value 1 is portrait and gives two columns; every other value gives three.
        if (getResources().getConfiguration().orientation == 1)
        	spanCount = 2;
        else
        	spanCount = 3;
        
        mDataListView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));

        // A null chord is still passed to updateAdapter, which then finds nothing and closes the
        // screen.
        Chord chord = getArguments().getParcelable("ARG_CHORD");
	    if (chord != null)
	    	mObserver.setTitle(chord.getTransposedName(true, false));

		updateAdapter(chord);
        return view;
    }	

	@Override public void onDestroyView(){
		if (mAdapter != null){
			// destroy recycles the cached stub bitmaps, and both references are dropped so nothing
			// keeps them once the view is gone.
			mAdapter.destroy();
			mAdapter = null;
		}
		mDataListView = null;		
		super.onDestroyView();
	}
	
	private void updateAdapter(Chord chord){
		
		// The lookup uses the transposed name with both flags true, while the title uses (true,
		// false). An exception is only reported and leaves accord null, so it ends like a missing
		// chord.
		TTypInstrument type = CDataModel.getAccordType(getActivity());
		CAccordData accord = null;
		try {
			if (chord != null)
				accord = mDbEngine.getTableAccord().getByName(type, chord.getTransposedName(true, true));
		} catch (CException e) {
            mAnalytics.createErrorEvent("updateAdapter", e.toString());
		}
		
		if (accord == null){
			CDisplayError.showText(getContext(),
                    ru.garrimex.common.R.string.accordNotFound);
		    // Closes the whole host activity rather than showing an empty grid.
		    getActivity().finish();
		} else {
			String[] layouts = null;
            if (accord != null){
                layouts = accord.getLayouts();
            } else {
                mAnalytics.createErrorEvent("updateAdapter", "accord==null");
            }

            // Missing layouts still give an adapter with zero items, so the grid shows empty.
            if (layouts == null){
                layouts = new String[]{};
                mAnalytics.createErrorEvent("updateAdapter", "layouts==null");
            }

            // Each call builds a new adapter, so the grid is redrawn with the stub and string
            // count of whatever type getAccordType returns at that moment.
            mAdapter = new CAccordImgListAdapter(type, layouts);
			mDataListView.setAdapter(mAdapter);
		}
		
	}
	
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      super.onCreateOptionsMenu(menu, inflater);
      inflater.inflate(R.menu.accord_icon_menu, menu);		
    }
	
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_choose_instrument:
                showChooseInstrumentDialog();
                mAnalytics.createUsageEvent(getActivity(), "AccIF::choose_instr");
                break;
            default:
                // Returning false for unknown items leaves them to other handlers.
                result = false;
                break;
        }
        return result;
    }
	
	private void showChooseInstrumentDialog(){
		// Item order must match the stored setting: item n is saved as n + 1, and the stored value
		// minus one preselects an item, so the default "1" selects the first one.
		String[] items = {
            this.getString(ru.garrimex.common.R.string.instrument_guitar),
            this.getString(ru.garrimex.common.R.string.instrument_ukulele),
            this.getString(ru.garrimex.common.R.string.instrument_balalaika_eea),
            this.getString(ru.garrimex.common.R.string.instrument_balalaika_ceg)
        };
	   int selected = Integer.valueOf(CSettings.getPreference(getContext(), TSettings.EInstrument, "1")) - 1;

       MaterialDialog dialog = new MaterialDialog.Builder(getContext())
               .title(ru.garrimex.common.R.string.instrument)
               .items(items)
                .itemsCallbackSingleChoice(selected, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // The choice is saved first, then the grid reloads with the chord from the
                        // original arguments.
                        CSettings.setPreference(getContext(), TSettings.EInstrument, String.valueOf(which + 1));
                        Chord chord = getArguments().getParcelable("ARG_CHORD");
                        updateAdapter(chord);
                        return true;
                    }
                })
               .positiveText(ru.garrimex.common.R.string.ok)
               .negativeText(ru.garrimex.common.R.string.cancel).build();
       dialog.show();
	}	
	

    /**
     * image is set by onCreateViewHolder after construction, not by the constructor.
     */
    private static class CAccordImgListAdapterViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        CAccordImgListAdapterViewHolder(View itemView) {
            super(itemView);
        }

    }
	

    /**
     * Turns each layout string into a bitmap on bind, taking the stub image and string count from
     * the instrument type fixed at construction.
     */
    private class CAccordImgListAdapter extends RecyclerView.Adapter<CAccordImgListAdapterViewHolder> {

        private final int solidColor;
        private final int textColor;

        private final int mAccordGuitarStubDrawableId;
        private final int mAccordUkulStubDrawableId;
        private final int mAccordBalalaikaStubDrawableId;        
        
        /**
         * Each stub is decoded on first use for its instrument and reused for every row until
         * destroy recycles it.
         */
        private Bitmap mGuitarStubBmp, mUkuleleStubBmp, mBalalaikaStubBmp;
        
        private final String[] layouts;
        private final TTypInstrument type;
        private final LayoutInflater mLayoutInflater;

        
        @Override
        public CAccordImgListAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mLayoutInflater.inflate(R.layout.row_accord_img_list, parent, false);
            CAccordImgListAdapterViewHolder viewHolder = new CAccordImgListAdapterViewHolder(view);
            viewHolder.image = (ImageView)view.findViewById(R.id.img);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(CAccordImgListAdapterViewHolder holder, int position) {
            String layout = layouts[position];
            Bitmap image = null;
            // Guitar draws six strings, ukulele four and both balalaika tunings three; any other
            // type leaves image null and clears the ImageView. Because of the argument order, the
            // theme text colour reaches createAccordBitmap as backgroundColor (finger labels) and
            // the solid colour as foregroundColor (dots, barre, markers, numerals).
            switch (type) {
                case EAcousticGuitar:
                    image = getAccordGuitarImage(layout, textColor, solidColor);
                    break;
                case EUkulele:
                    image = getAccordUkulImage(layout, textColor, solidColor);
                    break;
                case EBalalaikaCEG:
                case EBalalaikaEEA:
                    image = getAccordBalalaikaImage(layout, textColor, solidColor);
                    break;
            }
            holder.image.setImageBitmap(image);

        }

        
        @Override public int getItemCount() {
            return layouts.length;
        }
        
        private CAccordImgListAdapter(TTypInstrument type, String[] layouts) {

            this.type = type;
            this.layouts = layouts;
            mLayoutInflater = (LayoutInflater)getContext().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // One TypedValue is reused, so each result is read right after its resolveAttribute
            // call, before the next call overwrites it.
            TypedValue tv = new TypedValue();
            Resources.Theme theme = getActivity().getTheme();
            
            theme.resolveAttribute(R.attr.accord_solid_color, tv, true);
            solidColor = getActivity().getResources().getColor(tv.resourceId);
            theme.resolveAttribute(R.attr.accord_text_color, tv, true);
            textColor = getActivity().getResources().getColor(tv.resourceId);
            theme.resolveAttribute(R.attr.accord_stub_drawable, tv, true);
            
            mAccordGuitarStubDrawableId = tv.resourceId;
            
            theme.resolveAttribute(R.attr.accord_ukul_stub_drawable, tv, true);
            mAccordUkulStubDrawableId = tv.resourceId;

            theme.resolveAttribute(R.attr.accord_balalaika_stub_drawable, tv, true);
            mAccordBalalaikaStubDrawableId = tv.resourceId;
            
        }

        /**
         * Recycled bitmaps must not be drawn again. Clearing the fields makes the getters decode
         * fresh stubs if the adapter is used afterwards.
         */
        private void destroy(){
        	if (mGuitarStubBmp != null){
        		mGuitarStubBmp.recycle();
        		mGuitarStubBmp = null;
        	}
        	if (mUkuleleStubBmp != null){
        		mUkuleleStubBmp.recycle();
        		mUkuleleStubBmp = null;
        	}        	
        	if (mBalalaikaStubBmp != null){
        		mBalalaikaStubBmp.recycle();
        		mBalalaikaStubBmp = null;
        	}
        }
        
        private Bitmap getAccordGuitarImage(String accord, int solidColor, int textColor){
            if (mGuitarStubBmp == null)
                mGuitarStubBmp = BitmapFactory.decodeResource(getResources(), mAccordGuitarStubDrawableId);
            return CAccordImageFactory.createAccordBitmap(mGuitarStubBmp, accord, solidColor, textColor, 6);
        }
        
        private Bitmap getAccordUkulImage(String accord, int solidColor, int textColor){
            if (mUkuleleStubBmp == null)
                mUkuleleStubBmp = BitmapFactory.decodeResource(getResources(), mAccordUkulStubDrawableId);
            return CAccordImageFactory.createAccordBitmap(mUkuleleStubBmp, accord, solidColor, textColor, 4);
        }

        private Bitmap getAccordBalalaikaImage(String accord, int solidColor, int textColor){
            if (mBalalaikaStubBmp == null)
                mBalalaikaStubBmp = BitmapFactory.decodeResource(getResources(), mAccordBalalaikaStubDrawableId);
            return CAccordImageFactory.createAccordBitmap(mBalalaikaStubBmp, accord, solidColor, textColor, 3);
        }
    }

}
