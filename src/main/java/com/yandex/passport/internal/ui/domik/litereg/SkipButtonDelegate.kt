/*
 * Shares skip handling between the toolbar menu item and an optional in-layout button. Both paths
 * call reportSkip before skip. Each control is shown only if isSkipAllowed returns true when the
 * menu is inflated or the view is bound; it is not rechecked later.
 */
package com.yandex.passport.internal.ui.domik.litereg

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import com.yandex.passport.R

class SkipButtonDelegate(
    private val skip: () -> Unit,
    private val isSkipAllowed: () -> Boolean,
    private val reportSkip: () -> Unit
) {

    fun inflateMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.passport_social_reg, menu)
        menu.findItem(R.id.action_skip).setVisible(isSkipAllowed())
    }

    fun handleMenuItem(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.action_skip) {
            reportSkip()
            skip()
            return true
        }

        return false
    }

    /**
     * Layouts without button_skip are tolerated: the safe calls make this a no-op.
     * savedInstanceState is not read.
     */
    fun bindView(view: View, savedInstanceState: Bundle?) {
        val skipText: Button? = view.findViewById(R.id.button_skip)
        skipText?.setOnClickListener {
            reportSkip()
            skip()
        }
        skipText?.visibility = if (isSkipAllowed()) View.VISIBLE else View.GONE
    }
}
