/*
 * Pixel size whose text form is the value followed by the letter x.
 */
package melvirix.parser.util

class Pixels(override val value: Float) : Size {

    fun asString(): String {
        return "${value}x"
    }

    override fun toString(): String {
        return asString()
    }
}
