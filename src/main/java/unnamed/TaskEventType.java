/*
 * Two constants that tell a task's result event apart from its progress event.
 */
package unnamed;

public enum TaskEventType {

	TaskResult,
	TaskProgress
}
