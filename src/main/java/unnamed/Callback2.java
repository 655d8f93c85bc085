/*
 * Declares a callback that receives a graphics context together with a result.
 */
package unnamed;

public interface Callback2 {

    void dispatch(Graphics g, Result result);

}
