/*
 * Shows one URL in a web view. newInstance stores the URL in the arguments, onAttach injects the
 * controller, and onViewCreated attaches that controller to the binding's web view and then loads
 * the URL.
 */
package ru.yandex.rasp.feature.webview.standalone

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import javax.inject.Inject
import ru.yandex.rasp.App
import ru.yandex.rasp.R
import ru.yandex.rasp.core.util.ui.ViewBindingUtils.viewBinding
import ru.yandex.rasp.core.webview.controller.attachController
import ru.yandex.rasp.core.webview.createDelegate
import ru.yandex.rasp.databinding.FragmentWebViewBinding

class WebViewFragment : Fragment(R.layout.fragment_web_view) {

    @Inject
    lateinit var standaloneController: StandaloneWebViewController

    private val binding by viewBinding(FragmentWebViewBinding::bind)
    private val webViewController: StandaloneWebViewController by createDelegate { standaloneController }

    val url by lazy {
        arguments?.getString(ARG_URL).orEmpty()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so standaloneController is set before
        // onViewCreated uses the controller.
        App.from(requireContext()).applicationComponent.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.webView.attachController(webViewController) {}
        // The URL is loaded only after attachController, so the page goes through the attached
        // controller. An absent argument loads an empty string.
        webViewController.loadUrl(url)
    }

    companion object {
        private const val ARG_URL = "ARG_URL"

        /**
         * The URL is kept in the arguments bundle, so it survives when the fragment is recreated.
         */
        fun newInstance(url: String): WebViewFragment {
            return WebViewFragment().apply {
                arguments = bundleOf(ARG_URL to url)
            }
        }
    }
}
