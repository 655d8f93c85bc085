package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.imageio.ImageIO;

/**
 * Downloads an image and sets it on a cell, on a row of an ImageSource, or hands it to a callback,
 * scaled to the size asked. With a key, its bytes are kept in Storage and taken from there the
 * next time, without a request.
 */
public class ImageCache extends Request {
  private final TextCell cell;
  private ImageSource source;
  private int row;
  private String name;
  private String key;
  private Renderer size;

  protected ImageCache(String url,TextCell image) {
    super(url,false);
    cell=image;
  }

  protected void onLoad(InputStream in) throws IOException {
    byte[] bytes=in.readAllBytes();
    if(key!=null)
      Storage.getInstance().write(key,bytes);
    show(bytes);
  }

  private void show(byte[] bytes) throws IOException {
    ThemeStyle image=new ThemeStyle(ImageIO.read(new ByteArrayInputStream(bytes)));
    if(size!=null)
      image=image.scale(size.getWidth(),size.getHeight());
    result=image;
    if(cell!=null)
      cell.setImage(image);
    if(source!=null) {
      ((Hashtable)source.items.elementAt(row)).put(name,image);
      source.handleMove(row,0);
    }
  }

  private static void load(ImageCache c,Callback callback) {
    if(c.key!=null && Storage.getInstance().storeExists(c.key)) {
      try {
        c.show(Storage.getInstance().read(c.key));
        if(callback!=null)
          callback.onEvent(new ResultEvent(c,c.result));
      }
      catch(IOException e) {
        c.handleError(e);
      }
      return;
    }
    if(callback!=null)
      c.addCallback(callback);
    RequestQueue.getInstance().add(c);
  }

  public static void cache(String url,TextCell cell,String key,Renderer r) {
    ImageCache c=new ImageCache(url,cell);
    c.key=key;
    c.size=r;
    load(c,null);
  }

  public static void cache(String url,ImageSource src,int row,String name,String key,Renderer r) {
    ImageCache c=new ImageCache(url,null);
    c.source=src;
    c.row=row;
    c.name=name;
    c.key=key;
    c.size=r;
    load(c,null);
  }

  public static void cache(String url,Callback callback,String key) {
    ImageCache c=new ImageCache(url,null);
    c.key=key;
    load(c,callback);
  }
}
