/*
 * Builds an ImageView in code from a context and two style values through the same Function3
 * contract. With both values 0, a chain of exact class comparisons settles on an
 * AppCompatImageView. With either value nonzero, a constructor table keyed by class returns a
 * platform ImageView given both values. No AttributeSet is ever passed, so the view starts with no
 * XML attributes and takes its styling only from those values. Nothing is stored between calls,
 * and each invocation returns a fresh view.
 */
package com.yandex.passport.internal.ui.challenge.logout.bottomsheet

import android.content.Context
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.MultiAutoCompleteTextView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.SeekBar
import android.widget.Space
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.evraro.slab.SlotView
import com.evraro.visum.UnsupportedViewCreator

import kotlin.jvm.functions.Function3

/**
 * As a singleton Function3, it can be handed around as a view builder. Its result is a View by
 * signature but an ImageView in practice, because AppCompatImageView extends ImageView, and the
 * trailing cast checks that.
 */
internal object LogoutNewBottomSheetUiSpecialImageViewFactory1 :
    Function3<Context, Int, Int, View> {
    /**
     * A zero defStyleAttr together with a zero defStyle means no style. For example, invoke(ctx,
     * 0, 0) gives AppCompatImageView(ctx), while invoke(ctx, 0, styleId) fails the zero test and
     * gives ImageView(ctx, null, 0, styleId).
     */
    override fun invoke(context: Context, defStyleAttr: Int, defStyle: Int): View =
        // No style given: the AppCompat variant is built where one exists.
        if (defStyleAttr == 0 && defStyle == 0) {
            // Rows are tried top to bottom, and the first true condition is used. == on Class
            // objects tests identity rather than subtyping, so only rows naming ImageView itself
            // can match; the TextView and Button rows above it are false.
            when {
                // Each row that pairs a platform class with its AppCompat form builds the
                // AppCompat form, whichever of the two was asked for.
                ImageView::class.java == TextView::class.java || ImageView::class.java == AppCompatTextView::class.java -> AppCompatTextView(
                    context
                )
                // Classes with no AppCompat pairing in this chain, such as Button, are built from
                // their own constructor with the context only.
                ImageView::class.java == Button::class.java -> Button(context)
                // This is the first true row for this object, so the no-style result is an
                // AppCompatImageView. ImageButton and AppCompatImageButton subclass ImageView yet
                // keep their own row below, because the test is exact.
                ImageView::class.java == ImageView::class.java || ImageView::class.java == AppCompatImageView::class.java -> AppCompatImageView(
                    context
                )
                ImageView::class.java == EditText::class.java || ImageView::class.java == AppCompatEditText::class.java -> AppCompatEditText(
                    context
                )
                ImageView::class.java == Spinner::class.java -> Spinner(context)
                ImageView::class.java == ImageButton::class.java || ImageView::class.java == AppCompatImageButton::class.java -> AppCompatImageButton(
                    context
                )
                ImageView::class.java == CheckBox::class.java || ImageView::class.java == AppCompatCheckBox::class.java -> AppCompatCheckBox(
                    context
                )
                ImageView::class.java == RadioButton::class.java || ImageView::class.java == AppCompatRadioButton::class.java -> AppCompatRadioButton(
                    context
                )
                ImageView::class.java == RadioGroup::class.java -> RadioGroup(context)
                ImageView::class.java == CheckedTextView::class.java -> CheckedTextView(
                    context
                )
                ImageView::class.java == AutoCompleteTextView::class.java -> AutoCompleteTextView(
                    context
                )
                ImageView::class.java == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(
                    context
                )
                ImageView::class.java == RatingBar::class.java || ImageView::class.java == AppCompatRatingBar::class.java -> AppCompatRatingBar(
                    context
                )
                ImageView::class.java == SeekBar::class.java || ImageView::class.java == AppCompatSeekBar::class.java -> AppCompatSeekBar(
                    context
                )
                ImageView::class.java == ProgressBar::class.java -> ProgressBar(context)
                ImageView::class.java == Space::class.java -> Space(context)
                ImageView::class.java == RecyclerView::class.java -> RecyclerView(context)
                // This is an exact match on View, so other View subclasses without a row are not
                // caught here.
                ImageView::class.java == View::class.java -> View(context)
                ImageView::class.java == Toolbar::class.java -> Toolbar(context)
                ImageView::class.java == FloatingActionButton::class.java -> FloatingActionButton(
                    context
                )
                // SwitchCompat is answered with SwitchMaterial, a SwitchCompat subclass. SlotView
                // and every class without a row reach UnsupportedViewCreator.a.b, which gets the
                // class and context.
                ImageView::class.java == SwitchCompat::class.java -> SwitchMaterial(context)
                else -> UnsupportedViewCreator.a.b(ImageView::class.java, context)
            }
        } else {
            // In this subject form of when, the class is compared by equality with each row, in
            // order. Four-argument platform constructors receive both style values, whereas the
            // AppCompat, RecyclerView, Toolbar, FloatingActionButton and SwitchMaterial rows take
            // three arguments and so leave defStyle out.
            when (ImageView::class.java) {
                // Here a platform class yields the platform view itself, not the AppCompat
                // substitute that the no-style branch would build.
                TextView::class.java -> TextView(context, null, defStyleAttr, defStyle)
                AppCompatTextView::class.java -> AppCompatTextView(context, null, defStyleAttr)
                Button::class.java -> Button(context, null, defStyleAttr, defStyle)
                // This is the row this object reaches whenever a style value is nonzero, giving a
                // plain ImageView that holds both style values.
                ImageView::class.java -> ImageView(
                    context,
                    null,
                    defStyleAttr,
                    defStyle
                )
                AppCompatImageView::class.java -> AppCompatImageView(
                    context,
                    null,
                    defStyleAttr
                )
                EditText::class.java -> EditText(
                    context,
                    null,
                    defStyleAttr,
                    defStyle
                )
                AppCompatEditText::class.java -> AppCompatEditText(context, null, defStyleAttr)
                Spinner::class.java -> Spinner(context, null, defStyleAttr, defStyle)
                ImageButton::class.java -> ImageButton(
                    context,
                    null,
                    defStyleAttr,
                    defStyle
                )
                AppCompatImageButton::class.java -> AppCompatImageButton(
                    context,
                    null,
                    defStyleAttr
                )
                CheckBox::class.java -> CheckBox(context, null, defStyleAttr, defStyle)
                AppCompatCheckBox::class.java -> AppCompatCheckBox(context, null, defStyleAttr)
                RadioButton::class.java -> RadioButton(
                    context,
                    null,
                    defStyleAttr,
                    defStyle
                )
                AppCompatRadioButton::class.java -> AppCompatRadioButton(
                    context,
                    null,
                    defStyleAttr
                )
                CheckedTextView::class.java -> CheckedTextView(
                    context,
                    null,
                    defStyleAttr,
                    defStyle
                )
                AutoCompleteTextView::class.java -> AutoCompleteTextView(
                    context,
                    null,
                    defStyleAttr,
                    defStyle
                )
                MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(
                    context,
                    null,
                    defStyleAttr,
                    defStyle
                )
                RatingBar::class.java -> RatingBar(context, null, defStyleAttr, defStyle)
                AppCompatRatingBar::class.java -> AppCompatRatingBar(context, null, defStyleAttr)
                SeekBar::class.java -> SeekBar(context, null, defStyleAttr, defStyle)
                AppCompatSeekBar::class.java -> AppCompatSeekBar(context, null, defStyleAttr)
                ProgressBar::class.java -> ProgressBar(
                    context,
                    null,
                    defStyleAttr,
                    defStyle
                )
                Space::class.java -> Space(context, null, defStyleAttr, defStyle)
                RecyclerView::class.java -> RecyclerView(context, null, defStyleAttr)
                Toolbar::class.java -> Toolbar(context, null, defStyleAttr)
                View::class.java -> View(context, null, defStyleAttr, defStyle)
                FloatingActionButton::class.java -> FloatingActionButton(
                    context,
                    null,
                    defStyleAttr
                )
                SwitchCompat::class.java -> SwitchMaterial(context, null, defStyleAttr)
                // Only the styled branch lists SlotView, passing it both style values. RadioGroup
                // is absent here, so it and any other unlisted class go to
                // UnsupportedViewCreator.a.a with the class, the context and both values.
                SlotView::class.java -> SlotView(context, null, defStyleAttr, defStyle)
                else -> UnsupportedViewCreator.a.a(
                    ImageView::class.java,
                    context,
                    defStyleAttr,
                    defStyle
                )
            }
        } as ImageView
}
