/*
 * Runs the app through the phone's text commands and checks the screen text it gives back. Setup
 * starts the request queue, adds a listener that records each ImageCacheLoader result with code 1,
 * and boots the phone. run() goes back to the Main screen unless it is already showing, applies
 * the commands in order and returns the last screen, so each test starts from Main whatever the
 * test before left. Posts, comments and likes one test adds remain for the tests after it.
 */
package userclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import host.Phone;
import unnamed.Callback;
import unnamed.Event;
import unnamed.RequestQueue;

/**
 * The app's jobs, driven the way a user drives the phone stand-in.
 */
public class AppTest {
    /**
     * Holds the text of each image loader that reported code 1; a repeat means one picture was
     * loaded twice.
     */
    private static final Vector pictures = new Vector();

    @BeforeClass
    public static void boot() throws Exception {
        RequestQueue.getInstance().start();
        RequestQueue.getInstance().addListener(new Callback() {
            public void onEvent(Event e) {
                if (e.getPayload() instanceof ImageCacheLoader && ((unnamed.ResultEvent) e).getCode() == 1) {
                    pictures.addElement(e.getPayload().toString());
                }
            }
        });
        Phone.boot();
    }

    private static String run(String... commands) throws Exception {
        String screen = Phone.command("show");
        // A screen's text begins with the form's name and a bracket, e.g. Main[.
        if (!screen.startsWith("Main[")) {
            screen = Phone.command("tap Main");
        }
        for (String command : commands) {
            screen = Phone.command(command);
        }
        return screen;
    }

    @Test
    public void feedOnStartShowsAuthorsAndTextNewestFirst() throws Exception {
        String screen = run();
        int snow = screen.indexOf("Cy Park: Snow today");
        int manual = screen.indexOf("Ann Lee: Reading the manual");
        int photo = screen.indexOf("Ben Ode: Look at this photo");
        // Positions must rise in order, and snow > 0 with that order also proves all three lines
        // were found.
        assertTrue(screen, snow > 0 && snow < manual && manual < photo);
        assertTrue(screen, screen.contains("image 16x16"));
        run("tap Home", "tap p4", "tap Main", "tap Home");
        // Moving away and back must load no picture again: the HashSet is as large as the list
        // only if no text repeats.
        assertEquals(pictures.toString(), pictures.size(), new java.util.HashSet(pictures).size());
    }

    @Test
    public void postingPutsTheMessageOnTopAndEmptySendsNothing() throws Exception {
        String before = run();
        // Tapping Post with an empty message leaves the screen exactly as it was.
        assertEquals(before, Phone.command("tap Post"));
        String screen = run("type message Hello there", "tap Post");
        assertTrue(screen, screen.indexOf("Ann Lee: Hello there") > 0
                && screen.indexOf("Ann Lee: Hello there") < screen.indexOf("Cy Park: Snow today"));
        // The message field is empty again after the send.
        assertTrue(screen, screen.contains("message[\"\"]"));
    }

    @Test
    public void postShowsCommentsAndTakesCommentsAndLikes() throws Exception {
        String screen = run("tap p3");
        assertTrue(screen, screen.startsWith("PostForm[") && screen.contains("title[Cy Park]"));
        // Takes N from "Snow today (N likes)"; if that text is missing, the whole screen comes
        // back and parseInt fails later.
        String likes = screen.replaceAll("(?s).*Snow today \\((\\d+) likes\\).*", "$1");
        assertEquals(screen, Phone.command("tap Send"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        // The wait dialog and the session show only in printed output, so System.out is captured
        // while the comment is sent; finally restores it even if a command throws.
        System.setOut(new PrintStream(out, true));
        try {
            screen = Phone.command("type comment Lovely");
            screen = Phone.command("tap Send");
        } finally {
            System.setOut(old);
        }
        assertTrue(out.toString(), out.toString().contains("(dialog) PleaseWait[") && out.toString().contains("Session["));
        assertTrue(screen, screen.startsWith("PostForm[") && screen.contains("Label[Ann Lee: Lovely]"));
        screen = Phone.command("tap Like");
        // One tap on Like adds exactly one to the count read before.
        assertTrue(screen, screen.contains("Snow today (" + (Integer.parseInt(likes) + 1) + " likes)"));
    }

    @Test
    public void photoLinkOpensThePhotoAndSharingShowsTheComment() throws Exception {
        run("tap p1", "tap link");
        String screen = Phone.command("tap Yes");
        // The link on p1 asks a yes/no question, and Yes opens the photo form with the picture at
        // 120x90.
        assertTrue(screen, screen.startsWith("Photo[") && screen.contains("photo[Harbour at dusk, image 120x90]"));
        screen = Phone.command("tap Share");
        // Share with no comment typed adds nothing; after typing one, Share shows it under the
        // user's name.
        assertFalse(screen, screen.contains("Ann Lee: Great"));
        Phone.command("type comment Great");
        screen = Phone.command("tap Share");
        assertTrue(screen, screen.startsWith("Photo[") && screen.contains("Ann Lee: Great"));
        run("tap Home", "tap p4", "tap link");
        screen = Phone.command("tap Yes");
        assertTrue(screen, screen.startsWith("Photo[") && screen.contains("photo[Garden"));
    }

    @Test
    public void otherLinkGoesToTheBrowserAndNoDoesNothing() throws Exception {
        run("tap p2", "tap link");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        String screen;
        try {
            Phone.command("tap No");
            Phone.command("tap link");
            screen = Phone.command("tap Yes");
        } finally {
            System.setOut(old);
        }
        // split with limit -1 keeps trailing empty parts, so parts less one counts the browser
        // line exactly: No prints nothing and Yes prints it once.
        assertEquals(out.toString(), 1, out.toString().split("Open in the browser: http://example.org/manual", -1).length - 1);
        assertTrue(screen, screen.startsWith("PostForm["));
    }

    @Test
    public void homeEventsFriendsBirthdaysAndPhotos() throws Exception {
        String screen = run("tap Home");
        assertTrue(screen, screen.startsWith("Home[") && screen.contains("Di Ray: New bike"));
        screen = run("tap Events");
        // Event dates show as month/day.
        assertTrue(screen, screen.contains("Winter fair 12/24") && screen.contains("New year walk 01/01"));
        screen = run("tap Friends");
        assertTrue(screen, screen.contains("101[Ben Ode, image 16x16]"));
        screen = Phone.command("tap Birthdays");
        assertTrue(screen, screen.contains("Ben Ode 03/15") && screen.contains("Cy Park 11/02") && screen.contains("103[Di Ray,"));
        screen = run("tap Photos");
        // Photo thumbnails are expected at 40x40, while friend pictures show at 16x16.
        assertTrue(screen, screen.contains("ph1[Harbour at dusk, image 40x40]") && screen.contains("ph2[Garden, image 40x40]"));
        screen = Phone.command("tap ph2");
        assertTrue(screen, screen.startsWith("Photo[") && screen.contains("photo[Garden"));
    }

    @Test
    public void backToMainShowsTheFeedWithoutARequest() throws Exception {
        String main = run();
        Phone.command("tap Home");
        final Vector requests = new Vector();
        Callback counter = new Callback() {
            public void onEvent(Event e) {
                requests.addElement(e.getPayload());
            }
        };
        // The listener records every request event while going back to Main; none at all, with the
        // same screen text, shows the feed was not fetched again.
        RequestQueue.getInstance().addListener(counter);
        assertEquals(main, Phone.command("tap Main"));
        RequestQueue.getInstance().removeListener(counter);
        assertEquals(0, requests.size());
    }

    @Test
    public void birthdayKeepsMonthAndDayAndEventDateIsMonthSlashDay() {
        Hashtable[] friends = {new Hashtable(), new Hashtable(), new Hashtable()};
        friends[0].put("birthday_date", "03/15/1990");
        friends[1].put("birthday_date", "11/02");
        friends[2].put("birthday_date", "");
        for (int i = 0; i < friends.length; i++) {
            friends[i].put("uid", "" + i);
        }
        Vector list = new Vector(java.util.Arrays.asList(friends));
        Vector results = new Vector();
        results.addElement(list);
        PhotosForm controller = new PhotosForm();
        // The first element of the results Vector is read as the friend list, and date gets
        // month/day: 03/15/1990 is cut to 03/15, 11/02 is kept, and an empty date adds no key.
        new BirthdayParser(controller).onEvent(new unnamed.ResultEvent(null, results));
        assertEquals("03/15", friends[0].get("date"));
        assertEquals("11/02", friends[1].get("date"));
        assertFalse(friends[2].containsKey("date"));
        // formatDate takes a month counted from 0, so (11, 24) gives 12/24 and (0, 5) gives 01/05.
        assertEquals("12/24", unnamed.DateUtils.formatDate(11, 24));
        assertEquals("01/05", unnamed.DateUtils.formatDate(0, 5));
    }
}
