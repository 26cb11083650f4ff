/*
 * A header row whose text is either a plain string resource or a format resource with string
 * arguments. Each public constructor sets only one of the two, and the text is resolved later
 * against a Context.
 */
package ru.yandex.rasp.ui.tickets.adapters

import android.content.Context
import androidx.annotation.StringRes

class TableHeaderItem private constructor(
    @StringRes private val textRes: Int?,
    @StringRes private val formatRes: Int?,
    private val formatArgs: List<String>?
) : TableBaseItem {

    constructor(@StringRes textRes: Int) : this(textRes, null, null)
    constructor(@StringRes formatRes: Int, vararg formatArgs: String) : this(null, formatRes, formatArgs.toList())

    /**
     * Type 1 is the header view type in TableTwoColsAdapter.
     */
    override val type = 1

    fun resolveText(context: Context): String? {
        return when {
            textRes != null -> context.getString(textRes)
            formatRes != null && formatArgs != null -> context.getString(formatRes, *formatArgs.toTypedArray())
            else -> null
        }
    }
}
