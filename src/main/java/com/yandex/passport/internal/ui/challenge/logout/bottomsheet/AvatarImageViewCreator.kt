/*
 * Builds a TextView from a Context and a pair of style values, as a three-argument function object
 * that fits anywhere a (Context, Int, Int) -> View factory is expected. invoke picks one of two
 * lookup tables. When both style values are zero it uses the no-style table, which prefers
 * AppCompat widgets. Otherwise it uses the styled table, which hands the style values to each
 * constructor. Both tables are keyed on ImageView's class here, and the chosen view is cast to
 * ImageView before it is returned; invoke holds no state between calls.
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
import com.evraro.visum.ViewFactoryKt

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * The superclass arguments record an arity of 3, matching Function3's three parameters, plus the
 * owner class, the name createView and its JVM signature; the view itself is built only by invoke
 * below.
 */
object AvatarImageViewCreator : FunctionReferenceImpl(
    3, ViewFactoryKt::class.java, "createView",
    "createView(Landroid/content/Context;II)Landroid/view/View;", 1
), Function3<Context, Int, Int, View> {

    /**
     * Returning ImageView instead of View is allowed because an override may narrow its return
     * type; with(context) makes the Context the receiver, so each constructor below receives it as
     * this.
     */
    override fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int) = with(context) {
        // Only the pair (0, 0) selects the no-style table; (ctx, 0, 5) and (ctx, 5, 0) both go to
        // the styled table because the check needs both values to be zero.
        when {
            // Each branch's classes are compared with the subject by equality, top to bottom, and
            // the first match wins, so for ImageView the matching branch is the one below, not
            // this TextView one.
            defStyleAttr == 0 && defStyleRes == 0 -> when (ImageView::class.java) {
                TextView::class.java, AppCompatTextView::class.java -> AppCompatTextView(this)
                Button::class.java -> Button(this)
                // The ImageView subject lands here: both keys yield AppCompatImageView(this),
                // which extends ImageView, so the final cast holds; invoke(ctx, 0, 0) returns an
                // AppCompatImageView with no style.
                ImageView::class.java, AppCompatImageView::class.java -> AppCompatImageView(this)
                EditText::class.java, AppCompatEditText::class.java -> AppCompatEditText(this)
                Spinner::class.java -> Spinner(this)
                ImageButton::class.java, AppCompatImageButton::class.java -> AppCompatImageButton(
                    this
                )
                CheckBox::class.java, AppCompatCheckBox::class.java -> AppCompatCheckBox(this)
                RadioButton::class.java, AppCompatRadioButton::class.java -> AppCompatRadioButton(
                    this
                )
                RadioGroup::class.java -> RadioGroup(this)
                CheckedTextView::class.java -> CheckedTextView(this)
                AutoCompleteTextView::class.java -> AutoCompleteTextView(this)
                MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(this)
                RatingBar::class.java, AppCompatRatingBar::class.java -> AppCompatRatingBar(this)
                SeekBar::class.java, AppCompatSeekBar::class.java -> AppCompatSeekBar(this)
                ProgressBar::class.java -> ProgressBar(this)
                Space::class.java -> Space(this)
                RecyclerView::class.java -> RecyclerView(this)
                android.view.View::class.java -> android.view.View(this)
                Toolbar::class.java -> Toolbar(this)
                FloatingActionButton::class.java -> FloatingActionButton(this)
                // A SwitchCompat key builds SwitchMaterial, a subclass of SwitchCompat, so the
                // result still has the requested type.
                SwitchCompat::class.java -> SwitchMaterial(this)
                else -> UnsupportedViewCreator.b(ImageView::class.java, this)
            }
            else -> when (ImageView::class.java) {
                // Framework widgets here use the four-argument constructor with a null
                // AttributeSet, passing both style values through.
                TextView::class.java -> TextView(this, null, defStyleAttr, defStyleRes)
                // AppCompat widgets get only defStyleAttr, because their constructors take no
                // defStyleRes, so that value is dropped for them.
                AppCompatTextView::class.java -> AppCompatTextView(this, null, defStyleAttr)
                Button::class.java -> Button(this, null, defStyleAttr, defStyleRes)
                // The ImageView subject lands here for any nonzero style: invoke(ctx, 7, 0)
                // returns ImageView(ctx, null, 7, 0), a framework ImageView rather than the
                // AppCompat one the no-style table gives.
                ImageView::class.java -> ImageView(this, null, defStyleAttr, defStyleRes)
                AppCompatImageView::class.java -> AppCompatImageView(this, null, defStyleAttr)
                EditText::class.java -> EditText(this, null, defStyleAttr, defStyleRes)
                AppCompatEditText::class.java -> AppCompatEditText(this, null, defStyleAttr)
                Spinner::class.java -> Spinner(this, null, defStyleAttr, defStyleRes)
                ImageButton::class.java -> ImageButton(this, null, defStyleAttr, defStyleRes)
                AppCompatImageButton::class.java -> AppCompatImageButton(this, null, defStyleAttr)
                CheckBox::class.java -> CheckBox(this, null, defStyleAttr, defStyleRes)
                AppCompatCheckBox::class.java -> AppCompatCheckBox(this, null, defStyleAttr)
                RadioButton::class.java -> RadioButton(this, null, defStyleAttr, defStyleRes)
                AppCompatRadioButton::class.java -> AppCompatRadioButton(this, null, defStyleAttr)
                CheckedTextView::class.java -> CheckedTextView(this, null, defStyleAttr, defStyleRes)
                AutoCompleteTextView::class.java -> AutoCompleteTextView(this, null, defStyleAttr, defStyleRes)
                MultiAutoCompleteTextView::class.java -> MultiAutoCompleteTextView(this, null, defStyleAttr, defStyleRes)
                RatingBar::class.java -> RatingBar(this, null, defStyleAttr, defStyleRes)
                AppCompatRatingBar::class.java -> AppCompatRatingBar(this, null, defStyleAttr)
                SeekBar::class.java -> SeekBar(this, null, defStyleAttr, defStyleRes)
                AppCompatSeekBar::class.java -> AppCompatSeekBar(this, null, defStyleAttr)
                ProgressBar::class.java -> ProgressBar(this, null, defStyleAttr, defStyleRes)
                Space::class.java -> Space(this, null, defStyleAttr, defStyleRes)
                RecyclerView::class.java -> RecyclerView(this, null, defStyleAttr)
                Toolbar::class.java -> Toolbar(this, null, defStyleAttr)
                android.view.View::class.java -> android.view.View(this, null, defStyleAttr, defStyleRes)
                FloatingActionButton::class.java -> FloatingActionButton(this, null, defStyleAttr)
                SwitchCompat::class.java -> SwitchMaterial(this, null, defStyleAttr)
                // SlotView has a key only in this table; in the no-style table a SlotView key with
                // both values zero would reach the else branch.
                SlotView::class.java -> SlotView(this, null, defStyleAttr, defStyleRes)
                else -> UnsupportedViewCreator.a(ImageView::class.java, this, defStyleAttr, defStyleRes)
            }
        }
    } as ImageView
}
