/*
 * Parent is a root container that Controller shows.
 */
package unnamed;

/**
 * A screen.
 */
public class Parent extends Component {
  Cell focused;

  public void show() {
    Controller.getInstance().show(this);
  }
  public final Cell getFocusedCell() {
    return focused;
  }
}
