/*
 * Renderer is a fixed width and height that stays unchanged after construction.
 */
package unnamed;

/**
 * A size in pixels.
 */
public final class Renderer {
  private final int width,height;

  public Renderer(int width,int height) {
    this.width=width;
    this.height=height;
  }
  public final int getWidth() {
    return width;
  }
  public final int getHeight() {
    return height;
  }
}
