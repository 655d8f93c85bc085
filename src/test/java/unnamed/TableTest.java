/*
 * Checks Table's rows, cells, borders and model links, and CheckBox's toggling, drawing and
 * content width. model() gives a 2x2 model headed A and B; with the header flag the row factory's
 * row 0 holds the headers, so data row r is table row r+1. text() reads any cell through the row
 * factory, and lines() paints the borders into an image and samples it at the row factory's
 * offsets. dark() counts the dark pixels a CheckBox paints on white, which shows its drawn state
 * without relying on the painter's shapes.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Table and CheckBox.
 */
public class TableTest {
    private static DefaultTableModel model() {
        return new DefaultTableModel(new String[] {"A", "B"}, new String[][] {{"1", "2"}, {"3", "4"}});
    }

    private static String text(Table t, int row, int col) {
        Cell c = t.getRowFactory().getCell(row, col);
        // Only TextCell and ValueCell are expected here; any other kind would throw a
        // ClassCastException.
        return c instanceof TextCell ? ((TextCell) c).getText() : ((ValueCell) c).getText();
    }

    @Test
    public void headerRowAndCellsFollowTheModel() {
        Table table = new Table(model(), true);
        // Two data rows plus the header row; without the header flag only the two data rows
        // remain.
        assertEquals(3, table.getRowFactory().getRowCount());
        assertEquals("A", text(table, 0, 0));
        assertEquals("4", text(table, 2, 1));
        Table plain = new Table(model(), false);
        assertEquals(2, plain.getRowFactory().getRowCount());
        assertEquals("1", text(plain, 0, 0));
        table.setModel(new DefaultTableModel(new String[] {"X"}, new String[][] {{"9"}}));
        assertEquals("9", text(table, 1, 0));
        // setProperty gives null for a known property and, as the colour call shows, a non-empty
        // string for an unknown one.
        assertEquals(null, table.setProperty("data", new String[][] {{"7"}, {"8"}}));
        assertEquals("8", text(table, 2, 0));
        table.setProperty("header", new String[] {"Y"});
        assertEquals("Y", text(table, 0, 0));
        assertTrue(table.setProperty("colour", "red").length() > 0);
        Table gaps = new Table(model(), true) {
            protected Cell createCell(Object val, int row, int col, boolean richText) {
                // createCell counts data rows from 0, so row < 1 blanks the first data row's
                // column 1, which the factory shows as table row 1, while table row 2 still reads
                // 4.
                return col == 1 && row < 1 ? null : super.createCell(val, row, col, richText);
            }
        };
        assertEquals(null, gaps.getRowFactory().getCell(1, 1));
        assertEquals("4", text(gaps, 2, 1));
        gaps.setCollapseBorders(false);
        // Only checks that painting completes with an empty cell in the table.
        lines(gaps, 3);
    }

    @Test
    public void spacingGivesFirstRowAndColumnTheirOwnInsets() {
        Table table = new Table(model(), true);
        table.setCollapseBorders(false);
        // With setSpacing(4, 3), cell (0,0) gets insets [3, 4, 3, 4] and cell (1,1) only [0, 0, 3,
        // 4].
        table.setSpacing(4, 3);
        Border first = table.getRowFactory().getCell(0, 0).getBorder();
        Border inner = table.getRowFactory().getCell(1, 1).getBorder();
        assertEquals("[3, 4, 3, 4]", java.util.Arrays.toString(first.insets));
        assertEquals("[0, 0, 3, 4]", java.util.Arrays.toString(inner.insets));
        table.setCollapseBorders(true);
        // first is not fetched again, so collapsing borders changes the insets in the same Border
        // object.
        assertEquals("[0, 0, 0, 0]", java.util.Arrays.toString(first.insets));
    }

    private static boolean[] lines(Table table, int mode) {
        table.setInnerBorderMode(mode);
        table.refresh();
        // Two pixels larger than the table, so lines at its edges still land inside the image.
        BufferedImage image = new BufferedImage(table.getWidth() + 2, table.getHeight() + 2, BufferedImage.TYPE_INT_RGB);
        table.paintBorders(new Graphics(image.createGraphics()));
        RowFactory rows = table.getRowFactory();
        // The row line is sampled at x=1 on row 1's offset and the column line at y=1 on column
        // 1's offset; grey 0x808080 there means a line was drawn.
        return new boolean[] {(image.getRGB(1, rows.getRowOffset(1)) & 0xffffff) == 0x808080,
            (image.getRGB(rows.getColumnOffset(1), 1) & 0xffffff) == 0x808080};
    }

    @Test
    public void innerLinesFollowTheModeAtTheRowFactoryOffsets() {
        Table table = new Table(model(), true);
        // The modes act as bits: 1 draws row lines, 2 column lines, 3 both, 0 neither;
        // setDrawBorders(false) hides all lines until it is set true again.
        assertEquals("[true, false]", java.util.Arrays.toString(lines(table, 1)));
        assertEquals("[false, true]", java.util.Arrays.toString(lines(table, 2)));
        assertEquals("[true, true]", java.util.Arrays.toString(lines(table, 3)));
        assertEquals("[false, false]", java.util.Arrays.toString(lines(table, 0)));
        table.setDrawBorders(false);
        assertEquals("[false, false]", java.util.Arrays.toString(lines(table, 3)));
        table.setDrawBorders(true);
        assertEquals("[true, true]", java.util.Arrays.toString(lines(table, 3)));
    }

    @Test
    public void modelChangesReachTheCellsAndEditsReachTheModel() {
        DefaultTableModel model = model();
        Table table = new Table(model, true);
        table.attach();
        // The arguments are row, column, value: (1, 0, "5") changes data row 1, shown at table row
        // 2, and leaves table row 1 as it was.
        model.setValueAt(1, 0, "5");
        assertEquals("5", text(table, 2, 0));
        assertEquals("1", text(table, 1, 0));

        DefaultTableModel rich = new DefaultTableModel(new String[] {"A"}, new String[][] {{"1"}}) {
            public boolean isRichText() {
                return true;
            }

            public boolean isEditable() {
                return true;
            }
        };
        Table edited = new Table(rich, true);
        edited.attach();
        ((ValueCell) edited.getRowFactory().getCell(1, 0)).setText("6");
        assertEquals("6", rich.getValueAt(0, 0));
        assertEquals("6", text(edited, 1, 0));
    }

    @Test
    public void detachedTableRebuildsOnAttachAndKeepsFocus() {
        DefaultTableModel model = model();
        Table table = new Table(model, true);
        Parent screen = new Parent();
        screen.addCell(table);
        table.attach();
        table.getRowFactory().getCell(2, 1).focus();
        // After refreshOnChange, both a direct write to model.data and setValueAt leave the cell
        // text as it was until attach rebuilds the rows.
        table.refreshOnChange();
        model.data[0][0] = "8";
        model.setValueAt(1, 1, "9");
        assertEquals("1", text(table, 1, 0));
        table.attach();
        assertEquals("8", text(table, 1, 0));
        // The rebuilt cell at (2, 1) is again the parent's focused cell.
        assertSame(table.getRowFactory().getCell(2, 1), screen.getFocusedCell());
    }

    private static int dark(CheckBox box) {
        BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 20, 20);
        box.draw(new Graphics(g));
        int n = 0;
        for (int x = 0; x < 20; x++) {
            for (int y = 0; y < 20; y++) {
                // A pixel counts as dark when its blue channel is under 128; selecting must add
                // dark pixels, and unselecting must return to the same count.
                n += (image.getRGB(x, y) & 0xff) < 128 ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void checkBoxTogglesDrawsItsStateAndMeasuresItsContent() {
        CheckBox box = new CheckBox();
        int empty = dark(box);
        box.handleClick(0, 0);
        assertTrue(box.isSelected());
        assertTrue(box.toString().endsWith("selected = true]"));
        assertTrue(dark(box) > empty);
        box.handleClick(0, 0);
        assertFalse(box.isSelected());
        assertEquals(empty, dark(box));

        box.setBounds(0, 0, 50, 16);
        ThemedPainter themed = (ThemedPainter) Toolkit.getInstance().getPainter();
        // Content width is the bounds width less the themed painter's first style's border
        // thickness; with a plain Painter 16 comes off instead, and a native box keeps all 50.
        assertEquals(50 - themed.getStyles()[0].getBorderThickness(), box.getContentWidth());
        Toolkit.getInstance().setPainter(new Painter());
        assertEquals(50 - 16, box.getContentWidth());
        // The themed painter is put back so later drawing uses it again.
        Toolkit.getInstance().setPainter(themed);
        CheckBox platform = new CheckBox() {
            public boolean isNative() {
                return true;
            }
        };
        platform.setBounds(0, 0, 50, 16);
        assertEquals(50, platform.getContentWidth());
    }
}
