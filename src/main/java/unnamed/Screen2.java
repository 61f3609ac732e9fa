package unnamed;

/**
 * A screen the navigator can act on: an Activity, an attached Fragment or an ActivityWrapper
 * (see ActivityUtil.getActivity).
 */
public interface Screen2 extends NamedItem {
}
