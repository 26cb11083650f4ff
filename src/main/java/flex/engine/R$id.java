/*
 * Holds the int resource identifier for the containerTag id.
 */
package flex.engine;

public abstract class R$id {
   public static final int containerTag = 2131362178;
}
