package unnamed;

/**
 * Part of the task interface of TaskFactory and Callback2.
 */
final class Request2 {
}
