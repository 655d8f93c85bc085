package unnamed;

/**
 * Moves a progress bar with the events of one request: 0 when it starts, the share received while
 * it loads, 100 when it is done; then it stops listening.
 */
final class SessionBinder implements Callback {
  private final Auth request;
  private final Session session;

  private SessionBinder(Auth request,Session session) {
    this.request=request;
    this.session=session;
  }

  static void bind(Auth request,Session session) {
    RequestQueue.getInstance().addListener(new SessionBinder(request,session));
  }

  public final void onEvent(Event event) {
    if(event.getPayload()!=request)
      return;
    ResultEvent e=(ResultEvent)event;
    if(e.getCode()==1)
      session.setValue(0);
    else if(e.getCode()==2 && e.getRow()>0)
      session.setValue(e.getColumn()*100/e.getRow());
    else if(e.getCode()==4) {
      session.setValue(100);
      RequestQueue.getInstance().removeListener(this);
    }
  }
}
