package unnamed;

import java.util.Hashtable;

/**
 * One post, photo, event or person of the graph, as the screens show it.
 */
public final class NewsItem {
  private Hashtable item=new Hashtable();

  public final void fill(Hashtable item) {
    this.item=item;
  }
  public final String getId() {
    return (String)item.get("id");
  }
  public final Hashtable getItem() {
    return item;
  }
  private String from(String key) {
    Object from=item.get("from");
    return from instanceof Hashtable?(String)((Hashtable)from).get(key):null;
  }
  /**
   * Whose picture goes with the item: the author's, else the item's own.
   */
  public final String getAuthorId() {
    return from("id")!=null?from("id"):getId();
  }
  public final String getAuthorName() {
    return from("name")!=null?from("name"):(String)item.get("name");
  }
  public final String getLink() {
    return (String)item.get("link");
  }
  public final int getLikes() {
    Object likes=item.get("likes");
    return likes instanceof Number?((Number)likes).intValue():0;
  }
  /**
   * The author and message of a post, or the name and date of an event or person.
   */
  public final String getText() {
    String text=(String)item.get("message");
    if(text!=null)
      return from("name")==null?text:from("name")+": "+text;
    text=(String)item.get("name");
    if(item.get("date")!=null)
      text+=" "+item.get("date");
    return text;
  }
}
