/*
 * Holds one integer view identifier constant, named inner, for lookups.
 */
package melvirix.render;

public abstract class R$id {

    public static final int inner = 2131362648;
}
