/*
 * Request holds a url and parameters, runs one HTTP call in execute, and passes the result through
 * onLoad, which subclasses override to parse it. Headers come from setProperty, and the parameters
 * go in the query for a GET and in a form-encoded body for a POST. Events go out through the
 * Dispatcher: a successful result goes to the listener and then to the callbacks, while an error
 * status goes to the callbacks alone. Requests with the same class, url and parameter query are
 * equal.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * One HTTP call run by the RequestQueue. Parameters go in the query of a GET and in the body of a
 * POST. The result of onLoad goes to the listener and the added callbacks on the Dispatcher.
 */
public class Request {
  private final String url;
  private final boolean post;
  private final Vector params=new Vector();
  private final Hashtable properties=new Hashtable();
  private final Vector callbacks=new Vector();
  private Callback listener;
  private byte priority=50;
  private boolean cancelled;
  /**
   * This stays 0 until onDequeue, so isExpired is false before then.
   */
  private long started;
  /**
   * It is set only while execute runs and cleared in its finally block.
   */
  private HttpURLConnection connection;
  protected Object result;

  protected Request(String url,boolean post) {
    this.url=url;
    this.post=post;
  }

  public final byte getPriority() {
    return priority;
  }
  public final void setPriority(byte priority) {
    this.priority=priority;
  }
  public final void cancel() {
    cancelled=true;
  }
  public final boolean isCancelled() {
    return cancelled;
  }
  /**
   * Drops the call in flight: its read fails and the request ends with an error.
   */
  public final void interrupt() {
    // A local copy is taken so the finally block in execute cannot null the field between the
    // check and disconnect.
    HttpURLConnection c=connection;
    if(c!=null)
      c.disconnect();
  }
  final void check() {
    if(url==null || url.length()==0)
      throw new IllegalArgumentException("A request needs a url");
  }
  final void onDequeue() {
    started=System.currentTimeMillis();
  }
  final boolean isExpired(int timeout) {
    // With started=1000, now=7000 and timeout=5000, 6000>5000 gives true.
    return started>0 && System.currentTimeMillis()-started>timeout;
  }
  public final void setProperty(String name,String value) {
    properties.put(name,value);
  }
  public final void addParam(String name,String value) {
    // Duplicate names are kept and all of them are sent.
    params.addElement(new String[] {name,value});
  }
  public final void setParam(String name,String value) {
    // Only the first parameter with that name is replaced; if none has it, the pair is appended.
    for(int i=0;i<params.size();i++)
      if(((String[])params.elementAt(i))[0].equals(name)) {
        params.setElementAt(new String[] {name,value},i);
        return;
      }
    addParam(name,value);
  }
  public final void setListener(Callback listener) {
    this.listener=listener;
  }
  public final void addCallback(Callback callback) {
    callbacks.addElement(callback);
  }
  Dialog getObserver() {
    return null;
  }
  Dialog getTarget() {
    return null;
  }

  private String getQuery() {
    StringBuffer b=new StringBuffer();
    for(int i=0;i<params.size();i++) {
      String[] p=(String[])params.elementAt(i);
      if(i>0)
        b.append('&');
      // Each name and value is URL-encoded, so ("q","a b") becomes q=a+b.
      b.append(URLEncoder.encode(p[0])).append('=').append(URLEncoder.encode(p[1]));
    }
    return b.toString();
  }

  /**
   * The url with its query, the address an image is downloaded from.
   */
  public final String getUrl() {
    if(params.size()==0)
      return url;
    return url+(url.indexOf('?')<0?"?":"&")+getQuery();
  }

  public void execute() throws IOException {
    // A POST opens the bare url, because its parameters are written into the body instead.
    HttpURLConnection c=(HttpURLConnection)new URL(post?url:getUrl()).openConnection();
    connection=c;
    try {
      Enumeration keys=properties.keys();
      while(keys.hasMoreElements()) {
        String key=(String)keys.nextElement();
        c.setRequestProperty(key,(String)properties.get(key));
      }
      if(post) {
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
        OutputStream out=c.getOutputStream();
        out.write(getQuery().getBytes("UTF-8"));
        out.close();
      }
      int code=c.getResponseCode();
      // A status of 400 or more skips onLoad, leaves result unchanged and tells only the
      // callbacks, not the listener.
      if(code>=400) {
        fire(callbacks,null,new ResultEvent(this,code,c.getResponseMessage()));
        return;
      }
      // This is -1 when the server sends no length, and it is passed on as the total to
      // dispatchEvent.
      int length=c.getContentLength();
      InputStream in=c.getInputStream();
      ByteArrayOutputStream bytes=new ByteArrayOutputStream();
      byte[] buf=new byte[4096];
      int n;
      // read returns -1 at the end of the stream, which ends the loop; progress is reported after
      // every chunk.
      while((n=in.read(buf))>0) {
        bytes.write(buf,0,n);
        RequestQueue.getInstance().dispatchEvent(this,2,length,bytes.size());
      }
      in.close();
      // Cancellation is checked only once the whole body has been read; after that, neither onLoad
      // nor any event runs.
      if(cancelled)
        return;
      // onLoad gets an in-memory stream of the complete body.
      onLoad(new ByteArrayInputStream(bytes.toByteArray()));
      // The event is fired after onLoad, so it carries the result that onLoad set.
      fire(callbacks,listener,new ResultEvent(this,result));
    }
    finally {
      connection=null;
    }
  }

  private static void fire(final Vector callbacks,final Callback listener,final Event e) {
    // The listener and callbacks run on the UI thread in posted order, listener first.
    Dispatcher.getInstance().post(new Runnable() {
      public void run() {
        if(listener!=null)
          listener.onEvent(e);
        // The callbacks Vector is read when the posted work runs, so a callback added before then
        // also receives the event.
        for(int i=0;i<callbacks.size();i++)
          ((Callback)callbacks.elementAt(i)).onEvent(e);
      }
    });
  }

  /**
   * Keeps the response as the result; subclasses read it as JSON or as an image.
   */
  protected void onLoad(InputStream in) throws IOException {
    // By default the result is the raw bytes.
    result=in.readAllBytes();
  }

  void handleError(Exception e) {
    System.out.println("Request failed: "+url+": "+e);
  }

  public boolean equals(Object o) {
    // Requests of different subclasses are never equal, even with the same url.
    if(!(o instanceof Request) || o.getClass()!=getClass())
      return false;
    Request r=(Request)o;
    // The post flag and headers are not compared, and the same parameters in a different order
    // make the requests unequal.
    return r.url.equals(url) && r.getQuery().equals(getQuery());
  }
  public int hashCode() {
    // This combines the same class, url and query that equals compares.
    return getClass().hashCode()^url.hashCode()^getQuery().hashCode();
  }
  public String toString() {
    return getUrl();
  }
}
