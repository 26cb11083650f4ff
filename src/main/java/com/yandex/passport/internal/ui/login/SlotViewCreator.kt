/*
 * Creates a view for a context by comparing SlotView's class object against a fixed list of
 * Android, AppCompat, RecyclerView and Material widget classes, then calling the matching
 * constructor. Whether both style arguments are zero decides which of two tables is used. The
 * unstyled table builds AppCompat or Material substitutes with the one-argument constructor, while
 * the styled table passes the style values on. Whatever is built is cast to SlotView before it is
 * returned, and classes missing from a table are handed to UnsupportedViewCreator.
 */
package com.yandex.passport.internal.ui.login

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

/**
 * Holds no state, so invoke can be called any number of times; LoginActivityUi calls it once per
 * instance with both style values at zero.
 */
object SlotViewCreator {

    /**
     * Declared to return View even though each path casts to SlotView, so callers such as
     * LoginActivityUi cast the result back. A null attribute set is passed in every styled
     * constructor call.
     */
    operator fun invoke(context: Context, defStyleAttr: Int, defStyleRes: Int): View =
        if (defStyleAttr == 0 && defStyleRes == 0)
            /**
             * Taken only when both style values are 0, e.g. invoke(ctx, 0, 0). A call such as
             * invoke(ctx, 0, 1), or any other nonzero value in either argument, goes to the styled
             * table instead. The cast after this when throws ClassCastException if the built view
             * is not a SlotView.
             */
            when {
                // Cases are checked top to bottom and the first equal class wins. Here both a
                // platform class and its AppCompat subclass map to the AppCompat widget.
                SlotView::class.java == TextView::class.java ||
                SlotView::class.java == AppCompatTextView::class.java ->
                    AppCompatTextView(context)

                // Button, Spinner, RadioGroup, CheckedTextView, the two auto-complete views,
                // ProgressBar, Space, RecyclerView, View, Toolbar and FloatingActionButton have no
                // substitute and are built as themselves.
                SlotView::class.java == Button::class.java ->
                    Button(context)

                SlotView::class.java == ImageView::class.java ||
                SlotView::class.java == AppCompatImageView::class.java ->
                    AppCompatImageView(context)

                SlotView::class.java == EditText::class.java ||
                SlotView::class.java == AppCompatEditText::class.java ->
                    AppCompatEditText(context)

                SlotView::class.java == Spinner::class.java ->
                    Spinner(context)

                SlotView::class.java == ImageButton::class.java ||
                SlotView::class.java == AppCompatImageButton::class.java ->
                    AppCompatImageButton(context)

                SlotView::class.java == CheckBox::class.java ||
                SlotView::class.java == AppCompatCheckBox::class.java ->
                    AppCompatCheckBox(context)

                SlotView::class.java == RadioButton::class.java ||
                SlotView::class.java == AppCompatRadioButton::class.java ->
                    AppCompatRadioButton(context)

                // RadioGroup appears only in this table; a styled request for it falls through to
                // createStyledView.
                SlotView::class.java == RadioGroup::class.java ->
                    RadioGroup(context)

                SlotView::class.java == CheckedTextView::class.java ->
                    CheckedTextView(context)

                SlotView::class.java == AutoCompleteTextView::class.java ->
                    AutoCompleteTextView(context)

                SlotView::class.java == MultiAutoCompleteTextView::class.java ->
                    MultiAutoCompleteTextView(context)

                SlotView::class.java == RatingBar::class.java ||
                SlotView::class.java == AppCompatRatingBar::class.java ->
                    AppCompatRatingBar(context)

                SlotView::class.java == SeekBar::class.java ||
                SlotView::class.java == AppCompatSeekBar::class.java ->
                    AppCompatSeekBar(context)

                SlotView::class.java == ProgressBar::class.java ->
                    ProgressBar(context)

                SlotView::class.java == Space::class.java ->
                    Space(context)

                SlotView::class.java == RecyclerView::class.java ->
                    RecyclerView(context)

                SlotView::class.java == View::class.java ->
                    View(context)

                SlotView::class.java == Toolbar::class.java ->
                    Toolbar(context)

                SlotView::class.java == FloatingActionButton::class.java ->
                    FloatingActionButton(context)

                // A request for SwitchCompat yields a SwitchMaterial in both tables.
                SlotView::class.java == SwitchCompat::class.java ->
                    SwitchMaterial(context)

                else -> UnsupportedViewCreator.createView(SlotView::class.java, context)
            } as SlotView
        else
            when {
                // Reached when either style value is nonzero. Unlike the table above, each
                // platform class and its AppCompat subclass has its own case, so a platform class
                // is built as itself rather than substituted. This when's result is also cast to
                // SlotView.
                SlotView::class.java == TextView::class.java ->
                    TextView(context, null, defStyleAttr, defStyleRes)

                // AppCompat widgets get the three-argument constructor, which takes no style
                // resource, so defStyleRes is dropped for them. The same holds below for
                // RecyclerView, Toolbar, FloatingActionButton and SwitchMaterial.
                SlotView::class.java == AppCompatTextView::class.java ->
                    AppCompatTextView(context, null, defStyleAttr)

                // Platform widgets get the four-argument constructor: the context, a null
                // attribute set, defStyleAttr and defStyleRes.
                SlotView::class.java == Button::class.java ->
                    Button(context, null, defStyleAttr, defStyleRes)

                SlotView::class.java == ImageView::class.java ->
                    ImageView(context, null, defStyleAttr, defStyleRes)

                SlotView::class.java == AppCompatImageView::class.java ->
                    AppCompatImageView(context, null, defStyleAttr)

                SlotView::class.java == EditText::class.java ->
                    EditText(context, null, defStyleAttr, defStyleRes)

                SlotView::class.java == AppCompatEditText::class.java ->
                    AppCompatEditText(context, null, defStyleAttr)

                SlotView::class.java == Spinner::class.java ->
                    Spinner(context, null, defStyleAttr, defStyleRes)

                SlotView::class.java == ImageButton::class.java ->
                    ImageButton(context, null, defStyleAttr, defStyleRes)

                SlotView::class.java == AppCompatImageButton::class.java ->
                    AppCompatImageButton(context, null, defStyleAttr)

                SlotView::class.java == CheckBox::class.java ->
                    CheckBox(context, null, defStyleAttr, defStyleRes)

                SlotView::class.java == AppCompatCheckBox::class.java ->
                    AppCompatCheckBox(context, null, defStyleAttr)

                SlotView::class.java == RadioButton::class.java ->
                    RadioButton(context, null, defStyleAttr, defStyleRes)

                SlotView::class.java == AppCompatRadioButton::class.java ->
                    AppCompatRadioButton(context, null, defStyleAttr)

                SlotView::class.java == CheckedTextView::class.java ->
                    CheckedTextView(context, null, defStyleAttr, defStyleRes)

                SlotView::class.java == AutoCompleteTextView::class.java ->
                    AutoCompleteTextView(context, null, defStyleAttr, defStyleRes)

                SlotView::class.java == MultiAutoCompleteTextView::class.java ->
                    MultiAutoCompleteTextView(context, null, defStyleAttr, defStyleRes)

                SlotView::class.java == RatingBar::class.java ->
                    RatingBar(context, null, defStyleAttr, defStyleRes)

                SlotView::class.java == AppCompatRatingBar::class.java ->
                    AppCompatRatingBar(context, null, defStyleAttr)

                SlotView::class.java == SeekBar::class.java ->
                    SeekBar(context, null, defStyleAttr, defStyleRes)

                SlotView::class.java == AppCompatSeekBar::class.java ->
                    AppCompatSeekBar(context, null, defStyleAttr)

                SlotView::class.java == ProgressBar::class.java ->
                    ProgressBar(context, null, defStyleAttr, defStyleRes)

                SlotView::class.java == Space::class.java ->
                    Space(context, null, defStyleAttr, defStyleRes)

                SlotView::class.java == RecyclerView::class.java ->
                    RecyclerView(context, null, defStyleAttr)

                SlotView::class.java == Toolbar::class.java ->
                    Toolbar(context, null, defStyleAttr)

                SlotView::class.java == View::class.java ->
                    View(context, null, defStyleAttr, defStyleRes)

                SlotView::class.java == FloatingActionButton::class.java ->
                    FloatingActionButton(context, null, defStyleAttr)

                SlotView::class.java == SwitchCompat::class.java ->
                    SwitchMaterial(context, null, defStyleAttr)

                // This is the only case naming the slab SlotView class itself, so when SlotView
                // matches none of the earlier classes, a styled call builds it directly with all
                // four arguments. The unstyled table has no such case and goes to
                // UnsupportedViewCreator.createView.
                SlotView::class.java == com.dorvivex.darkside.slab.SlotView::class.java ->
                    com.dorvivex.darkside.slab.SlotView(context, null, defStyleAttr, defStyleRes)

                else -> UnsupportedViewCreator.createStyledView(SlotView::class.java, context, defStyleAttr, defStyleRes)
            } as SlotView
}
