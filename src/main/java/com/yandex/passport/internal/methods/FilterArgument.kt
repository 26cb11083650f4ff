/*
 * Wraps a Filter value to be written by FilterHandler.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Filter

internal class FilterArgument(filter: Filter) : HandlerArgument<Filter>(FilterHandler, filter)
