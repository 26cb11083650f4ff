/*
 * Percent size whose text form is the value followed by a percent sign.
 */
package melvirix.parser.util

class Percents(override val value: Float) : Size {

    fun asString(): String {
        return "${value}%"
    }

    override fun toString(): String {
        return asString()
    }
}
