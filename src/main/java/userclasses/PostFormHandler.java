/*
 * Callback that, on any event, stores the captured name and post in the controller and then
 * navigates to the "PostForm" screen with a null argument. Both values are set before the navigate
 * call is made.
 */
package userclasses;

import unnamed.Callback;
import unnamed.Event;
import unnamed.NewsItem;

final class PostFormHandler implements Callback {
    private final PhotosForm controller;

    private final String name;

    private final NewsItem post;

    PostFormHandler(PhotosForm controller, String name, NewsItem post) {
        this.controller = controller;
        this.name = name;
        this.post = post;
    }

    public final void onEvent(Event event) {
        controller.setName(name);
        controller.bindPost(post);
        controller.navigate("PostForm", null);
    }
}
