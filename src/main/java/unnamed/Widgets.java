package unnamed;

public final class Widgets {
  private Widgets() {
  }

  /**
   * The first cell of that name under root, or null.
   */
  public static Cell find(String name,Cell root) {
    if(name.equals(root.getName()))
      return root;
    if(root instanceof Component) {
      Component c=(Component)root;
      for(int i=0;i<c.cells.size();i++) {
        Cell found=find(name,(Cell)c.cells.elementAt(i));
        if(found!=null)
          return found;
      }
    }
    return null;
  }
}
