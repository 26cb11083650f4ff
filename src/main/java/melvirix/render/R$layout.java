/*
 * Holds one integer layout identifier constant, named skeleton_block, for inflation.
 */
package melvirix.render;

public abstract class R$layout {

    public static final int skeleton_block = 2131558852;
}
