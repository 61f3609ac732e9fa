/*
 * Base pager adapter that keeps only the current fragment resumed. It reports a change of primary
 * page to an optional listener, and stores the position so the same page is not reported twice.
 */
package unnamed;

import android.view.ViewGroup;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pager adapter of the song screens: tells its listener which page is shown, once per change, and
 * keeps the current position.
 */
public abstract class BasePagerAdapter extends FragmentStatePagerAdapter {

    public interface PageSelectListener {
        void onPageSelected(int position);
    }

    private PageSelectListener listener;
    /**
     * -1 means no page has been primary yet, so the first setPrimaryItem call, even for position
     * 0, differs and is reported.
     */
    private int currentPosition = -1;

    public BasePagerAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public final void setPageSelectListener(PageSelectListener listener) {
        this.listener = listener;
    }

    public final int getCurrentPosition() {
        return this.currentPosition;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The pager can call setPrimaryItem again for the page already shown. This comparison
        // drops those repeat calls.
        if (position != this.currentPosition) {
            this.currentPosition = position;
            PageSelectListener l = this.listener;
            // With no listener set, only the stored position changes.
            if (l != null) {
                l.onPageSelected(position);
            }
        }
    }
}
