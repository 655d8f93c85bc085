/*
 * Checks the shared request queue's order, snapshot, listener events, error handling, urgent
 * interruption and timeout. Blocker requests hold the single worker on a latch so a test can fill
 * the queue while nothing runs, and Failing requests go to addresses that refuse or never answer
 * and record what handleError gets. Setup queues a Blocker that is already released before
 * starting the queue, so the first test can wait on it to know the worker is up. One queue serves
 * every test, so each Blocker must be released or later work stalls for its wait.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Enumeration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * RequestQueue's order, duplicates, listeners and interruptions.
 */
public class QueueTest {
    static final RequestQueue queue = RequestQueue.getInstance();
    static final Blocker early = new Blocker("http://localhost/early");

    @BeforeClass
    public static void start() {
        early.release();
        queue.add(early);
        queue.start();
    }

    /** Holds the worker until released. */
    static final class Blocker extends Request {
        /**
         * latch holds execute back; running tells the test the worker has taken this request.
         */
        final CountDownLatch latch = new CountDownLatch(1);
        final CountDownLatch running = new CountDownLatch(1);

        Blocker(String url) {
            super(url, false);
        }

        public void execute() {
            running.countDown();
            try {
                // An unreleased blocker holds the worker for at most five seconds; an interrupt
                // ends the wait quietly.
                latch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
            }
        }

        void release() {
            latch.countDown();
        }
    }

    /** Records its failure. */
    static final class Failing extends Request {
        Exception error;

        Failing(String url) {
            super(url, false);
        }

        void handleError(Exception e) {
            error = e;
        }
    }

    private static Request request(String url, int priority) {
        // While the first blocker holds the worker, these blockers only sit in the queue, so their
        // order is the queue's own.
        Request r = new Blocker(url);
        r.setPriority((byte) priority);
        return r;
    }

    private static String urls(Enumeration e) {
        StringBuilder b = new StringBuilder();
        while (e.hasMoreElements()) {
            // Reading uses up the enumeration, so a second check needs a new getRequests().
            b.append(((Request) e.nextElement()).getUrl()).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void priorityOrderDuplicatesAndSnapshot() throws Exception {
        // The setup blocker has started, so the worker is running before the queue is filled.
        assertTrue(early.running.await(5, TimeUnit.SECONDS));
        Blocker blocker = new Blocker("http://localhost/block");
        queue.add(blocker);
        blocker.running.await();
        queue.add(request("http://localhost/a", 0));
        queue.add(request("http://localhost/b", 50));
        queue.add(request("http://localhost/c", 80));
        queue.add(request("http://localhost/d", 50));
        // The second b, with the same URL, is dropped; higher priority goes first (c at 80, then
        // 50, then 0) and equal priorities keep arrival order (b before d).
        queue.add(request("http://localhost/b", 50));
        Enumeration snapshot = queue.getRequests();
        queue.add(request("http://localhost/e", 100));
        // The snapshot taken before e was added lists only the earlier four, so getRequests hands
        // back a copy rather than a live view.
        assertEquals("http://localhost/c http://localhost/b http://localhost/d http://localhost/a", urls(snapshot));
        assertEquals("http://localhost/e http://localhost/c http://localhost/b http://localhost/d http://localhost/a",
                urls(queue.getRequests()));
        Enumeration all = queue.getRequests();
        // Every queued blocker and then the running one is released, or each would hold the worker
        // for five seconds in later tests.
        while (all.hasMoreElements()) {
            ((Blocker) all.nextElement()).release();
        }
        blocker.release();
    }

    @Test
    public void listenersSeeStartAndEndAndAHandledErrorStaysFromTheRequest() throws Exception {
        final StringBuilder codes = new StringBuilder();
        Callback listener = new Callback() {
            public void onEvent(Event e) {
                // Code 2 events are skipped; a 1 and a 4 per request give "1414" for the two
                // requests.
                if (((ResultEvent) e).getCode() != 2) {
                    codes.append(((ResultEvent) e).getCode());
                }
            }
        };
        final CountDownLatch failed = new CountDownLatch(1);
        queue.addPriorityListener(new Callback() {
            public void onEvent(Event e) {
                // Marking the /kept failure handled keeps it from handleError, so its error stays
                // null, while /passed still gets an IOException.
                e.setHandled(((Request) e.getPayload()).getUrl().endsWith("/kept"));
                failed.countDown();
            }
        });
        queue.addListener(listener);
        Failing handled = new Failing("http://127.0.0.1:1/kept");
        Failing unhandled = new Failing("http://127.0.0.1:1/passed");
        queue.add(handled);
        queue.add(unhandled);
        for (int i = 0; i < 250 && unhandled.error == null; i++) {
            Thread.sleep(20);
        }
        assertTrue(failed.await(5, TimeUnit.SECONDS));
        assertEquals(null, handled.error);
        assertTrue(unhandled.error instanceof IOException);
        queue.removeListener(listener);
        assertEquals("1414", codes.toString());
        // The test expects hasListeners to be false once the plain listener is removed, with the
        // priority listener still added.
        assertFalse(queue.hasListeners());
    }

    @Test
    public void priority100InterruptsARunningCallAndTimeoutEndsAHungOne() throws Exception {
        // Connections land in the backlog of 5 but nothing is ever accepted or answered, so a
        // request there hangs until it is interrupted or times out.
        ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        String url = "http://127.0.0.1:" + silent.getLocalPort() + "/";
        Failing hung = new Failing(url + "first");
        queue.add(hung);
        // Gives the worker time to start the hung request before the urgent one arrives.
        Thread.sleep(300);
        Blocker urgent = new Blocker("http://localhost/urgent");
        urgent.setPriority((byte) 100);
        urgent.release();
        queue.add(urgent);
        assertTrue(urgent.running.await(5, TimeUnit.SECONDS));
        // Priority 100 ends the running call: the urgent blocker starts and the hung request fails
        // with an IOException.
        assertTrue(hung.error instanceof IOException);

        java.lang.reflect.Field timeout = RequestQueue.class.getDeclaredField("timeout");
        timeout.setAccessible(true);
        // The private timeout is set to 300 through reflection, and it stays 300 for any test that
        // runs after this one.
        timeout.setInt(queue, 300);
        Failing slow = new Failing(url + "second");
        queue.add(slow);
        for (int i = 0; i < 250 && slow.error == null; i++) {
            Thread.sleep(20);
        }
        // The hung second request is expected to be cancelled by the timeout and to fail with an
        // IOException.
        assertTrue(slow.isCancelled());
        assertTrue(slow.error instanceof IOException);
        silent.close();
    }
}
