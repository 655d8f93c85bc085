package unnamed;

/**
 * A cell holding an editable value; a table's grid is told when it changes.
 */
public abstract class EditableCell extends Cell {
  private GridEventBridge grid;

  final void setGrid(GridEventBridge grid) {
    this.grid=grid;
  }
  public abstract Object getValue();

  final void changed() {
    if(grid!=null)
      grid.onEvent(new Event(this));
  }
}
