package com.yandex.payment.common.result

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Names the result screen a ResultType is shown on, so the host can tell its results apart.
 */
@Parcelize
class ResultScreenIdentifier(val id: String) : Parcelable
