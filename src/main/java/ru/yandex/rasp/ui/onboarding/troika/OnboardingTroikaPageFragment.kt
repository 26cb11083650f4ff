/*
 * Shows one onboarding page. newInstance stores the page model in the arguments bundle, and the
 * fragment reads it back lazily. onCreateView inflates the model's layout, and onViewCreated loads
 * its drawable into the layout's ImageView with Picasso. A missing model or image view throws
 * IllegalStateException.
 */
package ru.yandex.rasp.ui.onboarding.troika

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.squareup.picasso.Picasso

class OnboardingTroikaPageFragment : Fragment() {

    companion object {
        private const val ARG_PAGE_MODEL = "startup_onboarding.arg.PAGE_MODEL"

        fun newInstance(model: OnboardingTroikaPageModel): OnboardingTroikaPageFragment {
            return OnboardingTroikaPageFragment().apply {
                // Because the model goes in the arguments bundle rather than a constructor, a
                // fragment recreated by the framework gets the same page back.
                arguments = bundleOf(ARG_PAGE_MODEL to model)
            }
        }
    }

    private val pageModel: OnboardingTroikaPageModel by lazy {
        requireArguments().readPageModel()
    }

    private val picasso: Picasso by lazy { Picasso.get() }

    /**
     * On API 33 and above this uses the typed getParcelable. Older versions use the deprecated
     * untyped call plus a safe cast. If either returns null, error() throws.
     */
    @Suppress("DEPRECATION")
    private fun Bundle.readPageModel(): OnboardingTroikaPageModel = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(ARG_PAGE_MODEL, OnboardingTroikaPageModel::class.java)
    } else {
        getParcelable<Parcelable>(ARG_PAGE_MODEL) as? OnboardingTroikaPageModel
    } ?: error("OnboardingPageModel is required")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(pageModel.layoutRes, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The nullable lookup lets a missing id fail with a message naming both the id and the
        // layout.
        val imageView = view.findViewById<ImageView?>(pageModel.imageViewId)
            ?: error("ImageView with id ${pageModel.imageViewId} not found in layout ${pageModel.layoutRes}")
        picasso.load(pageModel.imageRes).into(imageView)
    }
}
