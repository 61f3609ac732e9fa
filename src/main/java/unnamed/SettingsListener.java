/*
 * Callback contract with four notifications taking setting, task and bundle arguments, for
 * changes, updates, additions and removals.
 */
package unnamed;

public interface SettingsListener {
    void onSettingChanged(MessageVisibility settingId, TypedBundle value);

    void onSettingUpdated(TaskResultReceiver taskRef, TaskEventType result);

    void onSettingAdded(TaskType taskId, TypedBundle setting);

    void onSettingRemoved(TaskResultReceiver taskRef);

}
