/*
 * Provides a three-argument function object that builds a FancyProgressBar from a Context plus a
 * default style attribute and a style resource, while identifying itself as a reference to the
 * view DSL's createView. invoke chooses between an unstyled and a styled construction table based
 * on the style arguments. It then casts whatever view the table produced to FancyProgressBar, so a
 * created view of any other type ends in a ClassCastException.
 */
package com.yandex.passport.internal.widget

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
import com.dorvivex.darkside.dsl.views.UnsupportedViewCreator
import com.dorvivex.darkside.slab.SlotView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.switchmaterial.SwitchMaterial
import kotlin.jvm.internal.FunctionReferenceImpl

// Reference to the view DSL's createView, specialized for FancyProgressBar.
// The owner is the file facade class of createView, which Kotlin code cannot name directly.
object FancyProgressBarViewFactory : FunctionReferenceImpl(3,
    Class.forName("com.dorvivex.darkside.dsl.views.ViewFactoryKt"), "createView",
    "createView(Landroid/content/Context;II)Landroid/view/View;", 1),
        Function3<Context, Int, Int, View> {

    /**
     * When both style arguments are 0, the unstyled table builds views from the context alone. Any
     * nonzero value selects the styled table, which passes a null AttributeSet along with the
     * given styles.
     */
    override fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int): View =
        if (defStyleAttr == 0 && defStyleRes == 0)
        /**
         * The subject is the FancyProgressBar class itself, and a when on classes matches by
         * equality. None of the listed classes equals it, so the else branch decides the result.
         */
        when (FancyProgressBar::class.java) {
            // In this table, the platform class and its AppCompat form both map to the AppCompat
            // view.
            TextView::class.java, AppCompatTextView::class.java -> AppCompatTextView(context)
            // Button and Spinner have no AppCompat branch here and are built as the platform
            // classes.
            Button::class.java -> Button(context)
            ImageView::class.java, AppCompatImageView::class.java -> AppCompatImageView(context)
            EditText::class.java, AppCompatEditText::class.java -> AppCompatEditText(context)
            Spinner::class.java -> Spinner(context)
            ImageButton::class.java, AppCompatImageButton::class.java -> AppCompatImageButton(context)
            CheckBox::class.java, AppCompatCheckBox::class.java -> AppCompatCheckBox(context)
            RadioButton::class.java, AppCompatRadioButton::class.java -> AppCompatRadioButton(context)
            RadioGroup::class.java -> RadioGroup(context)
            CheckedTextView::class.java -> CheckedTextView(context)
            AutoCompleteTextView::class.java -> AutoCompleteTextView(context)
            MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context)
            RatingBar::class.java, AppCompatRatingBar::class.java -> AppCompatRatingBar(context)
            SeekBar::class.java, AppCompatSeekBar::class.java -> AppCompatSeekBar(context)
            ProgressBar::class.java -> ProgressBar(context)
            Space::class.java -> Space(context)
            RecyclerView::class.java -> RecyclerView(context)
            View::class.java -> View(context)
            Toolbar::class.java -> Toolbar(context)
            FloatingActionButton::class.java -> FloatingActionButton(context)
            // SwitchCompat requests are served by SwitchMaterial.
            SwitchCompat::class.java -> SwitchMaterial(context)
            else -> UnsupportedViewCreator.create(FancyProgressBar::class.java, context)
        } as FancyProgressBar
    else
        when (FancyProgressBar::class.java) {
            // As in the unstyled table, FancyProgressBar equals none of these classes, so the
            // styled else branch produces the view. Platform classes get both style arguments
            // through their four-argument constructors.
            TextView::class.java -> TextView(context, null, defStyleAttr, defStyleRes)
            // The AppCompat, RecyclerView, Toolbar, FloatingActionButton and SwitchMaterial
            // constructors take no style resource, so defStyleRes is dropped for them.
            AppCompatTextView::class.java -> AppCompatTextView(context, null, defStyleAttr)
            Button::class.java -> Button(context, null, defStyleAttr, defStyleRes)
            ImageView::class.java -> ImageView(context, null, defStyleAttr, defStyleRes)
            AppCompatImageView::class.java -> AppCompatImageView(context, null, defStyleAttr)
            EditText::class.java -> EditText(context, null, defStyleAttr, defStyleRes)
            AppCompatEditText::class.java -> AppCompatEditText(context, null, defStyleAttr)
            Spinner::class.java -> Spinner(context, null, defStyleAttr, defStyleRes)
            ImageButton::class.java -> ImageButton(context, null, defStyleAttr, defStyleRes)
            AppCompatImageButton::class.java -> AppCompatImageButton(context, null, defStyleAttr)
            CheckBox::class.java -> CheckBox(context, null, defStyleAttr, defStyleRes)
            AppCompatCheckBox::class.java -> AppCompatCheckBox(context, null, defStyleAttr)
            RadioButton::class.java -> RadioButton(context, null, defStyleAttr, defStyleRes)
            AppCompatRadioButton::class.java -> AppCompatRadioButton(context, null, defStyleAttr)
            CheckedTextView::class.java -> CheckedTextView(context, null, defStyleAttr, defStyleRes)
            AutoCompleteTextView::class.java -> AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            RatingBar::class.java -> RatingBar(context, null, defStyleAttr, defStyleRes)
            AppCompatRatingBar::class.java -> AppCompatRatingBar(context, null, defStyleAttr)
            SeekBar::class.java -> SeekBar(context, null, defStyleAttr, defStyleRes)
            AppCompatSeekBar::class.java -> AppCompatSeekBar(context, null, defStyleAttr)
            ProgressBar::class.java -> ProgressBar(context, null, defStyleAttr, defStyleRes)
            Space::class.java -> Space(context, null, defStyleAttr, defStyleRes)
            RecyclerView::class.java -> RecyclerView(context, null, defStyleAttr)
            Toolbar::class.java -> Toolbar(context, null, defStyleAttr)
            View::class.java -> View(context, null, defStyleAttr, defStyleRes)
            FloatingActionButton::class.java -> FloatingActionButton(context, null, defStyleAttr)
            SwitchCompat::class.java -> SwitchMaterial(context, null, defStyleAttr)
            // SlotView appears only in the styled table; with both style arguments at 0, it would
            // fall through to the unsupported creator.
            SlotView::class.java -> SlotView(context, null, defStyleAttr, defStyleRes)
            else -> UnsupportedViewCreator.createStyled(FancyProgressBar::class.java, context, defStyleAttr, defStyleRes)
        } as FancyProgressBar
}
