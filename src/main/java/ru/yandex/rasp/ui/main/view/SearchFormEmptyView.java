/*
 * An empty-state panel with a description text and an all-day button, inflated from a fixed
 * layout. Construction inflates the layout and binds both views. When a boolean attribute is
 * present, it decides whether the button shows. Click listeners set on the panel go to the button
 * rather than to the panel itself.
 */
package ru.yandex.rasp.ui.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.rasp.R;

public class SearchFormEmptyView extends LinearLayout {
    private TextView descView;
    private Button allDayButton;
    private boolean allDayVisible;

    public SearchFormEmptyView(Context context) {
        this(context, null);
    }

    public SearchFormEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchFormEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        View view = inflate(context, R.layout.empty_view_search_trip_layout, this);

        bindViews(context, view, attrs);
    }

    private void bindViews(Context context, @NonNull View view, @Nullable AttributeSet attrs) {
        descView = view.findViewById(R.id.empty_search_trip_desc);
        allDayButton = view.findViewById(R.id.empty_search_trip_all_day_btn);

        // Without XML attributes, as with the one-argument constructor, the button keeps the
        // visibility given in the layout.
        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SearchFormEmptyView, 0, 0);
            allDayVisible = a.getBoolean(0, false);
            // Visibility is forced only when the attribute is actually set. Otherwise getBoolean's
            // false default alone would hide the button whenever the attribute is omitted.
            if (a.hasValue(0)) {
                allDayButton.setVisibility(allDayVisible ? VISIBLE : GONE);
            }

            a.recycle();
        }
    }

    public String getErrorText() {
        return descView.getText().toString();
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        allDayButton.setOnClickListener(l);
    }
}
