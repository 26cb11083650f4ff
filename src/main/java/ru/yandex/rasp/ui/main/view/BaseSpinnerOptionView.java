/*
 * Builds a settings row made of a title and a drop-down spinner, for subclasses to fill with their
 * own values. The four-argument constructor inflates the layout into the view, binds the title and
 * spinner, makes the whole row open the spinner and installs the selection listener. Subclasses
 * then pass an adapter through setSpinnerAdapter. Each pick is then forwarded, with its text and
 * position, to the ValueSpinnerListener once one is set.
 */
package ru.yandex.rasp.ui.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.yandex.rasp.R;

public abstract class BaseSpinnerOptionView extends ConstraintLayout {

    @BindView(R.id.preference_title)
    @NonNull
    protected TextView preferenceTitleTextView;

    @BindView(R.id.preference_spinner)
    @NonNull
    protected AppCompatSpinner spinner;

    /**
     * Kept so the selection listener can read the chosen item; it is null until setSpinnerAdapter
     * is called, and while it is null no selection is reported.
     */
    protected ArrayAdapter adapter;
    protected String[] values;
    protected String selectedValue;

    protected ValueSpinnerListener valueListener;

    public BaseSpinnerOptionView(Context context) {
        this(context, null);
    }

    public BaseSpinnerOptionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSpinnerOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only this constructor inflates, binds and sets up listeners; the shorter ones leave spinner
     * and the title unset.
     */
    public BaseSpinnerOptionView(Context context, AttributeSet attrs, int defStyleAttr, @NonNull String[] values) {
        super(context, attrs, defStyleAttr);

        this.values = values;

        // getLayoutResId runs while the object is still being constructed, so an override must not
        // rely on fields of the subclass, which are not yet initialized.
        View view = View.inflate(context, getLayoutResId(), this);
        ButterKnife.bind(this, view);

        // A click anywhere on the row opens the spinner
        setOnClickListener(this::openSpinner);

        initSpinnerListener();
    }

    protected int getLayoutResId() {
        return R.layout.view_layout_preference_spinner;
    }

    private void openSpinner(View view) {
        spinner.performClick();
    }

    protected void setSpinnerAdapter(@NonNull ArrayAdapter<String> adapter) {
        this.adapter = adapter;
        spinner.setAdapter(adapter);
    }

    public void setValueSpinnerListener(@Nullable ValueSpinnerListener valueSpinnerListener) {
        this.valueListener = valueSpinnerListener;
    }

    public void initSpinnerListener() {
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Tint the selected item with the theme's favorite text color
                if (selectedItemView instanceof TextView) {
                    TypedValue typedValue = new TypedValue();
                    selectedItemView.getContext().getTheme().resolveAttribute(R.attr.favoriteTextColor,
                            typedValue, true);

                    ((TextView) selectedItemView).setTextColor(typedValue.data);
                }
                // The cast holds because setSpinnerAdapter only accepts string adapters.
                if(adapter != null && valueListener != null){
                    valueListener.onValueSelected((String) adapter.getItem(position), position);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
    }

    public interface ValueSpinnerListener {
        void onValueSelected(String timeSorting, int position);
    }
}
