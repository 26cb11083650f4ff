/*
 * Shows partner information on a toolbar screen with a fixed layout and title.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket

import ru.yandex.rasp.R
import ru.yandex.rasp.base.ui.ToolbarFragment

/**
 * Фрагмент, отображающий информацию о партнерах.
 *
 */
class PartnerDataFragment : ToolbarFragment() {

    override fun layoutResId(): Int {
        return R.layout.fragment_partner_data
    }

    /**
     * The title is read from string resources, so it follows the current locale.
     */
    override fun toolbarTitle(): String {
        return getString(R.string.partner_data_toolbar_title_text)
    }
}
