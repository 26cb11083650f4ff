/*
 * Point size whose text form is the value followed by the letter p.
 */
package melvirix.parser.util

class Points(override val value: Float) : Size {

    fun asString(): String {
        return "${value}p"
    }

    override fun toString(): String {
        return asString()
    }

}
