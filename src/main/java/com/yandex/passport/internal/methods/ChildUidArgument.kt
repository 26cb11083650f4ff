/*
 * Passes ChildUidHandler and the given PassportUidImpl to HandlerArgument.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.api.PassportUidImpl

internal class ChildUidArgument(uid: PassportUidImpl) : HandlerArgument<PassportUidImpl>(ChildUidHandler, uid)
