package unnamed;

final class GridEventBridge implements Callback, ResultCallback {
    private final Table grid;

    GridEventBridge(Table g) {
        this.grid = g;
    }

    public final void onCellChanged(int row, int col) {
        Object value = Table.getModelOf(this.grid).getValueAt(row, col);
        boolean editable = Table.getModelOf(this.grid).isEditable();
        Cell changed = Table.createCellOf(this.grid, value, row, col, editable);
        RowFactory rf = this.grid.getRowFactory();
        CellRef ref = this.grid.findCellAt(value, row, col);
        // With a header row, grid rows sit one below model rows; for example, model row 2 becomes
        // grid row 3. changed and ref above still use the model row.
        if (Table.isHeaderRow(this.grid)) {
            row++;
        }
        //Create the new cell and get it from the row factory
        Cell created = rf.createCell(row, col);
        //Add the new cell to the grid
        this.grid.addCell(created);
        created.setActive(false);
        //Replace the old cell reference with the changed cell
        this.grid.replaceCell(ref, changed);
        //Refresh the grid
        this.grid.refresh();
        //Finish the changed cell
        changed.finish();
        //Update the GUI
        this.grid.update();
    }

    public final void onEvent(Event e) {
        // The payload must be an EditableCell, or this cast throws ClassCastException.
        EditableCell cell = (EditableCell)e.getPayload();
        int row = Table.getRowOf(cell);
        int col = Table.getColumnOf(cell);
        this.grid.getModel().setValueAt(row, col, cell.getValue());
    }
}
