package jason.statham.interpreter.expression

/**
 * The value of a missing path or resource, and of a call made only for its effect.
 */
object None {

    override fun toString(): String = "None"

}
