/*
 * Creates a single TextView for callers that supply a Context plus a default style attribute and a
 * default style resource. The object implements Function3 and extends FunctionReferenceImpl naming
 * ViewFactoryKt.createView, so it fits any slot typed (Context, Int, Int) -> View. Inside invoke,
 * a nonzero style value selects the styled table and two zeros select the plain table; both tables
 * map a widget class to a constructor call, and the class looked up is TextView.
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
 * Holds no fields, so the single instance can be shared freely; the superclass arguments record
 * three parameters, the owner ViewFactoryKt, the name createView and a JVM signature of Context
 * and two ints returning View.
 */
@Suppress("FunctionName")
object LogoutNewBottomSheetUiTextViewDefault5 :
  FunctionReferenceImpl(3, ViewFactoryKt::class.java, "createView",
                        "createView(Landroid/content/Context;II)Landroid/view/View;", 1),
  Function3<Context, Int, Int, View> {
  /**
   * All constructors below get null for the AttributeSet, leaving theme lookups through
   * defStyleAttr or defStyleRes as the only styling source. Whatever either table yields is cast
   * to TextView: the TextView or AppCompatTextView chosen by the fixed key passes, whereas a
   * non-TextView result such as ProgressBar or Space would fail the cast with ClassCastException.
   */
  public override fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int): View {
    // Zero stands for no default style in Android, so the styled constructors are needed whenever
    // at least one value is nonzero. Example: defStyleAttr 3 and defStyleRes 0 makes the test true
    // and uses the styled table; both 0 makes it false and falls to the plain table.
    return if (defStyleAttr != 0 || defStyleRes != 0) {
      // Because the subject is always TextView::class.java and when checks keys by equality in
      // order, the TextView branch right below wins; a key for a subclass such as EditText cannot
      // match it, since Class equality ignores inheritance.
      when (TextView::class.java) {
        TextView::class.java -> {
          // In the styled table the TextView key builds the framework TextView with both style
          // values via its four-argument constructor, not the AppCompat variant.
          TextView(
            context,
            null,
            defStyleAttr,
            defStyleRes
          )
        }

        // The AppCompat constructors offer no defStyleRes parameter, so only defStyleAttr is
        // forwarded; RecyclerView, Toolbar, FloatingActionButton and SwitchMaterial are built the
        // same way further down.
        AppCompatTextView::class.java -> {
          AppCompatTextView(
            context,
            null,
            defStyleAttr
          )
        }

        Button::class.java -> {
          Button(
            context,
            null,
            defStyleAttr,
            defStyleRes
          )
        }

        ImageView::class.java -> {
          ImageView(
            context,
            null,
            defStyleAttr,
            defStyleRes
          )
        }

        AppCompatImageView::class.java -> {
          AppCompatImageView(
            context,
            null,
            defStyleAttr
          )
        }

        EditText::class.java -> {
          EditText(
            context,
            null,
            defStyleAttr,
            defStyleRes
          )
        }

        AppCompatEditText::class.java -> {
          AppCompatEditText(
            context,
            null,
            defStyleAttr
          )
        }

        Spinner::class.java -> {
          Spinner(
            context,
            null,
            defStyleAttr,
            defStyleRes
          )
        }

        ImageButton::class.java -> {
          ImageButton(
            context,
            null,
            defStyleAttr,
            defStyleRes
          )
        }

        AppCompatImageButton::class.java -> {
          AppCompatImageButton(
            context,
            null,
            defStyleAttr
          )
        }

        CheckBox::class.java -> {
          CheckBox(
            context,
            null,
            defStyleAttr,
            defStyleRes
          )
        }

        AppCompatCheckBox::class.java -> {
          AppCompatCheckBox(
            context,
            null,
            defStyleAttr
          )
        }

        RadioButton::class.java -> {
          RadioButton(
            context,
            null,
            defStyleAttr,
            defStyleRes
          )
        }

        AppCompatRadioButton::class.java -> {
          AppCompatRadioButton(
            context,
            null,
            defStyleAttr
          )
        }

        CheckedTextView::class.java -> {
          CheckedTextView(
            context,
            null,
            defStyleAttr,
            defStyleRes
          )
        }

        AutoCompleteTextView::class.java -> {
          AutoCompleteTextView(
            context,
            null,
            defStyleAttr,
            defStyleRes
          )
        }

        MultiAutoCompleteTextView::class.java -> {
          MultiAutoCompleteTextView(
            context,
            null,
            defStyleAttr,
            defStyleRes
          )
        }

        RatingBar::class.java -> {
          RatingBar(
            context,
            null,
            defStyleAttr,
            defStyleRes
          )
        }

        AppCompatRatingBar::class.java -> {
          AppCompatRatingBar(
            context,
            null,
            defStyleAttr
          )
        }

        SeekBar::class.java -> {
          SeekBar(
            context,
            null,
            defStyleAttr,
            defStyleRes
          )
        }

        AppCompatSeekBar::class.java -> {
          AppCompatSeekBar(
            context,
            null,
            defStyleAttr
          )
        }

        ProgressBar::class.java -> {
          ProgressBar(
            context,
            null,
            defStyleAttr,
            defStyleRes
          )
        }

        Space::class.java -> {
          Space(
            context,
            null,
            defStyleAttr,
            defStyleRes
          )
        }

        RecyclerView::class.java -> {
          RecyclerView(
            context,
            null,
            defStyleAttr
          )
        }

        Toolbar::class.java -> {
          Toolbar(
            context,
            null,
            defStyleAttr
          )
        }

        View::class.java -> {
          View(
            context,
            null,
            defStyleAttr,
            defStyleRes
          )
        }

        FloatingActionButton::class.java -> {
          FloatingActionButton(
            context,
            null,
            defStyleAttr
          )
        }

        // A SwitchCompat key yields SwitchMaterial, the Material library's subclass of
        // SwitchCompat, with defStyleAttr alone.
        SwitchCompat::class.java -> {
          SwitchMaterial(
            context,
            null,
            defStyleAttr
          )
        }

        // SlotView appears only in the styled table and gets both style values, as the framework
        // widgets do.
        SlotView::class.java -> {
          SlotView(
            context,
            null,
            defStyleAttr,
            defStyleRes
          )
        }

        else -> {
          // Runs only when no key above equals the subject; the class, the context and both style
          // values are handed to UnsupportedViewCreator.a.a, whose result must then pass the
          // TextView cast.
          UnsupportedViewCreator.a.a(
            TextView::class.java,
            context,
            defStyleAttr,
            defStyleRes
          )
        }
      }

    } else {
      // Uses the same constant TextView subject and equality matching as the styled table, so its
      // first branch is chosen.
      when (TextView::class.java) {
        TextView::class.java -> {
          // Lacking style values, the TextView key builds AppCompatTextView, which still satisfies
          // the TextView cast, unlike the framework TextView the styled table returns.
          AppCompatTextView(context)
        }

        AppCompatTextView::class.java -> {
          AppCompatTextView(context)
        }

        // The plain table upgrades only some platform keys: ImageView, EditText, ImageButton,
        // CheckBox, RadioButton, RatingBar and SeekBar become AppCompat widgets, while Button,
        // Spinner, ProgressBar, CheckedTextView and both auto-complete keys keep the framework
        // class.
        Button::class.java -> {
          Button(context)
        }

        ImageView::class.java -> {
          AppCompatImageView(context)
        }

        AppCompatImageView::class.java -> {
          AppCompatImageView(context)
        }

        EditText::class.java -> {
          AppCompatEditText(context)
        }

        AppCompatEditText::class.java -> {
          AppCompatEditText(context)
        }

        Spinner::class.java -> {
          Spinner(context)
        }

        ImageButton::class.java -> {
          AppCompatImageButton(context)
        }

        AppCompatImageButton::class.java -> {
          AppCompatImageButton(context)
        }

        CheckBox::class.java -> {
          AppCompatCheckBox(context)
        }

        AppCompatCheckBox::class.java -> {
          AppCompatCheckBox(context)
        }

        RadioButton::class.java -> {
          AppCompatRadioButton(context)
        }

        AppCompatRadioButton::class.java -> {
          AppCompatRadioButton(context)
        }

        // Only the plain table has a RadioGroup key; with a nonzero style value such a key would
        // land in the styled table's else branch.
        RadioGroup::class.java -> {
          RadioGroup(context)
        }

        CheckedTextView::class.java -> {
          CheckedTextView(context)
        }

        AutoCompleteTextView::class.java -> {
          AutoCompleteTextView(context)
        }

        MultiAutoCompleteTextView::class.java -> {
          MultiAutoCompleteTextView(context)
        }

        RatingBar::class.java -> {
          AppCompatRatingBar(context)
        }

        AppCompatRatingBar::class.java -> {
          AppCompatRatingBar(context)
        }

        SeekBar::class.java -> {
          AppCompatSeekBar(context)
        }

        AppCompatSeekBar::class.java -> {
          AppCompatSeekBar(context)
        }

        ProgressBar::class.java -> {
          ProgressBar(context)
        }

        Space::class.java -> {
          Space(context)
        }

        RecyclerView::class.java -> {
          RecyclerView(context)
        }

        View::class.java -> {
          View(context)
        }

        Toolbar::class.java -> {
          Toolbar(context)
        }

        FloatingActionButton::class.java -> {
          FloatingActionButton(context)
        }

        SwitchCompat::class.java -> {
          SwitchMaterial(context)
        }

        else -> {
          // Fallback when the class has no entry here; UnsupportedViewCreator.a.b receives just
          // the class and context, as this path carries no style values.
          UnsupportedViewCreator.a.b(TextView::class.java, context)
        }
      }

    } as TextView
  }

}
