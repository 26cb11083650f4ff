/*
 * A Fragment used in place of a dialog: subclasses supply a toolbar, a title and a navigation
 * flag, which onViewCreated applies once the view exists. When navigation is enabled, the toolbar
 * shows a back icon, and a click on it pops the parent fragment manager's back stack.
 */
package ru.yandex.rasp.base.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.UiThread
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import ru.yandex.rasp.util.ThemeUtils

@UiThread
abstract class BaseDialogFragment : Fragment() {

    protected abstract fun getToolbar(): Toolbar?

    protected abstract fun getTitle(): String?

    protected abstract fun isNavigationEnabled(): Boolean

    protected fun dismiss() {
        parentFragmentManager.popBackStack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getToolbar()?.let { toolbar ->
            toolbar.title = getTitle()
            // Cleared so that a subtitle set in the layout does not stay next to the new title.
            toolbar.subtitle = null

            if (isNavigationEnabled()) {
                toolbar.navigationIcon = ThemeUtils.getBackIcon(requireActivity())
                toolbar.setNavigationOnClickListener { dismiss() }
            }
        }
    }

}
