/*
 * Runs the app: it starts the request queue, builds each screen in code and asks the client to
 * load its data, passing itself to handler classes that call back into populate, showLoaded,
 * showPost or showPhoto when answers arrive. Screen buttons are named after their screen and call
 * onEvent, which navigates. The state the handlers share lives here: the current items, the saved
 * Main feed, author pictures, the open post and photo, and the name of the screen on show, which
 * refresh loads again.
 */
package userclasses;

import java.util.Hashtable;
import java.util.Vector;

import unnamed.Button;
import unnamed.Callback;
import unnamed.Cell;
import unnamed.Component;
import unnamed.Controller;
import unnamed.Dialog;
import unnamed.Dispatcher;
import unnamed.Event;
import unnamed.FacebookClient;
import unnamed.Form;
import unnamed.NewsItem;
import unnamed.Paging;
import unnamed.Parent;
import unnamed.Renderer;
import unnamed.RequestQueue;
import unnamed.Session;
import unnamed.TextCell;
import unnamed.ThemeStyle;
import unnamed.ValueCell;
import unnamed.Widgets;

/**
 * The app: builds its screens, loads them through the FacebookClient and holds what the handlers
 * share. The signed-in user is the setting user.id. A screen's buttons named after a screen open it.
 */
public final class PhotosForm implements Callback {
    /**
     * The signed-in user, from the user.id setting with "me" as default; every load request is
     * made for it.
     */
    private final String userId = System.getProperty("user.id", "me");

    /**
     * Starts empty, so Birthdays before any load asks for nothing.
     */
    private Vector items = new Vector();

    /**
     * Saved only from Main; while null, going to Main makes a fresh load.
     */
    private Vector feed;

    private final Hashtable pictures = new Hashtable();

    /**
     * Must be set by bindPost or showPost before PostForm loads, since load reads it directly.
     */
    private NewsItem post;

    private String name;

    private Hashtable photo;

    /**
     * Set by load, showPhoto and the Main return of navigate.
     */
    private String screenName = "Main";

    public void start() {
        // The queue is started before the first load is posted, so the requests that load adds can
        // run.
        RequestQueue.getInstance().start();
        Dispatcher.getInstance().post(new Runnable() {
            public void run() {
                refresh();
            }
        });
    }

    public final void onEvent(Event event) {
        // The payload is the clicked button, whose name is a screen name.
        navigate(((Cell) event.getPayload()).getName(), null);
    }

    void setItems(Vector items) {
        this.items = items;
    }

    Vector getEntries() {
        return items;
    }

    void populate(Component screen) {
        populate(screen, null);
    }

    /**
     * Shows the items as cells on screen; with the message field, the screen is Main and the items
     * are its feed, which going back to Main shows again.
     */
    void populate(Component screen, ValueCell message) {
        // Only Main passes its message field, so only Main's items become the feed kept for going
        // back.
        if (message != null) {
            feed = items;
        }
        Dispatcher.getInstance().post(new NewsListLoader(this, pictures, message != null ? message : screen, screen));
    }

    /**
     * A post, event or person opens PostForm; a photo (an item with a picture) opens Photo. The
     * author's picture is fetched once and then taken from the table of pictures.
     */
    Cell createCell(final NewsItem item, Hashtable owner, boolean selected, String style) {
        // Example: text "Hi" with 3 likes gives "Hi (3 likes)"; with 0 likes just "Hi". The name
        // is the item id.
        Button cell = new Button(item.getText() + (item.getLikes() > 0 ? " (" + item.getLikes() + " likes)" : ""), null);
        cell.setName(item.getId());
        String picture = (String) item.getItem().get("picture");
        // An item with a picture counts as a photo: its thumbnail is loaded into the button and a
        // click opens showPhoto.
        if (picture != null) {
            FacebookClient.cacheThumbnail(item.getId(), new NoOpHandler(this), true);
            RequestQueue.getInstance().add(new ThumbnailLoader(this, picture, cell, cell));
            cell.addListener(new Callback() {
                public void onEvent(Event event) {
                    showPhoto(item.getItem());
                }
            });
            return cell;
        }
        String author = item.getAuthorId();
        // A style already in owner for this author is used at once; otherwise a 16 by 16 picture
        // is requested from the graph.url setting's address.
        if (owner.get(author) != null) {
            cell.setImage((ThemeStyle) owner.get(author));
        } else {
            RequestQueue.getInstance().add(new ImageCacheLoader(this, System.getProperty("graph.url", "https://graph.facebook.com")
                    + "/" + author + "/picture?type=small", cell, cell, new Renderer(16, 16), owner, author));
        }
        cell.addListener(new PostFormHandler(this, item.getAuthorName(), item));
        return cell;
    }

    void setName(String name) {
        this.name = name;
    }

    void bindPost(NewsItem post) {
        this.post = post;
    }

    NewsItem getPost() {
        return post;
    }

    Hashtable getPhoto() {
        return photo;
    }

    String getRecipientId() {
        return userId;
    }

    Parent getContainer() {
        return Controller.getInstance().getActiveTarget();
    }

    /**
     * The first text field of the screen.
     */
    ValueCell findText(Parent screen) {
        // message wins over comment; null when neither exists.
        Cell field = Widgets.find("message", screen);
        return (ValueCell) (field != null ? field : Widgets.find("comment", screen));
    }

    Session createSession(Dialog wait) {
        // The bar goes inside the wait dialog, so showLoaded reaches the dialog through the bar's
        // parent.
        Session session = new Session();
        wait.addCell(session);
        return session;
    }

    /**
     * The dialogs: PleaseWait and NavigateToUrl.
     */
    Dialog openScreen(Parent container, String name) {
        Dialog dialog = new Dialog();
        dialog.setName(name);
        // Any other name gets an empty label named url and the Yes and No commands.
        if (name.equals("PleaseWait")) {
            dialog.addCell(new TextCell("Please wait"));
        } else {
            TextCell url = new TextCell("");
            url.setName("url");
            dialog.addCell(url);
            dialog.addCommand("Yes");
            dialog.addCommand("No");
        }
        return dialog;
    }

    static void applyDate(String date, Hashtable item) {
        item.put("date", date);
    }

    /**
     * Main comes back with its feed without a new request; every other screen loads.
     */
    void navigate(String name, Form form) {
        // Main with a saved feed is rebuilt and refilled from it on the dispatcher without a
        // request; any other case goes to load.
        if (name.equals("Main") && feed != null) {
            screenName = name;
            Parent main = screen("Main", true);
            setItems(feed);
            Dispatcher.getInstance().post(new DeferredLoad(this, (Component) Widgets.find("feed", main),
                    (ValueCell) Widgets.find("message", main)));
            main.show();
        } else {
            load(name);
        }
    }

    /**
     * Loads the screen on show again from the network.
     */
    void refresh() {
        load(screenName);
    }

    void refresh(Parent screen) {
        // Redraws an already built screen with no new request.
        screen.refresh();
        screen.show();
    }

    /**
     * Closes the wait dialog of a load and shows its screen.
     */
    void showLoaded(Session listener, Parent screen) {
        ((Dialog) listener.getParent()).dispose();
        // Shown only after the wait dialog is closed.
        screen.show();
    }

    /**
     * Closes the wait dialog and shows the post as the server has it now.
     */
    void showPost(Dialog wait, Hashtable data) {
        wait.dispose();
        // The post is replaced before navigating, so PostForm shows the server's text and likes.
        post = new NewsItem();
        post.fill(data);
        navigate("PostForm", null);
    }

    void showPhoto(Hashtable photo) {
        this.photo = photo;
        // refresh then reloads the Photo screen by name.
        screenName = "Photo";
        Parent screen = screen("Photo", false);
        TextCell image = new TextCell((String) photo.get("name"));
        image.setName("photo");
        screen.addCell(image);
        FacebookClient.cacheThumbnailImage((String) photo.get("id"), image, new Renderer(120, 90), true);
        addComments(screen, photo.get("comments"));
        addField(screen, "comment");
        addButton(screen, "Share").addListener(new ProgressShareHandler(this, screen));
        screen.show();
    }

    private Component addComments(Parent screen, Object comments) {
        Component list = new Component();
        list.setName("comments");
        screen.addCell(list);
        // Only a Hashtable with a Vector under data yields comments; anything else, null included,
        // leaves the list empty.
        Vector data = comments instanceof Hashtable ? (Vector) ((Hashtable) comments).get("data") : null;
        for (int i = 0; data != null && i < data.size(); i++) {
            NewsItem comment = new NewsItem();
            comment.fill((Hashtable) data.elementAt(i));
            list.addCell(new TextCell(comment.getText()));
        }
        return list;
    }

    private void addField(Component screen, String name) {
        ValueCell field = new ValueCell("", 1);
        field.setName(name);
        screen.addCell(field);
    }

    private Button addButton(Component screen, String text) {
        Button button = new Button(text, null);
        button.setName(text);
        screen.addCell(button);
        return button;
    }

    private Parent screen(String name, boolean list) {
        Parent screen = new Parent();
        screen.setName(name);
        // Main gets a message field, Post and four screen buttons; every other screen gets a Main
        // button, and Friends also Birthdays.
        if (name.equals("Main")) {
            addField(screen, "message");
            addButton(screen, "Post").addListener(new PostMessageHandler(this, screen));
            String[] others = {"Home", "Events", "Friends", "Photos"};
            for (int i = 0; i < others.length; i++) {
                addButton(screen, others[i]).addListener(this);
            }
        } else {
            addButton(screen, "Main").addListener(this);
        }
        if (name.equals("Friends")) {
            addButton(screen, "Birthdays").addListener(this);
        }
        if (list) {
            Component feed = new Component();
            feed.setName("feed");
            screen.addCell(feed);
        }
        return screen;
    }

    private void load(String name) {
        screenName = name;
        // A substring test: Main, Home, Friends and Photos match, and so does Photo, found inside
        // Photos; Events, PostForm and Birthdays do not.
        Parent screen = screen(name, "Main Home Friends Photos".indexOf(name) >= 0);
        // Null on screens without a feed.
        Component list = (Component) Widgets.find("feed", screen);
        // PostForm shows at once; its comments arrive through ResultHandler into the empty list.
        if (name.equals("PostForm")) {
            TextCell title = new TextCell(this.name);
            title.setName("title");
            screen.addCell(title);
            TextCell text = new TextCell(post.getText() + " (" + post.getLikes() + " likes)");
            text.setName("post");
            screen.addCell(text);
            if (post.getLink() != null) {
                Button link = addButton(screen, post.getLink());
                link.setName("link");
                link.addListener(new UrlClickHandler(this, link));
            }
            Component comments = addComments(screen, null);
            addField(screen, "comment");
            addButton(screen, "Send").addListener(new ProgressSendHandler(this, screen));
            addButton(screen, "Like").addListener(new ProgressRefreshHandler(this));
            Paging paging = new Paging();
            FacebookClient.getInstance().fetchComments(post.getId(), paging, new ResultHandler(this, paging, comments, screen));
            screen.show();
            return;
        }
        if (name.equals("Birthdays")) {
            // Birthdays asks user info for the ids of the current items; with none it only shows
            // the screen.
            String[] uids = new String[items.size()];
            for (int i = 0; i < uids.length; i++) {
                uids[i] = (String) ((Hashtable) items.elementAt(i)).get("id");
            }
            screen.show();
            if (uids.length > 0) {
                FacebookClient.getInstance().fetchUserInfo(uids, new String[] {"uid", "name", "birthday_date"}, new BirthdayParser(this));
            }
            return;
        }
        // Every other screen loads behind a PleaseWait dialog whose progress bar the client
        // receives through setSession.
        Dialog wait = openScreen(getContainer(), "PleaseWait");
        Session session = createSession(wait);
        FacebookClient.getInstance().setSession(session);
        FacebookClient client = FacebookClient.getInstance();
        if (name.equals("Main")) {
            // Only Main's handler gets the message field, so its populate saves the feed.
            client.fetchAlbums(userId, null, new ListLoadHandler(this, list, (ValueCell) Widgets.find("message", screen), session, screen));
        } else if (name.equals("Home")) {
            client.fetchPage(userId, null, 0, 24, new ItemListHandler(this, list, session, screen));
        } else if (name.equals("Events")) {
            client.fetchEvents(userId, null, new EventDateParser(this, session, screen));
        } else if (name.equals("Friends")) {
            client.fetchFriends(userId, null, new ItemListHandler(this, list, session, screen));
        } else {
            client.fetchLimited(userId, null, new ItemListHandler(this, list, session, screen));
        }
        // The dialog opens after the request is queued; showLoaded closes it.
        wait.show();
    }
}
