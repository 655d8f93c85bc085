package unnamed;

/**
 * Cancels and interrupts a worker's request that has run longer than the queue's timeout.
 */
final class TimeoutTask implements Runnable {
  private final RequestQueue queue;

  TimeoutTask(RequestQueue queue) {
    this.queue=queue;
  }

  public final void run() {
    while(RequestQueue.isStarted(queue)) {
      TaskRunner[] workers=RequestQueue.getWorkers(queue);
      for(int i=0;i<workers.length;i++) {
        Request r=workers[i].getCurrent();
        if(r!=null && !r.isCancelled() && r.isExpired(RequestQueue.getTimeout(queue))) {
          r.cancel();
          r.interrupt();
        }
      }
      try {
        Thread.sleep(100);
      }
      catch(InterruptedException e) {
        return;
      }
    }
  }
}
