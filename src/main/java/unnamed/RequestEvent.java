package unnamed;

/**
 * An event about a request; the request is its payload.
 */
public class RequestEvent extends Event {
  public RequestEvent(Request req) {
    super(req);
  }
}
