/*
 * Passes CredentialProviderHandler and the given CredentialProvider to HandlerArgument, keyed
 * "client-credential-provider".
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.credentials.CredentialProvider

internal class CredentialProviderArgument(credentialProvider: CredentialProvider) : HandlerArgument<CredentialProvider>(CredentialProviderHandler, credentialProvider)
