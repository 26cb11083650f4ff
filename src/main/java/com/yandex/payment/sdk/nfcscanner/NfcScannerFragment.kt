/*
 * Hosts NFC card scanning through an NfcController held by the view model, so the controller
 * outlives a recreated fragment. The controller observes this fragment's lifecycle. Its scan state
 * drives the view's visibility and seeds the view model's enabled flag. Each scan result is
 * published as a fragment result that listenForNfcResult reads. setCallbacks must run before
 * onCreate, since onCreate reads controller, which needs callbacks.
 */
package com.yandex.payment.sdk.nfcscanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.yandex.payment.common.interfaces.NfcCallbacks
import com.yandex.payment.sdk.nfcscanner.databinding.FragmentNfcScannerBinding
import com.yandex.payment.sdk.nfcscanner.tools.NfcController
import com.yandex.payment.sdk.nfcscanner.tools.NfcScanState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NfcScannerFragment : Fragment() {

    private var binding: FragmentNfcScannerBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val requireBinding: FragmentNfcScannerBinding
        get() = binding!!

    private val viewModel by viewModels<NfcScannerViewModel> {
        createViewModelFactory()
    }

    private fun listenNfcState() {
        // Bound to the view lifecycle, so collection stops before onDestroyView clears binding.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            controller
                .nfcScanState()
                .collect {
                    when (it) {
                        NfcScanState.Idle -> {
                            requireBinding.root.visibility = View.GONE
                        }
                        NfcScanState.Enabled -> {
                            viewModel.initEnabled(true)
                            requireBinding.root.visibility = View.VISIBLE
                        }
                        NfcScanState.Disabled -> {
                            viewModel.initEnabled(false)
                            requireBinding.root.visibility = View.GONE
                        }
                        // A scan in progress leaves visibility unchanged.
                        NfcScanState.ScanInProgress -> Unit
                    }
                }
        }
    }

    /**
     * Every access passes callbacks, so they must be set even when the view model already holds a
     * controller.
     */
    private val controller: NfcController
        get() = viewModel.getOrCreateController(callbacks)

    private fun createViewModelFactory() =
        NfcScannerViewModel.viewModelFactory

    private lateinit var callbacks: NfcCallbacks

    fun setCallbacks(callbacks: NfcCallbacks) {
        this.callbacks = callbacks
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(controller)
        controller.start()

        // Runs in the fragment's scope rather than the view's, so results are still published
        // while no view exists.
        lifecycleScope.launch(Dispatchers.Main) {
            controller
                .scanResult()
                .collect {
                    // Key names must match those read in listenForNfcResult.
                    setFragmentResult(
                        "nfc_fragment_request_key",
                        bundleOf("nfc_fragment_bundle_key" to it)
                    )
                }

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNfcScannerBinding.inflate(inflater, container, false)
        return requireBinding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        listenNfcState()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding so the destroyed view is not kept alive.
        binding = null
    }

    companion object

}
