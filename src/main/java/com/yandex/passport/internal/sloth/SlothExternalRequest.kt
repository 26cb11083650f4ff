/*
 * Lists the requests a sloth session hands off for outside handling: social login, SAML SSO and
 * account choice.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.SocialConfiguration

internal sealed interface SlothExternalRequest {

    data class SocialAuth(val config: SocialConfiguration) : SlothExternalRequest

    data class SamlSsoAuth(val authUrl: CommonUrl) : SlothExternalRequest

    /**
     * A data-less singleton; all requests of this kind are the same instance.
     */
    object ChooseAccount : SlothExternalRequest
}
