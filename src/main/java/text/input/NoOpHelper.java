/*
 * Offers one static method whose body does nothing when called.
 */
package text.input;

public abstract class NoOpHelper {

    public static void noOp() {}
}
