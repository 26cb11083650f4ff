/*
 * Each get call wraps the provider's handler in a new RouteHandlerDecorator sharing this channel.
 * Nothing is cached.
 */
package flex.feature.navigation

import flex.command.CommandChannel

@OptIn(UseWithCaution::class)
internal class RouteHandlerProviderDecorator(
    private val provider: RouteHandlerProvider,
    private val channel: CommandChannel?,
) : RouteHandlerProvider {

    override fun get(): RouteHandler {
        return RouteHandlerDecorator(
            decorated = provider.get(),
            channel = channel,
        )
    }
}
