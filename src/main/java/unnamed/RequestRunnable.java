package unnamed;

/**
 * The waiter of submit: run returns once the queue holds nothing and no worker is busy, so the
 * submitted request has run; then it stops listening.
 */
final class RequestRunnable implements Callback, Runnable {
  private final RequestQueue queue;

  RequestRunnable(RequestQueue queue) {
    this.queue=queue;
  }

  public final void onEvent(Event event) {
  }

  public final void run() {
    synchronized(RequestQueue.getLock()) {
      while(RequestQueue.getQueue(queue).size()>0 || busy()) {
        try {
          RequestQueue.getLock().wait(20);
        }
        catch(InterruptedException e) {
          break;
        }
      }
    }
    queue.removeListener(this);
  }

  private boolean busy() {
    TaskRunner[] workers=RequestQueue.getWorkers(queue);
    for(int i=0;workers!=null && i<workers.length;i++)
      if(workers[i].getCurrent()!=null)
        return true;
    return false;
  }
}
