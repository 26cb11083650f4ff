package com.yandex.passport.sloth.data

import com.yandex.passport.common.core.Uid

/**
 * A variant that runs for one account; uid is null where the variant allows no account.
 */
interface SlothUidVariant {
    val uid: Uid?
}
