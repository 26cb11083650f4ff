/*
 * Passes AliasTypeHandler and the given alias type list to HandlerArgument.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.AliasType

internal class AliasTypeArgument(aliasTypes: List<AliasType>) : HandlerArgument<List<AliasType>>(AliasTypeHandler, aliasTypes)
