/*
 * Stand-in for the phone that hosts the app: it starts the graph API stand-in on a loopback port,
 * points the settings at it and at a fresh storage folder, starts the app, then reads commands:
 *   show | tap NAME | type NAME TEXT | quit
 * and prints the screen on show after each, once the app and the network are idle. Dialogs are
 * printed when they come up. Taps and typing go through the Dispatcher, the app's UI thread.
 */
package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;

import unnamed.Button;
import unnamed.Callback;
import unnamed.Cell;
import unnamed.Controller;
import unnamed.Dialog;
import unnamed.Dispatcher;
import unnamed.Event;
import unnamed.RequestQueue;
import unnamed.ResultEvent;
import unnamed.ValueCell;
import unnamed.Widgets;
import userclasses.PhotosForm;

public final class Phone {
  private static int inFlight;

  public static void main(String[] args) throws Exception {
    GraphServer server=boot();
    System.out.println(command("show"));
    BufferedReader in=new BufferedReader(new InputStreamReader(System.in));
    String line;
    while((line=in.readLine())!=null && !line.trim().equals("quit"))
      System.out.println(command(line.trim()));
    server.stop();
  }

  /**
   * Starts the server and the app as main does, and waits for the first screen.
   */
  public static GraphServer boot() throws Exception {
    GraphServer server=GraphServer.start("stubs/host/graph.json");
    System.setProperty("graph.url",server.getBase());
    System.setProperty("api.url",server.getBase());
    System.setProperty("storage.dir",Files.createTempDirectory("phone-storage").toString());
    System.setProperty("user.id",server.getUser());
    RequestQueue.getInstance().addListener(new Callback() {
      public void onEvent(Event e) {
        int code=((ResultEvent)e).getCode();
        synchronized(Phone.class) {
          inFlight+=code==1?1:code==4?-1:0;
        }
      }
    });
    Controller.getInstance().setObserver(new Callback() {
      public void onEvent(Event e) {
        if(e.getPayload() instanceof Dialog)
          System.out.println("(dialog) "+format(e.getPayload().toString()));
      }
    });
    new PhotosForm().start();
    settle();
    return server;
  }

  /**
   * Runs one command and gives the screen on show afterwards.
   */
  public static String command(String line) throws InterruptedException {
    final String[] words=line.split(" ",3);
    if(words[0].equals("tap") || words[0].equals("type")) {
      final Cell cell=words.length>1?Widgets.find(words[1],Controller.getInstance().getActiveTarget()):null;
      if(cell==null || (words[0].equals("tap")?!(cell instanceof Button):!(cell instanceof ValueCell)))
        return "No such "+(words[0].equals("tap")?"button":"field")+": "+(words.length>1?words[1]:"");
      Dispatcher.getInstance().post(new Runnable() {
        public void run() {
          if(cell instanceof Button)
            ((Button)cell).handleClick(0,0);
          else
            ((ValueCell)cell).setText(words.length>2?words[2]:"");
        }
      });
    }
    else if(!words[0].equals("show"))
      return "Commands: show, tap NAME, type NAME TEXT, quit";
    settle();
    return format(String.valueOf(Controller.getInstance().getActiveTarget()));
  }

  /**
   * Waits until no work is posted and no request is queued or running, three looks in a row.
   */
  private static void settle() throws InterruptedException {
    for(int quiet=0;quiet<3;) {
      Thread.sleep(20);
      boolean idle;
      synchronized(Phone.class) {
        idle=inFlight==0;
      }
      quiet=idle && Dispatcher.getInstance().isIdle() && !RequestQueue.getInstance().getRequests().hasMoreElements()?quiet+1:0;
    }
  }

  /**
   * One cell a line, indented by depth.
   */
  static String format(String screen) {
    StringBuilder b=new StringBuilder();
    int depth=0;
    for(int i=0;i<screen.length();i++) {
      char c=screen.charAt(i);
      boolean comma=c==',' && screen.startsWith(", ",i) && isCellStart(screen,i+2);
      if(comma)
        i++;
      else
        b.append(c);
      depth+=c=='['?1:c==']'?-1:0;
      if(comma || c=='[' && isCellStart(screen,i+1))
        b.append('\n').append("  ".repeat(depth));
    }
    return b.toString();
  }

  private static boolean isCellStart(String s,int i) {
    int open=s.indexOf('[',i);
    return open>i && s.substring(i,open).matches("[A-Za-z0-9_]+");
  }
}
