/*
 * Callback that takes a vector of hashtables from a result event and, for each entry with an "id",
 * parses its "start_time", formats month and day through DateUtils and stores the result with
 * PhotosForm.applyDate. It then hands the whole list to the controller and posts a CenterImageTask
 * built from this parser to the dispatcher. Static accessors expose the captured controller,
 * session and parent to other package classes.
 */
package userclasses;

import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import unnamed.Callback;
import unnamed.Dispatcher;
import unnamed.Event;
import unnamed.DateUtils;
import unnamed.ResultEvent;
import unnamed.Parent;
import unnamed.Session;

final class EventDateParser implements Callback {
    private final PhotosForm controller;

    private final Session listener;

    private final Parent parent;

    EventDateParser(PhotosForm controller, Session listener, Parent parent) {
        this.controller = controller;
        this.listener = listener;
        this.parent = parent;
    }

    public final void onEvent(Event event) {
        Vector items = (Vector) ((ResultEvent) event).getData();
        for (int index = 0; index < items.size(); index++) {
            Hashtable reference = (Hashtable) items.elementAt(index);
            String eventId = (String) reference.get("id");
            // Entries lacking an "id" skip the date step but still stay in the list given to the
            // controller.
            if (eventId != null) {
                String startDate = (String) reference.get("start_time");
                Date eventDate = DateUtils.parse(startDate);
                // Calendar splits the parsed Date into fields; MONTH is zero-based, so a March
                // start passes 2 to formatDate together with the day of month.
                Calendar cal = Calendar.getInstance();
                cal.setTime(eventDate);
                String result = DateUtils.formatDate(cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
                PhotosForm.applyDate(result, reference);
            }
        }
        // The list is set before the task is posted, so the controller already holds the dated
        // entries when the dispatcher receives the task.
        controller.setItems(items);
        Dispatcher.getInstance().post(new CenterImageTask(EventDateParser.this));
    }

    static Session getListener(EventDateParser parser) {
        return parser.listener;
    }

    static PhotosForm getController(EventDateParser parser) {
        return parser.controller;
    }

    static Parent getParent(EventDateParser parser) {
        return parser.parent;
    }
}
