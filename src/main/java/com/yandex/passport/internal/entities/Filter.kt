package com.yandex.passport.internal.entities

import com.yandex.passport.api.PassportFilter

/**
 * Delegates to Filter.from and adds no conversion logic of its own.
 */
internal fun PassportFilter.toFilter(): Filter {
    return Filter.from(this)
}
