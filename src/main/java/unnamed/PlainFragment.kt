package unnamed

import androidx.fragment.app.Fragment

/**
 * The screen ActivityNavigator.openAppSettings opens inline in ActionActivity
 * (ActionActivity.createPlainIntent). Nothing in the program gives it arguments, a layout or a
 * presenter, so it stays a plain, empty fragment.
 */
class PlainFragment : Fragment()
