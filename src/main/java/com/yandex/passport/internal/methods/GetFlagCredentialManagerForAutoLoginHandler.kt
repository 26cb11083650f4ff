/*
 * Declares the boolean handler for key flag_credential_manager_for_autologin.
 */
package com.yandex.passport.internal.methods

internal object GetFlagCredentialManagerForAutoLoginHandler : BooleanHandler("flag_credential_manager_for_autologin")
