/*
 * Creates a TextView for a Context and two style integers, packaged as a three-argument function
 * object that also carries the owner class, name and JVM signature Kotlin uses to describe it as a
 * reference to createView. invoke chooses one of two if-else chains from the style values. Each
 * chain compares TextView's class against a fixed list of widget classes in order, builds the
 * first match, and hands anything unmatched to UnsupportedViewCreator. The result is cast to
 * TextView and returned as a View. No state is kept between calls.
 */
package com.yandex.passport.internal.ui.bouncer.error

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
import kotlin.jvm.internal.FunctionReferenceImpl

// Reference to the generic createView factory, specialised for TextView.
object ErrorSlabDetailsUiTextViewFactory3 : FunctionReferenceImpl(
    3,
    Class.forName("com.evraro.visum.ViewFactoryKt"), "createView",
    "createView(Landroid/content/Context;II)Landroid/view/View;",
    1
), Function3<Context, Int, Int, View> {
    /**
     * Callers pass (context, defStyleAttr, defStyleRes) and get a View back. The owner class given
     * to the superclass is loaded with Class.forName when the object is first initialised, so a
     * missing class fails that initialisation.
     */
    override fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int): View {
        // Only the pair (0, 0) selects the unstyled chain. A call with (ctx, 0, 5) or (ctx, 7, 0)
        // takes the styled chain, because one nonzero value fails the && test.
        return (if (defStyleAttr == 0 && defStyleRes == 0) {
            // Tests run top to bottom and the first true one wins. The compared class is TextView
            // itself, so this first test holds and an AppCompatTextView is built, which the final
            // cast accepts because it extends TextView.
            if (TextView::class.java == TextView::class.java || TextView::class.java == AppCompatTextView::class.java) {
                AppCompatTextView(context)
            } else if (TextView::class.java == Button::class.java) {
                Button(context)
            } else if (TextView::class.java == ImageView::class.java || TextView::class.java == AppCompatImageView::class.java) {
                // In this chain a framework widget and its AppCompat subclass share one test, and
                // both yield the AppCompat version.
                AppCompatImageView(context)
            } else if (TextView::class.java == EditText::class.java || TextView::class.java == AppCompatEditText::class.java) {
                AppCompatEditText(context)
            } else if (TextView::class.java == Spinner::class.java) {
                Spinner(context)
            } else if (TextView::class.java == ImageButton::class.java || TextView::class.java == AppCompatImageButton::class.java) {
                AppCompatImageButton(context)
            } else if (TextView::class.java == CheckBox::class.java || TextView::class.java == AppCompatCheckBox::class.java) {
                AppCompatCheckBox(context)
            } else if (TextView::class.java == RadioButton::class.java || TextView::class.java == AppCompatRadioButton::class.java) {
                AppCompatRadioButton(context)
            } else if (TextView::class.java == RadioGroup::class.java) {
                RadioGroup(context)
            } else if (TextView::class.java == CheckedTextView::class.java) {
                CheckedTextView(context)
            } else if (TextView::class.java == AutoCompleteTextView::class.java) {
                AutoCompleteTextView(context)
            } else if (TextView::class.java == MultiAutoCompleteTextView::class.java) {
                MultiAutoCompleteTextView(context)
            } else if (TextView::class.java == RatingBar::class.java || TextView::class.java == AppCompatRatingBar::class.java) {
                AppCompatRatingBar(context)
            } else if (TextView::class.java == SeekBar::class.java || TextView::class.java == AppCompatSeekBar::class.java) {
                AppCompatSeekBar(context)
            } else if (TextView::class.java == ProgressBar::class.java) {
                ProgressBar(context)
            } else if (TextView::class.java == Space::class.java) {
                Space(context)
            } else if (TextView::class.java == RecyclerView::class.java) {
                RecyclerView(context)
            } else if (TextView::class.java == View::class.java) {
                View(context)
            } else if (TextView::class.java == Toolbar::class.java) {
                Toolbar(context)
            } else if (TextView::class.java == FloatingActionButton::class.java) {
                FloatingActionButton(context)
            } else if (TextView::class.java == SwitchCompat::class.java) {
                // A SwitchCompat match builds SwitchMaterial, a Material subclass of SwitchCompat,
                // rather than SwitchCompat itself.
                SwitchMaterial(context)
            } else {
                // Reached when no listed class matched. The class object and context go to
                // UnsupportedViewCreator.a.b, and its result still passes through the TextView
                // cast.
                UnsupportedViewCreator.a.b(TextView::class.java, context)
            }
        } else {
            // The styled chain lists framework and AppCompat classes as separate tests. For
            // TextView the first test matches, so a plain TextView is built here, not an
            // AppCompatTextView as in the unstyled chain.
            if (TextView::class.java == TextView::class.java) {
                // The attribute set is null, so all defaults come from the style values. Following
                // View's constructor contract, defStyleRes applies only when defStyleAttr is 0 or
                // resolves to nothing in the theme.
                TextView(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == AppCompatTextView::class.java) {
                // AppCompat constructors take no style-resource argument, so every AppCompat
                // branch drops defStyleRes. A call with (ctx, 0, res) gets no defaults from res.
                AppCompatTextView(context, null, defStyleAttr)
            } else if (TextView::class.java == Button::class.java) {
                Button(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == ImageView::class.java) {
                ImageView(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == AppCompatImageView::class.java) {
                AppCompatImageView(context, null, defStyleAttr)
            } else if (TextView::class.java == EditText::class.java) {
                EditText(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == AppCompatEditText::class.java) {
                AppCompatEditText(context, null, defStyleAttr)
            } else if (TextView::class.java == Spinner::class.java) {
                Spinner(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == ImageButton::class.java) {
                ImageButton(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == AppCompatImageButton::class.java) {
                AppCompatImageButton(context, null, defStyleAttr)
            } else if (TextView::class.java == CheckBox::class.java) {
                CheckBox(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == AppCompatCheckBox::class.java) {
                AppCompatCheckBox(context, null, defStyleAttr)
            } else if (TextView::class.java == RadioButton::class.java) {
                RadioButton(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == AppCompatRadioButton::class.java) {
                AppCompatRadioButton(context, null, defStyleAttr)
            } else if (TextView::class.java == CheckedTextView::class.java) {
                CheckedTextView(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == AutoCompleteTextView::class.java) {
                AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == MultiAutoCompleteTextView::class.java) {
                MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == RatingBar::class.java) {
                RatingBar(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == AppCompatRatingBar::class.java) {
                AppCompatRatingBar(context, null, defStyleAttr)
            } else if (TextView::class.java == SeekBar::class.java) {
                SeekBar(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == AppCompatSeekBar::class.java) {
                AppCompatSeekBar(context, null, defStyleAttr)
            } else if (TextView::class.java == ProgressBar::class.java) {
                ProgressBar(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == Space::class.java) {
                Space(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == RecyclerView::class.java) {
                // RecyclerView and Toolbar also accept only defStyleAttr, so defStyleRes has no
                // effect on them.
                RecyclerView(context, null, defStyleAttr)
            } else if (TextView::class.java == Toolbar::class.java) {
                Toolbar(context, null, defStyleAttr)
            } else if (TextView::class.java == View::class.java) {
                View(context, null, defStyleAttr, defStyleRes)
            } else if (TextView::class.java == FloatingActionButton::class.java) {
                FloatingActionButton(context, null, defStyleAttr)
            } else if (TextView::class.java == SwitchCompat::class.java) {
                SwitchMaterial(context, null, defStyleAttr)
            } else if (TextView::class.java == SlotView::class.java) {
                // SlotView is tested only in this chain, and it receives both style values.
                SlotView(context, null, defStyleAttr, defStyleRes)
            } else {
                // Unmatched classes go to UnsupportedViewCreator.a.a with the class, the context
                // and both style values. Its result is cast to TextView.
                UnsupportedViewCreator.a.a(TextView::class.java, context, defStyleAttr, defStyleRes)
            }
        }) as TextView
    }
}
