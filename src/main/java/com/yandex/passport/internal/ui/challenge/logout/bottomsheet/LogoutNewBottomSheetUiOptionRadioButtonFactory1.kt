/*
 * Builds a RadioButton in code from a context and two style values, implementing Function3 so it
 * can go wherever a (Context, Int, Int) -> View builder is expected. When both style values are 0,
 * it walks a chain of exact class comparisons and returns an AppCompatRadioButton. Otherwise it
 * matches the class against a table of constructors and returns a platform RadioButton that
 * receives both values. Every constructor call gets null for the AttributeSet, so only the two
 * style values shape the view. The object holds no state, so each call makes a new view.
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
 * The signature returns View to fit the shared Function3 shape, but both branches build a
 * RadioButton here, since AppCompatRadioButton extends RadioButton; the trailing cast checks this.
 */
internal object LogoutNewBottomSheetUiOptionRadioButtonFactory1 :
    Function3<Context, Int, Int, View> {
    /**
     * defStyleAttr is a theme attribute id and defStyle a style resource id, each 0 for none, as
     * in the platform View constructors. Example: invoke(ctx, 0, 0) returns an
     * AppCompatRadioButton, while invoke(ctx, attrId, 0) takes the other branch and returns
     * RadioButton(ctx, null, attrId, 0). A nonzero value in either argument switches branches.
     */
    override fun invoke(context: Context, defStyleAttr: Int, defStyle: Int): View =
        // No style given: the AppCompat variant is built where one exists.
        if (defStyleAttr == 0 && defStyle == 0) {
            // A when with no subject runs the first row whose condition is true. Each condition
            // compares Class objects with ==, an exact identity test. So RadioButton matches none
            // of the TextView or Button rows even though it extends those classes, and every row
            // above the RadioButton row is false.
            when {
                // A row that names a platform class and its AppCompat counterpart builds the
                // AppCompat view for either one; TextView, ImageView, EditText, ImageButton,
                // CheckBox, RadioButton, RatingBar and SeekBar are paired this way.
                RadioButton::class.java == TextView::class.java || RadioButton::class.java == AppCompatTextView::class.java -> AppCompatTextView(
                    context
                )
                // Button, Spinner, RadioGroup, CheckedTextView, both auto-complete fields,
                // ProgressBar, Space, RecyclerView, View, Toolbar and FloatingActionButton are
                // built as their own class from the context alone.
                RadioButton::class.java == Button::class.java -> Button(context)
                RadioButton::class.java == ImageView::class.java || RadioButton::class.java == AppCompatImageView::class.java -> AppCompatImageView(
                    context
                )
                RadioButton::class.java == EditText::class.java || RadioButton::class.java == AppCompatEditText::class.java -> AppCompatEditText(
                    context
                )
                RadioButton::class.java == Spinner::class.java -> Spinner(context)
                RadioButton::class.java == ImageButton::class.java || RadioButton::class.java == AppCompatImageButton::class.java -> AppCompatImageButton(
                    context
                )
                RadioButton::class.java == CheckBox::class.java || RadioButton::class.java == AppCompatCheckBox::class.java -> AppCompatCheckBox(
                    context
                )
                // This is the row this object reaches with no style: RadioButton equals itself, so
                // the result is an AppCompatRadioButton.
                RadioButton::class.java == RadioButton::class.java || RadioButton::class.java == AppCompatRadioButton::class.java -> AppCompatRadioButton(
                    context
                )
                RadioButton::class.java == RadioGroup::class.java -> RadioGroup(context)
                RadioButton::class.java == CheckedTextView::class.java -> CheckedTextView(
                    context
                )
                RadioButton::class.java == AutoCompleteTextView::class.java -> AutoCompleteTextView(
                    context
                )
                RadioButton::class.java == MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(
                    context
                )
                RadioButton::class.java == RatingBar::class.java || RadioButton::class.java == AppCompatRatingBar::class.java -> AppCompatRatingBar(
                    context
                )
                RadioButton::class.java == SeekBar::class.java || RadioButton::class.java == AppCompatSeekBar::class.java -> AppCompatSeekBar(
                    context
                )
                RadioButton::class.java == ProgressBar::class.java -> ProgressBar(context)
                RadioButton::class.java == Space::class.java -> Space(context)
                RadioButton::class.java == RecyclerView::class.java -> RecyclerView(context)
                // This tests for View exactly, not as a catch-all, so a View subclass with no row
                // of its own does not stop here.
                RadioButton::class.java == View::class.java -> View(context)
                RadioButton::class.java == Toolbar::class.java -> Toolbar(context)
                RadioButton::class.java == FloatingActionButton::class.java -> FloatingActionButton(
                    context
                )
                // A SwitchCompat request yields a SwitchMaterial, a Material subclass of
                // SwitchCompat, in this branch and the styled one. SlotView and any other unlisted
                // class fall through to UnsupportedViewCreator.a.b with the class and context.
                RadioButton::class.java == SwitchCompat::class.java -> SwitchMaterial(context)
                else -> UnsupportedViewCreator.a.b(RadioButton::class.java, context)
            }
        } else {
            // With a style given, the class is matched by equality against each row in order, and
            // the first match wins. Platform classes get the four-argument constructor with both
            // values. The AppCompat rows and the RecyclerView, Toolbar, FloatingActionButton and
            // SwitchMaterial rows use three-argument constructors, so defStyle is not passed to
            // them.
            when (RadioButton::class.java) {
                // Unlike the no-style branch, a platform class here builds that exact platform
                // class; only a request for an AppCompat class yields the AppCompat view.
                TextView::class.java -> TextView(context, null, defStyleAttr, defStyle)
                AppCompatTextView::class.java -> AppCompatTextView(context, null, defStyleAttr)
                Button::class.java -> Button(context, null, defStyleAttr, defStyle)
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
                // This is the row this object reaches when either style value is nonzero: a plain
                // RadioButton carrying both style values.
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
                // SlotView has a row only in this branch. RadioGroup has none here, so with a
                // style it goes to UnsupportedViewCreator.a.a along with the class, the context
                // and both style values.
                SlotView::class.java -> SlotView(context, null, defStyleAttr, defStyle)
                else -> UnsupportedViewCreator.a.a(
                    RadioButton::class.java,
                    context,
                    defStyleAttr,
                    defStyle
                )
            }
        } as RadioButton
}
