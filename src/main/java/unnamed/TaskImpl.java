package unnamed;

/**
 * The request that a TaskFactory makes for a task.
 */
final class TaskImpl extends Request {
  TaskImpl(TaskFactory factory,Request2 request,Context context,Object[] params) {
    super(null,false);
  }
}
