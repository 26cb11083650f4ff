/*
 * Functional interface that supplies a RouteHandler each time get is called.
 */
package flex.feature.navigation

fun interface RouteHandlerProvider {

    fun get(): RouteHandler

}
