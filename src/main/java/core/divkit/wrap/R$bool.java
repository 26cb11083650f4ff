/*
 * Holds the int resource identifier for the isTablet boolean flag.
 */
package core.divkit.wrap;

public abstract class R$bool {
   public static final int isTablet = 2131034122;
}
