/*
 * Extension that wraps a provider in the decorator; callers must opt in to UseWithCaution.
 */
@file:JvmName("RouteHandlerProviderDecoratorKt")

package flex.feature.navigation

import flex.command.CommandChannel

@UseWithCaution
fun RouteHandlerProvider.decorate(channel: CommandChannel): RouteHandlerProvider {
    return RouteHandlerProviderDecorator(this, channel)
}
