/*
 * Shows a three-page swipeable introduction, then records that it was shown and opens MainActivity
 * with the action and data that start() received. The lazy properties read those values back from
 * the extras. onCreate binds the layout, sets up the pager, indicator and buttons, then sets the
 * primary button label for the current page; every later page change relabels it. Tapping the
 * primary button on the last page, or the skip button, goes through finishOnboarding. Back steps
 * one page left until the first page.
 */
package ru.yandex.rasp.ui.onboarding.troika

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayoutMediator

import ru.yandex.rasp.R
import ru.yandex.rasp.databinding.ActivityOnboardingBinding
import ru.yandex.rasp.ui.main.MainActivity
import ru.yandex.rasp.util.preferences.Prefs

class OnboardingTroikaActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_MAIN_ACTION = "startup_onboarding.extra.MAIN_ACTION"
        private const val EXTRA_MAIN_DATA = "startup_onboarding.extra.MAIN_DATA"

        /**
         * Data is stored as its string form and parsed back with toUri in mainData, so a null Uri
         * stays null through the round trip.
         */
        fun start(context: Context, action: String?, data: Uri?) {
            val intent = Intent(context, OnboardingTroikaActivity::class.java)
            intent.putExtra(EXTRA_MAIN_ACTION, action)
            intent.putExtra(EXTRA_MAIN_DATA, data?.toString())
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityOnboardingBinding

    /**
     * Both extras are read lazily, on first use in finishOnboarding, not in onCreate.
     */
    private val mainAction: String? by lazy { intent.getStringExtra(EXTRA_MAIN_ACTION) }
    private val mainData: Uri? by lazy {
        intent.getStringExtra(EXTRA_MAIN_DATA)?.toUri()
    }

    /**
     * The list order is the step order, and pages.lastIndex (2 for three pages) is the finishing
     * page for both the button label and its click.
     */
    private val pages: List<OnboardingTroikaPageModel> by lazy { createPages() }

    private fun createPages(): List<OnboardingTroikaPageModel> {
        return listOf(
            OnboardingTroikaPageModel(
                layoutRes = R.layout.fragment_onboarding_page_1,
                imageViewId = R.id.image_onboarding,
                imageRes = R.drawable.img_onboarding_troika
            ),
            OnboardingTroikaPageModel(
                layoutRes = R.layout.fragment_onboarding_page_2,
                imageViewId = R.id.image_onboarding,
                imageRes = R.drawable.img_onboarding_gear
            ),
            OnboardingTroikaPageModel(
                layoutRes = R.layout.fragment_onboarding_page_3,
                imageViewId = R.id.image_onboarding,
                imageRes = R.drawable.img_onboarding_top_up
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupViewPager()
        setupButtons()
        // Sets the label for the page shown at creation, before any page-change callback runs.
        updateButtonText(binding.viewPager.currentItem)
    }

    private fun setupViewPager() = with(binding) {
        viewPager.adapter = OnboardingTroikaPagerAdapter(this@OnboardingTroikaActivity, pages)
        // Setting the limit to the page count keeps all three pages alive, so swiping between them
        // does not recreate fragments.
        viewPager.offscreenPageLimit = pages.size
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updateButtonText(position)
            }
        })

        TabLayoutMediator(pageIndicator, viewPager) { _, _ ->
            // Tabs are visual indicators only, no additional configuration needed
        }.attach()
    }

    private fun setupButtons() = with(binding) {
        primaryButton.setOnClickListener {
            val currentItem = viewPager.currentItem
            // On index 2 the button finishes onboarding; from index 0 it moves to 1, and from 1 it
            // moves to 2.
            if (currentItem == pages.lastIndex) {
                finishOnboarding()
            } else {
                viewPager.currentItem = currentItem + 1
            }
        }
        skipButton.setOnClickListener {
            finishOnboarding()
        }
    }

    private fun updateButtonText(position: Int) {
        binding.primaryButton.setText(
            if (position == pages.lastIndex) R.string.startup_onboarding_troika_button_done
            else R.string.startup_onboarding_troika_button_next
        )
    }

    private fun finishOnboarding() {
        // The flag is written before MainActivity starts, and finish() removes this screen from
        // the back stack.
        Prefs.startupOnboardingShown = true
        MainActivity.launch(this, mainAction, mainData)
        finish()
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Back moves one page left, for example from 2 to 1. Only on page 0 does default handling
        // run, which closes the screen without setting the flag or opening MainActivity.
        if (binding.viewPager.currentItem > 0) {
            binding.viewPager.currentItem = binding.viewPager.currentItem - 1
        } else {
            super.onBackPressed()
        }
    }
}
