/*
 * Contract for a labelled item that carries a boolean flag which can be set and read.
 */
package unnamed;

public interface Flaggable {
    String getLabel();

    void setFlag(boolean flag);

    boolean isFlagged();
}
