/*
 * Holds the int resource identifier for the screenVariablesAttachedTag id.
 */
package core.divkit.wrap;

public abstract class R$id {
   public static final int screenVariablesAttachedTag = 2131363179;
}
