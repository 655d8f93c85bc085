/*
 * Drives the client's read, post, cancel and image calls against a local graph server and checks
 * what reaches each callback. Setup starts the server from the JSON data, points the graph, api
 * and storage properties at it and at a fresh temp folder, then starts the shared request queue.
 * Every test in the class uses that one server store and that one queue. Inbox collects events,
 * and next() unwraps successful results, so a test can call a client method and read its answer in
 * order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;

import host.GraphServer;

/**
 * FacebookClient's public calls against the graph stand-in.
 */
public class ClientTest {
    /**
     * One client instance is shared by every test here, so its session and added callbacks carry
     * over; that is why the post test sets the session back to null.
     */
    static final FacebookClient client = FacebookClient.getInstance();

    @BeforeClass
    public static void start() throws Exception {
        GraphServer server = GraphServer.start("stubs/host/graph.json");
        System.setProperty("graph.url", server.getBase());
        // Both bases point at one server, which answers graph paths and method/ paths alike.
        System.setProperty("api.url", server.getBase());
        // A new temp folder for each run keeps images stored by an earlier run from passing the
        // storage checks.
        System.setProperty("storage.dir", Files.createTempDirectory("storage").toString());
        RequestQueue.getInstance().start();
    }

    /** Collects what reaches it. */
    static final class Inbox extends LinkedBlockingQueue<Event> implements Callback {
        public void onEvent(Event e) {
            add(e);
        }

        Object next() throws InterruptedException {
            // Waits at most five seconds and then fails with "nothing arrived" instead of hanging.
            Event e = poll(5, TimeUnit.SECONDS);
            assertTrue("nothing arrived", e != null);
            // Only a result with code 0 is unwrapped to its data; any other event comes back
            // whole, so a test can read its code or payload.
            return e instanceof ResultEvent && ((ResultEvent) e).getCode() == 0 ? ((ResultEvent) e).getData() : e;
        }

        String ids() throws InterruptedException {
            // Expects a Vector of Hashtables and joins their ids with spaces, e.g. p3, p2, p1 give
            // "p3 p2 p1"; an item without an id is printed whole, so a mismatch shows in the
            // message.
            Vector items = (Vector) next();
            StringBuilder b = new StringBuilder();
            for (int i = 0; i < items.size(); i++) {
                Hashtable item = (Hashtable) items.elementAt(i);
                b.append(b.length() > 0 ? " " : "").append(item.containsKey("id") ? item.get("id") : item);
            }
            return b.toString();
        }
    }

    @Test
    public void readsGiveTheServersData() throws Exception {
        Inbox in = new Inbox();
        // Each call is followed by its own next(), so answers are matched to requests only because
        // each one is awaited before the next is sent.
        client.sendRequest("p1", in);
        assertEquals("Look at this photo", ((Hashtable) in.next()).get("message"));
        client.fetchAlbums("100", null, in);
        assertEquals("p3 p2 p1", in.ids());
        client.fetchLimited("100", null, in);
        assertEquals("ph1 ph2", in.ids());
        client.fetchPosts("100", null, in);
        assertEquals("p2", in.ids());
        client.fetchFriends("100", null, in);
        assertEquals("101 102 103", in.ids());
        client.fetchPage("100", null, 1, 10, in);
        assertEquals("p2 p4 p1", in.ids());
        client.fetchRecent("100", null, 0, in);
        assertEquals("ph1 ph2", in.ids());
        client.fetchEvents("100", null, in);
        assertEquals("e1 e2", in.ids());
        client.search("user", "park", null, in);
        assertEquals("102", in.ids());
        // The filter runs in the client over the search results: the server returns users matching
        // "a", and rejecting 102 leaves "100 103".
        client.searchWithFilter("search?q=a&type=user", new SearchFilter() {
            public boolean accept(Hashtable item) {
                return !item.get("id").equals("102");
            }
        }, in);
        assertEquals("100 103", in.ids());
        Paging paging = new Paging();
        client.fetchComments("p1", paging, in);
        // The callback's data is dropped; the comments are read from the Paging that fetchComments
        // filled.
        in.next();
        assertEquals("Nice one", ((Hashtable) paging.elementAt(0)).get("message"));
        client.fetchNotifications("1797000000", false, null, in);
        assertEquals("n1", in.ids());
        // The flag decides whether read notifications are included: false gives only n1, true
        // gives n1 and n2.
        client.fetchNotifications("1797000000", true, null, in);
        assertEquals("n1 n2", in.ids());
        client.fetchUserInfo(new String[] {"101", "103"}, new String[] {"uid", "name"}, in);
        Vector results = (Vector) in.next();
        // Hashtable key order is not fixed, so both possible orders of each map are rewritten to
        // one form before comparing.
        assertEquals("[{uid=101, name=Ben Ode}, {uid=103, name=Di Ray}]", results.elementAt(0).toString()
                .replace("{name=Ben Ode, uid=101}", "{uid=101, name=Ben Ode}").replace("{name=Di Ray, uid=103}", "{uid=103, name=Di Ray}"));
    }

    @Test
    public void postsRunBeforeTheyReturnAndReachRegisteredCallbacks() throws Exception {
        Inbox early = new Inbox();
        client.addCallback(early);
        Session session = new Session();
        client.setSession(session);
        // The send calls take no callback and are expected to finish before they return: the
        // session already holds 100 here, and the read of p4 below sees the comment and the like
        // at once.
        client.sendMessage("100", "From the test");
        assertEquals(100, session.getValue());
        client.sendNotice("p4", "A comment");
        client.sendStatus("p4");
        client.setSession(null);
        Inbox in = new Inbox();
        client.sendRequest("p4", in);
        Hashtable p4 = (Hashtable) in.next();
        // One like from sendStatus; the shared store means this holds only while no other test
        // likes p4.
        assertEquals(1L, p4.get("likes"));
        assertEquals("A comment", ((Hashtable) ((Vector) ((Hashtable) p4.get("comments")).get("data")).elementAt(0)).get("message"));
        client.fetchAlbums("100", null, in);
        // The server names created objects "new" plus a counter, and the newest sorts first.
        assertTrue(in.ids().startsWith("new"));
        for (int i = 0; i < 3; i++) {
            // All three sends reached the callback added with addCallback, though none was given
            // one.
            assertNotNull(early.next());
        }
        client.sendStatus("nobody");
        early.next();
        early.next();
        // For a post to an id the server lacks, the third event early gets is a 404 result.
        assertEquals(404, ((ResultEvent) early.next()).getCode());
    }

    @Test
    public void cancelLastDropsTheNewestAndAdaptCallbackFiresOnTap() throws Exception {
        QueueTest.Blocker blocker = new QueueTest.Blocker("http://localhost/block");
        // The blocker holds the worker, so the friends request is still queued when cancelLast
        // removes it, and nothing arrives after release.
        RequestQueue.getInstance().add(blocker);
        Inbox in = new Inbox();
        client.fetchFriends("100", null, in);
        client.cancelLast();
        blocker.release();
        assertNull(in.poll(500, TimeUnit.MILLISECONDS));
        client.fetchFriends("100", null, in);
        assertEquals("101 102 103", in.ids());
        // A click on the adapted Button sends the inbox an event whose payload is that button.
        Cell button = FacebookClient.adaptCallback(in);
        ((Button) button).handleClick(0, 0);
        assertEquals(button, ((Event) in.next()).getPayload());
    }

    @Test
    public void imagesArriveScaledAndComeFromStorageTheSecondTime() throws Exception {
        TextCell cell = new TextCell("a");
        FacebookClient.cacheSmallImage("101", cell, new Renderer(20, 10), true);
        waitFor(cell);
        assertEquals(20, cell.getStyle().image.getWidth());
        // The small image is scaled to the renderer's width of 20 and stored under "temp" plus the
        // id.
        assertTrue(Storage.getInstance().storeExists("temp101"));
        Paging items = new Paging();
        items.forward(new Hashtable());
        ImageSource source = new ImageSource(items);
        FacebookClient.cacheSmallImageAt("102", source, 0, "picture", new Renderer(8, 8), true);
        Inbox in = new Inbox();
        FacebookClient.cacheThumbnail("ph1", in, false);
        assertEquals(100, ((ThemeStyle) in.next()).image.getWidth());
        assertTrue(Storage.getInstance().storeExists("ph1"));
        TextCell thumb = new TextCell("b");
        FacebookClient.cacheThumbnailImage("ph2", thumb, new Renderer(30, 30), false);
        waitFor(thumb);
        assertTrue(Storage.getInstance().storeExists("ph2"));
        // Checked last, so the other loads give the row-0 picture time to be set at 8x8.
        assertTrue(source.toString(), source.toString().contains("image 8x8"));

        Inbox requests = new Inbox();
        RequestQueue.getInstance().addListener(requests);
        TextCell again = new TextCell("c");
        FacebookClient.cacheThumbnailImage("ph2", again, new Renderer(30, 30), false);
        assertEquals(30, again.getStyle().image.getHeight());
        // The image is set as soon as the call returns and no request reaches the listener in 300
        // ms, so ph2 came from storage.
        assertNull(requests.poll(300, TimeUnit.MILLISECONDS));
    }

    private static void waitFor(TextCell cell) throws InterruptedException {
        // Tries every 20 ms, at most 250 times (about five seconds); on timeout it returns quietly
        // and the next assertion fails.
        for (int i = 0; i < 250 && cell.getStyle().image == null; i++) {
            Thread.sleep(20);
        }
    }
}
