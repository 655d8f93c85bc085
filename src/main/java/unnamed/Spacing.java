package unnamed;

/**
 * A screen transition: its type, direction and length in milliseconds.
 */
public final class Spacing {
  final int type;
  final boolean forward;
  final int duration;

  private Spacing(int type,boolean forward,int duration) {
    this.type=type;
    this.forward=forward;
    this.duration=duration;
  }
  public static Spacing create(int type,boolean forward,int duration) {
    return new Spacing(type,forward,duration);
  }
}
