package example;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import unnamed.CheckBox;
import unnamed.DefaultTableModel;
import unnamed.Graphics;
import unnamed.Parent;
import unnamed.Table;

/**
 * The toolkit's short example: a Table and a CheckBox on a screen. The box is tapped, one value
 * of the model changes, and the screen is printed and saved as table-example.png.
 */
public final class TableExample {
  public static void main(String[] args) throws Exception {
    DefaultTableModel model=new DefaultTableModel(new String[] {"Name","Photos"},
        new String[][] {{"Ann","12"},{"Ben","3"},{"Cy","7"}});
    Parent screen=new Parent();
    screen.setName("Example");
    Table table=new Table(model,true);
    screen.addCell(table);
    CheckBox box=new CheckBox();
    screen.addCell(box);
    screen.show();
    box.handleClick(0,0);
    model.setValueAt(1,1,"4");
    screen.refresh();
    System.out.println(screen);

    BufferedImage image=new BufferedImage(3*screen.getWidth()+3,3*screen.getHeight()+3,BufferedImage.TYPE_INT_RGB);
    Graphics2D g=image.createGraphics();
    g.setColor(Color.WHITE);
    g.fillRect(0,0,image.getWidth(),image.getHeight());
    g.scale(3,3);
    screen.draw(new Graphics(g));
    g.dispose();
    ImageIO.write(image,"png",new File("table-example.png"));
    System.out.println("Saved table-example.png");
  }
}
