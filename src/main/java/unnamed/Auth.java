package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

/**
 * A call of the graph API (or of the old REST API). The bases are the settings graph.url and
 * api.url. A JSON answer becomes Hashtables and Vectors: the items of a "data" array, or of a
 * top-level array, are added one by one to a QueueVector, so they reach the Paging when one is set.
 */
final class Auth extends Request {
  static final String TYPE_POST="feed";
  static final String TYPE_POSTS="posts";
  static final String TYPE_LIMITED="photos";
  static final String TYPE_RECENT="albums";
  static final String TYPE_PAGE="home";
  static final String TYPE_FRIENDS="friends";
  static final String TYPE_COMMENTS="comments";
  static final String TYPE_EVENTS="events";
  static final String TYPE_STATUS="likes";
  static final String TYPE_IMAGE="picture";

  private Paging paging;

  Auth(String path,String type,boolean post) {
    super(System.getProperty("graph.url","https://graph.facebook.com")+"/"+path
        +(type.length()>0?"/"+type:""),post);
  }

  /**
   * An absolute url of the REST API; its host is replaced by the api.url setting when one is set.
   */
  Auth(String url,boolean post) {
    super(System.getProperty("api.url")==null?url
        :System.getProperty("api.url")+url.substring(url.indexOf('/',url.indexOf("//")+2)),post);
  }

  final void setPaging(Paging paging) {
    this.paging=paging;
  }

  static Paging getForwarder(Auth auth) {
    return auth.paging;
  }

  /**
   * A button that gives the callback an event when it is tapped.
   */
  static Cell adapt(Callback callback) {
    Button b=new Button("",null);
    b.addListener(callback);
    return b;
  }

  protected final void onLoad(InputStream in) throws IOException {
    Object json;
    try {
      json=toTable(new JSONParser().parse(new InputStreamReader(in,"UTF-8")));
    }
    catch(ParseException e) {
      throw new IOException("Not JSON: "+e);
    }
    if(json instanceof Hashtable && ((Hashtable)json).get("data") instanceof Vector)
      json=((Hashtable)json).get("data");
    if(json instanceof Vector) {
      QueueVector items=new QueueVector(this);
      for(int i=0;i<((Vector)json).size();i++)
        items.addElement(((Vector)json).elementAt(i));
      json=items;
    }
    result=json;
  }

  private static Object toTable(Object json) {
    if(json instanceof Map) {
      Hashtable t=new Hashtable();
      Iterator it=((Map)json).entrySet().iterator();
      while(it.hasNext()) {
        Map.Entry e=(Map.Entry)it.next();
        if(e.getValue()!=null)
          t.put(e.getKey(),toTable(e.getValue()));
      }
      return t;
    }
    if(json instanceof List) {
      Vector v=new Vector();
      for(int i=0;i<((List)json).size();i++)
        v.addElement(toTable(((List)json).get(i)));
      return v;
    }
    return json;
  }
}
