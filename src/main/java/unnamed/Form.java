package unnamed;

/**
 * A command of a dialog.
 */
public final class Form {
  private final String value;

  public Form(String value) {
    this.value=value;
  }
  public final String getValue() {
    return value;
  }
}
