/*
 * A Fragment base that inflates its layout through data binding, keeps the binding, and configures
 * an optional toolbar after the view is created. binding is lateinit and is set in onCreateView,
 * so it must not be read before that call. If getToolbarData returns null, toolbar setup is
 * skipped entirely. With navigation enabled, the toolbar gets a back icon, an accessibility
 * description and a listener that forwards to the activity's back handling.
 */
package ru.yandex.rasp.base.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import ru.yandex.rasp.R
import ru.yandex.rasp.util.ThemeUtils

abstract class BaseFragment<T : ViewDataBinding>(@LayoutRes private val contentLayoutId: Int) : Fragment(contentLayoutId) {

    lateinit var binding: T


    protected abstract fun getToolbarData(): ToolbarData?

    private fun setupToolbar() {
        getToolbarData()?.let { data ->
            data.toolbar.apply {
                title = data.title
                subtitle = null

                if (data.isNavigationEnabled) {
                    navigationIcon = ThemeUtils.getBackIcon(requireActivity())
                    setNavigationContentDescription(R.string.talkback_navigation_back)
                    setNavigationOnClickListener { activity?.onBackPressed() }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, contentLayoutId, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()
    }

    data class ToolbarData(
        val toolbar: Toolbar,
        val title: String?,
        val isNavigationEnabled: Boolean
    )
}
