package userclasses;

import java.util.Hashtable;
import java.util.Vector;

import unnamed.Callback;
import unnamed.Event;
import unnamed.ResultEvent;

final class BirthdayParser implements Callback {
    private final PhotosForm controller;

    BirthdayParser(PhotosForm controller) {
        this.controller = controller;
    }

    public final void onEvent(Event event) {
        Vector results = (Vector) ((ResultEvent) event).getData();
        // Only the first Vector in the results is read.
        Vector elements = (Vector) results.elementAt(0);
        for (int index = 0; index < elements.size(); index++) {
            Hashtable element = (Hashtable) elements.elementAt(index);
            // "uid" is copied to "id", and "birthday" gets the raw value, also when it is empty; a
            // friend without one gets none, since a Hashtable holds no null.
            element.put("id", element.get("uid"));
            String birthday = (String) element.get("birthday_date");
            if (birthday != null) {
                element.put("birthday", birthday);
            }
            if (birthday != null && birthday.length() > 0) {
                // Anything longer than six characters loses its last slash and the text after it,
                // e.g. "03/15/1990" becomes "03/15".
                if (birthday.length() > 6) {
                    birthday = birthday.substring(0, birthday.lastIndexOf('/'));
                }
                PhotosForm.applyDate(birthday, element);
            }
        }
        // The friends with their birthdays go on the screen on show.
        controller.setItems(elements);
        controller.populate(controller.getContainer());
    }
}
