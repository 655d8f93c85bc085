/*
 * Stand-in for the social network's graph API and old REST API servers: an in-memory store loaded
 * from graph.json beside this file, served on a loopback port. Every answer is computed from the
 * store; posts, comments and likes sent to it change the store.
 */
package host;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.imageio.ImageIO;

import org.json.simple.JSONValue;
import org.json.simple.parser.JSONParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class GraphServer {
  private final Map objects=new LinkedHashMap();
  private final Map connections;
  private final String user;
  private final HttpServer server;
  private int created;

  private GraphServer(String dataFile) throws Exception {
    Map data=(Map)new JSONParser().parse(new FileReader(dataFile));
    for(Object o:(List)data.get("objects"))
      objects.put(((Map)o).get("id"),o);
    connections=(Map)data.get("connections");
    user=(String)data.get("user");
    server=HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(),0),0);
    server.createContext("/",this::handle);
    server.start();
  }

  /**
   * Starts a server on a free loopback port with the data of the given file.
   */
  public static GraphServer start(String dataFile) throws Exception {
    return new GraphServer(dataFile);
  }

  public String getBase() {
    return "http://127.0.0.1:"+server.getAddress().getPort();
  }

  public String getUser() {
    return user;
  }

  public void stop() {
    server.stop(0);
  }

  /**
   * No access token is read and every call is answered, whereas the social network's graph API
   * refuses most calls made without one.
   */
  private synchronized void handle(HttpExchange ex) throws IOException {
    Map<String,String> q=params(ex.getRequestURI().getRawQuery());
    if(ex.getRequestMethod().equals("POST"))
      q.putAll(params(new String(ex.getRequestBody().readAllBytes(),"UTF-8")));
    String[] path=ex.getRequestURI().getPath().substring(1).split("/");
    Object answer=null;
    if(path[0].equals("method") && path.length==2)
      answer=path[1].equals("users.getInfo")?userInfo(q):notifications(q);
    else if(path[0].equals("search"))
      answer=search(q.get("q"),q.get("type"));
    else if(path.length==2 && path[1].equals("picture")) {
      // The graph API answers a picture request with a redirect to the stored image; here a
      // single-colour PNG is drawn and sent directly.
      send(ex,200,"image/png",picture(path[0],q.get("type")));
      return;
    }
    else if(objects.containsKey(path[0]))
      answer=path.length==1?show(path[0]):ex.getRequestMethod().equals("POST")?post(path[0],path[1],q.get("message"))
          :page(list(path[0]+"/"+path[1]),q);
    if(answer==null) {
      // Unknown paths get a plain-text 404 here; the graph API reports errors as a JSON error
      // object.
      send(ex,404,"text/plain","Not found".getBytes());
      return;
    }
    send(ex,200,"application/json",JSONValue.toJSONString(answer).getBytes("UTF-8"));
  }

  private static void send(HttpExchange ex,int code,String type,byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type",type);
    ex.sendResponseHeaders(code,body.length);
    OutputStream out=ex.getResponseBody();
    out.write(body);
    out.close();
  }

  private static Map<String,String> params(String query) throws IOException {
    Map<String,String> m=new HashMap<>();
    if(query!=null && query.length()>0)
      for(String p:query.split("&")) {
        int i=p.indexOf('=');
        m.put(URLDecoder.decode(i<0?p:p.substring(0,i),"UTF-8"),i<0?"":URLDecoder.decode(p.substring(i+1),"UTF-8"));
      }
    return m;
  }

  private List list(String key) {
    if(!connections.containsKey(key))
      connections.put(key,new ArrayList());
    return (List)connections.get(key);
  }

  /**
   * An object as the graph shows it: its author as id and name, the picture of a photo, its
   * comments.
   */
  private Map show(Object id) {
    Map o=new LinkedHashMap((Map)objects.get(id));
    Object from=objects.get(o.get("from"));
    if(from!=null) {
      Map f=new LinkedHashMap();
      f.put("id",o.get("from"));
      f.put("name",((Map)from).get("name"));
      o.put("from",f);
    }
    if("photo".equals(o.get("type")))
      o.put("picture",getBase()+"/"+id+"/picture?type=thumbnail");
    if("post".equals(o.get("type")) || "photo".equals(o.get("type"))) {
      List comments=new ArrayList();
      for(Object c:list(id+"/comments"))
        comments.add(show(c));
      Map data=new LinkedHashMap();
      data.put("data",comments);
      o.put("comments",data);
    }
    return o;
  }

  /**
   * A connection's objects, newest first where they have times, from offset, at most limit.
   */
  private Map page(List ids,Map<String,String> q) {
    List items=new ArrayList();
    for(Object id:ids)
      items.add(show(id));
    if(!ids.isEmpty() && !"comment".equals(((Map)objects.get(ids.get(0))).get("type")))
      items.sort((a,b)->String.valueOf(((Map)b).get("created_time")).compareTo(String.valueOf(((Map)a).get("created_time"))));
    int offset=q.containsKey("offset")?Integer.parseInt(q.get("offset")):0;
    int limit=q.containsKey("limit")?Integer.parseInt(q.get("limit")):items.size();
    Map data=new LinkedHashMap();
    data.put("data",new ArrayList(items.subList(Math.min(offset,items.size()),Math.min(offset+limit,items.size()))));
    return data;
  }

  /**
   * A message on a feed or a comment makes a new object there; a like counts one more.
   */
  private Object post(String id,String connection,String message) {
    Map o=(Map)objects.get(id);
    if(connection.equals("likes")) {
      o.put("likes",((Number)o.getOrDefault("likes",0L)).longValue()+1);
      return Boolean.TRUE;
    }
    if(message==null)
      return null;
    Map item=new LinkedHashMap();
    item.put("id","new"+(++created));
    item.put("type",connection.equals("feed")?"post":"comment");
    item.put("from",user);
    item.put("message",message);
    SimpleDateFormat f=new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
    f.setTimeZone(TimeZone.getTimeZone("UTC"));
    item.put("created_time",f.format(new Date()));
    item.put("likes",0L);
    objects.put(item.get("id"),item);
    list(id+"/"+connection).add(item.get("id"));
    Map answer=new LinkedHashMap();
    answer.put("id",item.get("id"));
    return answer;
  }

  private Map search(String q,String type) {
    List ids=new ArrayList();
    for(Object o:objects.values()) {
      Map m=(Map)o;
      String text=(m.get("name")+" "+m.get("message")).toLowerCase();
      if(m.get("type").equals(type) && q!=null && text.contains(q.toLowerCase()))
        ids.add(m.get("id"));
    }
    return page(ids,new HashMap<String,String>());
  }

  private List notifications(Map<String,String> q) {
    long start=Long.parseLong(q.getOrDefault("start_time","0"));
    List answer=new ArrayList();
    for(Object id:list(user+"/notifications")) {
      Map n=(Map)objects.get(id);
      if(((Number)n.get("created_time")).longValue()>=start
          && ("true".equals(q.get("include_read")) || ((Number)n.get("is_unread")).intValue()==1))
        answer.add(n);
    }
    return answer;
  }

  private List userInfo(Map<String,String> q) {
    List answer=new ArrayList();
    for(String uid:q.get("uids").split(",")) {
      Map o=(Map)objects.get(uid);
      if(o==null)
        continue;
      Map info=new LinkedHashMap();
      for(String field:q.get("fields").split(","))
        if(field.equals("uid"))
          info.put("uid",uid);
        else if(o.get(field)!=null)
          info.put(field,o.get(field));
      answer.add(info);
    }
    return answer;
  }

  /**
   * A PNG for the id, its colour taken from the id, its size from the type asked.
   */
  private static byte[] picture(String id,String type) throws IOException {
    int w="small".equals(type)?50:"thumbnail".equals(type)?100:200;
    BufferedImage image=new BufferedImage(w,w*3/4,BufferedImage.TYPE_INT_RGB);
    Graphics2D g=image.createGraphics();
    g.setColor(new Color(id.hashCode()&0xffffff));
    g.fillRect(0,0,w,w*3/4);
    g.dispose();
    ByteArrayOutputStream out=new ByteArrayOutputStream();
    ImageIO.write(image,"png",out);
    return out.toByteArray();
  }
}
