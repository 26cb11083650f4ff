/*
 * Creates a text view from a context and two integer style values, behaving as a three-argument
 * function whose reflective identity names createView in ViewFactoryKt. Because the object keeps
 * no fields, a single shared instance can serve every caller repeatedly. Control passes only
 * through invoke: a zero check on both integers chooses between two when blocks, the matching
 * branch constructs the widget, and the result is cast to TextView and handed back as a View. The
 * integers reach the constructor only in the second block.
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
import com.evraro.visum.ViewFactoryKt

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.FunctionReferenceImpl

// Reference to createView that builds the view as a TextView, with or without a default style.
object `ErrorSlabDetailsUi$special$$inlined$textView$default$2` : FunctionReferenceImpl(3, ViewFactoryKt::class.java, "createView", "createView(Landroid/content/Context;II)Landroid/view/View;", 1), Function3<Context, Int, Int, View> {

    /**
     * Parameters follow the createView(Context, int, int) order stored by the superclass. Each
     * branch runs a constructor, so every call hands back a newly created view.
     */
    override fun invoke(context: Context, theme: Int, style: Int): View {
        // The unstyled path needs theme and style both equal to zero. Any nonzero value sends
        // control to the styled path; for example, theme 5 with style 0 yields TextView(context,
        // null, 5, 0).
        return if (theme == 0 && style == 0) {
            // The when subject is the constant TextView::class.java, and branches are checked top
            // to bottom, so the first branch matches.
            when (TextView::class.java as Class<*>) {
                // The AppCompat variant is what a TextView request yields here, and it satisfies
                // the cast to TextView below.
                TextView::class.java, AppCompatTextView::class.java -> AppCompatTextView(context)
                Button::class.java -> android.widget.Button(context)
                ImageView::class.java, AppCompatImageView::class.java -> AppCompatImageView(context)
                EditText::class.java, AppCompatEditText::class.java -> AppCompatEditText(context)
                Spinner::class.java -> android.widget.Spinner(context)
                ImageButton::class.java, AppCompatImageButton::class.java -> AppCompatImageButton(context)
                CheckBox::class.java, AppCompatCheckBox::class.java -> AppCompatCheckBox(context)
                RadioButton::class.java, AppCompatRadioButton::class.java -> AppCompatRadioButton(context)
                RadioGroup::class.java -> android.widget.RadioGroup(context)
                CheckedTextView::class.java -> android.widget.CheckedTextView(context)
                AutoCompleteTextView::class.java -> android.widget.AutoCompleteTextView(context)
                MultiAutoCompleteTextView::class.java -> android.widget.MultiAutoCompleteTextView(context)
                RatingBar::class.java, AppCompatRatingBar::class.java -> AppCompatRatingBar(context)
                SeekBar::class.java, AppCompatSeekBar::class.java -> AppCompatSeekBar(context)
                ProgressBar::class.java -> android.widget.ProgressBar(context)
                Space::class.java -> android.widget.Space(context)
                RecyclerView::class.java -> androidx.recyclerview.widget.RecyclerView(context)
                View::class.java -> android.view.View(context)
                Toolbar::class.java -> androidx.appcompat.widget.Toolbar(context)
                FloatingActionButton::class.java -> com.google.android.material.floatingactionbutton.FloatingActionButton(context)
                SwitchCompat::class.java -> com.google.android.material.switchmaterial.SwitchMaterial(context)
                else -> UnsupportedViewCreator.a.b(TextView::class.java, context)
            } as TextView
        } else {
            // With the same constant subject, the first branch wins here too, so styled requests
            // get a framework TextView rather than AppCompatTextView.
            when (TextView::class.java as Class<*>) {
                // The framework constructor reads its arguments as context, attrs, defStyleAttr
                // and defStyleRes. Here null attrs means no XML attributes, theme is the default
                // style attribute, and style is the default style resource.
                TextView::class.java -> TextView(context, null, theme, style)
                // AppCompat and library widgets in this block are built with context, attrs and
                // defStyleAttr only, so style does not reach them.
                AppCompatTextView::class.java -> AppCompatTextView(context, null, theme)
                Button::class.java -> android.widget.Button(context, null, theme, style)
                ImageView::class.java -> ImageView(context, null, theme, style)
                AppCompatImageView::class.java -> AppCompatImageView(context, null, theme)
                EditText::class.java -> android.widget.EditText(context, null, theme, style)
                AppCompatEditText::class.java -> AppCompatEditText(context, null, theme)
                Spinner::class.java -> android.widget.Spinner(context, null, theme, style)
                ImageButton::class.java -> ImageButton(context, null, theme, style)
                AppCompatImageButton::class.java -> AppCompatImageButton(context, null, theme)
                CheckBox::class.java -> CheckBox(context, null, theme, style)
                AppCompatCheckBox::class.java -> AppCompatCheckBox(context, null, theme)
                RadioButton::class.java -> RadioButton(context, null, theme, style)
                AppCompatRadioButton::class.java -> AppCompatRadioButton(context, null, theme)
                CheckedTextView::class.java -> CheckedTextView(context, null, theme, style)
                AutoCompleteTextView::class.java -> android.widget.AutoCompleteTextView(context, null, theme, style)
                MultiAutoCompleteTextView::class.java -> android.widget.MultiAutoCompleteTextView(context, null, theme, style)
                RatingBar::class.java -> RatingBar(context, null, theme, style)
                AppCompatRatingBar::class.java -> AppCompatRatingBar(context, null, theme)
                SeekBar::class.java -> SeekBar(context, null, theme, style)
                AppCompatSeekBar::class.java -> AppCompatSeekBar(context, null, theme)
                ProgressBar::class.java -> android.widget.ProgressBar(context, null, theme, style)
                Space::class.java -> android.widget.Space(context, null, theme, style)
                RecyclerView::class.java -> androidx.recyclerview.widget.RecyclerView(context, null, theme)
                Toolbar::class.java -> androidx.appcompat.widget.Toolbar(context, null, theme)
                View::class.java -> android.view.View(context, null, theme, style)
                FloatingActionButton::class.java -> com.google.android.material.floatingactionbutton.FloatingActionButton(context, null, theme)
                SwitchCompat::class.java -> com.google.android.material.switchmaterial.SwitchMaterial(context, null, theme)
                // Only this styled block has a SlotView branch; the default block lacks one.
                SlotView::class.java -> SlotView(context, null, theme, style)
                else -> UnsupportedViewCreator.a.a(TextView::class.java, context, theme, style)
            } as TextView
        }
    }
}
