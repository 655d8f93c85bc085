package unnamed;

import java.util.Vector;

/**
 * The UI thread: posted work runs on it in order. It starts on the first post.
 */
public final class Dispatcher {
  private static final Dispatcher instance=new Dispatcher();
  private final Vector work=new Vector();
  private Thread thread;

  private Dispatcher() {
  }

  public static Dispatcher getInstance() {
    return instance;
  }

  public final void post(Runnable r) {
    synchronized(work) {
      work.addElement(r);
      work.notifyAll();
      if(thread==null) {
        thread=new Thread(new Runnable() {
          public void run() {
            while(true)
              runNext(0);
          }
        },"UI Thread");
        thread.setDaemon(true);
        thread.start();
      }
    }
  }

  /**
   * True only when called on the UI thread.
   */
  public final boolean isAvailable() {
    return Thread.currentThread()==thread;
  }

  /**
   * On the UI thread, runs r on another thread and keeps running posted work until r ends;
   * elsewhere runs r in place.
   */
  public final void dispatch(Runnable r) {
    if(!isAvailable()) {
      r.run();
      return;
    }
    Thread t=new Thread(r,"Dispatch");
    t.start();
    synchronized(work) {
      waiting++;
    }
    while(t.isAlive())
      runNext(10);
    synchronized(work) {
      waiting--;
    }
  }

  /**
   * True when no posted work waits and the work running only waits in dispatch, for a host that
   * waits for the screen to settle.
   */
  public final boolean isIdle() {
    synchronized(work) {
      return work.size()==0 && running==waiting;
    }
  }
  private int running,waiting;

  private void runNext(long wait) {
    Runnable r;
    synchronized(work) {
      if(work.size()==0) {
        try {
          work.wait(wait);
        }
        catch(InterruptedException e) {
        }
        if(work.size()==0)
          return;
      }
      r=(Runnable)work.elementAt(0);
      work.removeElementAt(0);
      running++;
    }
    try {
      r.run();
    }
    catch(RuntimeException e) {
      e.printStackTrace();
    }
    finally {
      synchronized(work) {
        running--;
      }
    }
  }
}
