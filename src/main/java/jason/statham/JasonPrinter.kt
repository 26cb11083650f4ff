package jason.statham

/**
 * Receives what scripts pass to print.
 */
interface JasonPrinter {

    fun print(message: Any)

}
