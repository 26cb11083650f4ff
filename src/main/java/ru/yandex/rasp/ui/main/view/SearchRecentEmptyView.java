/*
 * An empty-state panel whose description text and top icon come from XML attributes. The layout is
 * inflated into this view and the description view is bound. Styled attributes then fill its text
 * and a drawable above it. While measuring, the icon is dropped once the content no longer fits
 * the height, and the view is measured again without it.
 */
package ru.yandex.rasp.ui.main.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.rasp.R;

public class SearchRecentEmptyView extends LinearLayout {
    private TextView descView;

    public SearchRecentEmptyView(Context context) {
        this(context, null);
    }

    public SearchRecentEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchRecentEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.empty_view_search_recent_layout, this, true);
        bindViews(context, view);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SearchRecentEmptyView, 0, 0);
            // The try/finally ensures recycle runs even when setting the text or the drawable
            // throws.
            try {
                descView.setText(a.getString(1));

                Drawable compoundDrawableTop = a.getDrawable(0);
                // Only the top slot is filled. A null drawable, as when the attribute is absent,
                // leaves the description without an icon.
                descView.setCompoundDrawablesWithIntrinsicBounds(null, compoundDrawableTop, null, null);
            } finally {
                a.recycle();
            }
        }
    }

    private void bindViews(Context context, @NonNull View view) {
        descView = view.findViewById(R.id.empty_search_recent_desc);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getBottom reflects the child's last layout, so this compares that position with the
        // height just measured. The first child is cast to TextView.
        if (getChildAt(0).getBottom() > getMeasuredHeight()) {
            ((TextView) getChildAt(0)).setCompoundDrawables(null, null, null, null);
        }
        // The second measure pass picks up the smaller content size once the drawable is gone.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
