package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is used as a network queue. Requests are kept in order of priority and are processed
 * by worker threads.
 */
public final class RequestQueue {
    /**
     * Shared monitor for the queue: addRequest inserts and notifies under it, and getRequests
     * copies under it.
     */
    private static final Object LOCK = new Object();
    private static final RequestQueue instance = new RequestQueue();
    private Vector queue;
    private boolean started;
    private int workerCount;
    private TaskRunner[] workers;
    private ListenerList priorityListeners;
    private ListenerList listeners;
    private Hashtable cache;
    private int timeout;

    /**
     * Constructor used to instantiate the singleton RequestQueue object with its default worker
     * count, timeout and empty queue.
     */
    private RequestQueue() {
        // Timeout in milliseconds: 5 * 60 * 1000 = 300000, which is five minutes.
        this.timeout = 5 * 60 * 1000;
        // One worker by default. Requests added before start() wait in the queue for it.
        this.workerCount = 1;
        this.cache = new Hashtable();
        this.queue = new Vector();
    }

    /**
     * Boolean value indicating whether or not the RequestQueue has any listeners that have been added
     * to it.
     *
     * @return (boolean) True if there are any listeners on the RequestQueue object; False if there are
     * no listeners.
     */
    final boolean hasListeners() {
        // True whenever the list object exists; removeListener sets it back to null once it
        // empties.
        if (this.listeners != null) return true;
        return false;
    }

    /**
     * Dispatches an event that has occurred from a specific request in order to notify all of the
     * listeners currently registered.
     *
     * @param req (Request) The request that has fired the event.
     * @param value (int) The event type that has occurred.
     */
    final void dispatchEvent(Request req, int value, int rowNum, int colNum) {
        // Read the field once so a concurrent removeListener that sets it to null cannot fall
        // between the check and the dispatch.
        ListenerList temp = listeners;
        if (temp != null) {
            ResultEvent event = new ResultEvent(req, value);
            event.setRow(rowNum);
            event.setColumn(colNum);
            temp.dispatch(event);
        }
    }

    /**
     * Creates a worker thread that will process requests.
     *
     * @return (TaskRunner) A new worker bound to this queue.
     */
    private TaskRunner createWorker() {
        return new TaskRunner(this);
    }

    /**
     * This method starts up the RequestQueue instance: it creates the worker threads and the timeout
     * thread. Nothing happens if the workers were already created.
     */
    public final void start() {
        // A non-null array means start() has already run; a second call creates no threads.
        if (this.workers != null) return;
        this.started = true;
        this.workers = new TaskRunner[this.workerCount];
        for (int i = 0; i < this.workerCount; i++) {
            this.workers[i] = this.createWorker();
            Storage.startThread("Network Thread", this.workers[i]);
        }
        // One timeout thread is started alongside the workers on each successful start.
        Storage.startThread("Timeout Thread", new TimeoutTask(this));
    }

    /**
     * Static method that returns the singleton instance of the RequestQueue.
     *
     * @return Request Queue The single RequestQueue instance.
     */
    public static RequestQueue getInstance() {
        return instance;
    }

    /**
     * Helper method that is used to insert a request into the queue object based on the Request's
     * priority. The request is placed before the first queued request with a lower priority value,
     * so requests with higher values are processed first and equal priorities keep their order.
     *
     * @param req (Request) The request which is to be inserted.
     * @param priority (int) The priority of the request.
     */
    private void insertByPriority(Request req, int priority) {
        // Example: with queued priorities [80, 50, 50, 0], a new 50 goes in at index 3, after the
        // existing 50s and before the 0.
        for (int i = 0; i < this.queue.size(); i++) {
            Request r = (Request)this.queue.elementAt(i);
            if (r.getPriority() < priority) {
                this.queue.insertElementAt(req, i);
                return;
            }
        }
        this.queue.addElement(req);
    }

    /**
     * This method registers a runnable listener, adds the request object to the queue and then runs
     * the listener. If the dispatcher is available, the listener is handed to it; if not, it simply
     * runs on the current thread.
     *
     * @param r (Request) The request that is to be put into the queue for processing.
     */
    public final void submit(Request r) {
        // The listener is registered before the request is queued, so events fired while a worker
        // processes it already reach this listener.
        RequestRunnable queuedReq = new RequestRunnable(this);
        addListener(queuedReq);
        addRequest(r, false);
        if (Dispatcher.getInstance().isAvailable())
            Dispatcher.getInstance().dispatch(queuedReq);
        else
            queuedReq.run();
    }

    /**
     * This method adds a request to the queue based on the priority of the request itself.
     *
     * @param r (Request) The request to be added into the queue.
     */
    public final void add(Request r) {
        addRequest(r, false);
    }

    /**
     * The addRequest method is implemented to add a request object directly into the queue.
     * This method also has an additional parameter, forceFirst, which when set to true skips the
     * duplicate checks and queues the request with priority 80.
     *
     * @param r (Request) The request type to be added to the queue object.
     * @param forceFirst (boolean) True if the request is to be queued with priority 80 without
     * duplicate checks; False if the request should use its own priority.
     */
    final void addRequest(Request r, boolean forceFirst) {
        // This only warns; the request is still queued.
        if (!this.started) {
            System.out.println("Warning: Network queue wasn't started!");
        }
        r.check();
        synchronized (LOCK) {
            byte priority = r.getPriority();
            if (!forceFirst) {
                // Cancelled requests skip both duplicate checks.
                if (!r.isCancelled()) {
                    // contains() compares with equals(), so an equal but distinct request is also
                    // rejected.
                    if (this.queue.contains(r)) {
                        System.out.println("Duplicate entry in the queue: " + r.getClass().getName() + ": " + r);
                        return;
                    }
                    // Only the first worker's current request is compared.
                    Request request = this.workers == null ? null : this.workers[0].getCurrent();
                    if ((request != null) && (request.equals(r))) {
                        System.out.println("Duplicate entry detected");
                        return;
                    }
                }
            } else {
                // A forced request ignores its own priority and is ordered as 80.
                priority = 80;
            }
            // Only the priorities 0, 30, 50, 80 and 100 are queued. Any other value is left out of
            // the queue, but LOCK.notify() still runs.
            switch (priority) {
                case 0: 
                case 30: 
                case 50: 
                case 80: 
                    insertByPriority(r, priority);
                    break;
                case 100: 
                    // Priority 100 goes to the head, ahead of any earlier 100s. A running request
                    // below 100 is then interrupted.
                    this.queue.insertElementAt(r, 0);
                    Request current = this.workers == null ? null : this.workers[0].getCurrent();
                    if ((current != null) && (current.getPriority() < 100)) {
                        current.interrupt();
                    }
                    break;
            }
            // Wakes one thread waiting on LOCK. This runs even when the request was not inserted.
            LOCK.notify();
        }
    }

    /**
     * Adds an event listener that is set to respond to priority events.
     *
     * @param l (Callback) The callback class that is to be added to the RequestQueue object.
     */
    public final void addPriorityListener(Callback l) {
        if (this.priorityListeners == null) {
            this.priorityListeners = new ListenerList();
            this.priorityListeners.setPriorityMode(true);
        }
        this.priorityListeners.add(l);
    }

    /**
     * Adds an event listener to the current RequestQueue object.
     *
     * @param l (Callback) The callback class that is to be added to the RequestQueue as a listener.
     */
    public final synchronized void addListener(Callback l) {
        if (this.listeners == null) {
            this.listeners = new ListenerList();
            this.listeners.setPriorityMode(false);
        }
        this.listeners.add(l);
    }

    /**
     * Removes an event listener from the current RequestQueue object. The listener list is dropped
     * once it is empty.
     *
     * @param l (Callback) The listener to be removed.
     */
    public final synchronized void removeListener(Callback l) {
        if (this.listeners == null) return;
        this.listeners.remove(l);
        Vector vec = this.listeners.getAll();
        // Dropping the empty list makes hasListeners() return false, and dispatchEvent() then
        // skips creating events.
        if ((vec == null) || (vec.size() == 0)) this.listeners = null;
    }

    /**
     * Get a snapshot of all of the requests currently in the queue.
     *
     * @return Enumeration Object that includes all of the current queued requests.
     */
    public final Enumeration getRequests() {
        // Copied under LOCK so the caller can enumerate without holding it, and later queue
        // changes do not show up in the result.
        Vector requests = new Vector();
        synchronized (LOCK) {
            Enumeration en = this.queue.elements();
            while (en.hasMoreElements())
                requests.addElement(en.nextElement());
        }
        return requests.elements();
    }

    /**
     * Reports a failed request to the priority listeners.
     *
     * @param req (Request) The request that failed.
     * @param e (Exception) The failure.
     * @return (boolean) The handled state of the event after dispatch; False if there are no
     * priority listeners.
     */
    final boolean notifyError(Request req, Exception e) {
        if (this.priorityListeners != null) {
            Event event = new ResultEvent(req, e);
            this.priorityListeners.dispatch(event);
            return event.isHandled();
        }
        return false;
    }

    static boolean isStarted(RequestQueue q) {
        return q.started;
    }

    static Vector getQueue(RequestQueue q) {
        return q.queue;
    }

    static Object getLock() {
        return LOCK;
    }

    static Hashtable getCache(RequestQueue q) {
        return q.cache;
    }

    static TaskRunner[] getWorkers(RequestQueue q) {
        return q.workers;
    }

    static ListenerList getListeners(RequestQueue q) {
        return q.listeners;
    }

    static int getTimeout(RequestQueue q) {
        return q.timeout;
    }

    static boolean notifyError(RequestQueue q, Request req, Exception e) {
        return q.notifyError(req, e);
    }
}
