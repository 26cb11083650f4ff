/*
 * Abstract base whose subclasses supply a list of untyped events.
 */
package jason.statham

abstract class JasonTrace {

    abstract fun getEvents(): List<*>

}
