/*
 * Builds TaskImpl tasks from a request, a context and parameters, each bound to this factory;
 * static accessors expose the owner callback and the inherited shared object.
 */
package unnamed;

final class TaskFactory extends TaskFactoryBase {

    private final Callback owner;

    TaskFactory(Callback dispatcher) {
        owner = dispatcher;
    }

    protected final Request createTask(Request2 request, Context context, Object[] params) {
        return new TaskImpl(this, request, context, params);
    }

    static Object getInstance() {
        return shared;
    }
    static Object getShared() {
        return shared;
    }
    static Callback getOwner(TaskFactory factory) {
        return factory.owner;
    }
}
