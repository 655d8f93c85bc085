/*
 * Worker loop that takes requests from a shared queue, runs them one at a time and waits on a
 * common lock when the queue is empty. Each pass removes the head under that lock and copies
 * cached properties onto it. The request may go back to the queue if the cache assigns its class
 * to another worker. Execution runs under a thread priority chosen from the request's priority and
 * is framed by listener events. Errors go to the queue first and to the request second. After each
 * request, every waiter on the lock is woken so the workers re-examine the queue.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;

final class TaskRunner implements Runnable {

    private final RequestQueue queue;
    /**
     * Request being processed; it is set when dequeued and cleared when finished or dropped, so it
     * is null while idle.
     */
    private Request current;
    /**
     * Assigned when run starts, so cancel does nothing until the loop is running.
     */
    private Thread thread;

    public TaskRunner(RequestQueue queue) {
        this.queue = queue;
    }

    public final Request getCurrent() {
        return current;
    }

    /**
     * The waits and sleeps in run catch the resulting interruption, print it and keep looping.
     */
    public final void cancel() {
        if (thread != null)
            thread.interrupt();
    }

    public final void run() {
        thread = Thread.currentThread();
        // Checked only at the top of each pass, so a request already running completes first.
        while (RequestQueue.isStarted(queue)) {
            if (RequestQueue.getQueue(queue).size() > 0) {
                // Take and remove the head under the shared lock; a cancelled request is dropped
                // here without being run.
                // Rechecked under the lock, since another worker may have taken the last one.
                synchronized (RequestQueue.getLock()) {
                    if (RequestQueue.getQueue(queue).size() == 0)
                        continue;
                    current = (Request) RequestQueue.getQueue(queue).elementAt(0);
                    RequestQueue.getQueue(queue).removeElementAt(0);
                    // onDequeue is called before the cancel check, so even a cancelled request
                    // receives it.
                    current.onDequeue();
                    if (current.isCancelled()) {
                        current = null;
                        continue;
                    }
                }
                // Each cache entry is copied onto the request as a property before it runs.
                if (RequestQueue.getCache(queue) != null) {
                    Enumeration keys = RequestQueue.getCache(queue).keys();

                    while (keys.hasMoreElements()) {
                        String key = (String) keys.nextElement();
                        String value = (String)RequestQueue.getCache(queue).get(key);
                        current.setProperty(key, value);
                    }
                }

                if (RequestQueue.getCache(queue).size() > 0) {
                    String name = current.getClass().getName();
                    Integer worker;
                    // The cache may map a request class name to an index in the worker array; if
                    // that slot holds another runner, this runner gives the request back instead
                    // of running it.
                    if ((worker = (Integer) RequestQueue.getCache(queue).get(name)) != null && RequestQueue.getWorkers(queue)[worker.intValue()] != this) {
                        synchronized (RequestQueue.getLock()) {
                            if (RequestQueue.getQueue(queue).size() > 0) {
                                // Index 1 places it right behind the current head, so this runner
                                // takes a different request on its next pass.
                                RequestQueue.getQueue(queue).insertElementAt(current, 1);
                                continue;
                            }
                            // With an empty queue it is appended, one waiter is woken, and this
                            // thread pauses up to 30 ms before taking the next request.
                            RequestQueue.getQueue(queue).addElement(current);
                            RequestQueue.getLock().notify();
                            try {
                                RequestQueue.getLock().wait(30);
                            } catch (InterruptedException ie) {
                                ie.printStackTrace();
                            }
                            continue;
                        }
                    }
                }

                int level = -1;
                try {
                    // Priority 30 maps to thread priority 3, 80 to 7, 0 to the minimum and 100 to
                    // 9. Other values keep the current priority, which is normal after any earlier
                    // request.
                    switch (current.getPriority()) {
                        case 30:
                            Thread.currentThread().setPriority(3);
                            break;
                        case 100:
                            // The controller level is saved and then set to 4. A non-negative
                            // saved level tells the finally block to restore it.
                            level = Controller.getInstance().getLevel();
                            Controller.getInstance().setLevel(4);
                            Thread.currentThread().setPriority(9);
                            break;
                        case 80:
                            Thread.currentThread().setPriority(7);
                            break;
                        case 0:
                            Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
                            break;
                    }

                    // Listeners receive event code 1 before execution and code 4 afterwards,
                    // including when execution fails.
                    if (RequestQueue.getListeners(queue) != null)
                        RequestQueue.getListeners(queue).dispatch(new ResultEvent(current, 1));

                    if (current.getObserver() != null)
                        current.getObserver().show();

                    current.execute();

                } catch (IOException e) {

                    // The queue's error notifier is tried first; the request's own handleError
                    // runs only when the notifier returns false.
                    if (!RequestQueue.notifyError(queue, current, e))
                        current.handleError(e);

                } catch (RuntimeException e) {

                    if (!RequestQueue.notifyError(queue, current, e))
                        current.handleError(e);

                } finally {
                    // Priority is reset to normal so the next request starts from a known level.
                    Thread.currentThread().setPriority(Thread.NORM_PRIORITY);

                    if (level >= 0)
                        Controller.getInstance().setLevel(level);

                    if (RequestQueue.getListeners(queue) != null)
                        RequestQueue.getListeners(queue).dispatch(new ResultEvent(current, 4));

                    if (current.getTarget() != null) {
                        // wait until the request's target becomes the active one
                        while (Controller.getInstance().getActiveTarget() != current.getTarget()) {
                            try {
                                // Polls every 10 ms and ignores interruption, so the target is
                                // disposed only once the controller reports it as active.
                                Thread.sleep(10);
                            } catch (InterruptedException ee) {
                                ee.printStackTrace();
                            }
                        }
                        current.getTarget().dispose();
                    }

                }
                current = null;

                synchronized (RequestQueue.getLock()) {
                    // Wakes every thread waiting on the lock, including runners paused after
                    // handing a request back.
                    RequestQueue.getLock().notifyAll();
                    continue;
                }
            }

            synchronized (RequestQueue.getLock()) {
                try {
                    // Emptiness is tested again under the lock before waiting, so a request queued
                    // since the outer check is taken on the next pass.
                    if (RequestQueue.getQueue(queue).size() == 0) {
                        RequestQueue.getLock().wait();
                    }
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }

        }
    }





}
