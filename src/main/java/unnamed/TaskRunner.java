package unnamed;

/**
 * TaskExecutor under the name the notification library uses.
 */
public class TaskRunner extends TaskExecutor {
}
