package unnamed;

/**
 * Makes the request for a task; TaskFactory is the one kind.
 */
abstract class TaskFactoryBase {
  static Object shared;

  protected abstract Request createTask(Request2 request,Context context,Object[] params);
}
