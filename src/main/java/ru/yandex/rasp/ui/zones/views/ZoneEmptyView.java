/*
 * Shows one of three placeholder states inside a FrameLayout: a progress block, an error text or a
 * block for an empty filter result. It can also hide itself entirely. Each show method first hides
 * the other two children, then reveals its own and makes the whole view visible, so only one state
 * shows at a time.
 */
package ru.yandex.rasp.ui.zones.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.yandex.rasp.R;

public class ZoneEmptyView extends FrameLayout {

    /**
     * These are filled in by inflateLayout during construction, so the show methods need the
     * layout to contain all three ids.
     */
    private View progressContainer;
    private TextView errorView;
    private View filterEmptyContainer;

    /**
     * Every constructor chains down to the three-argument one, so the layout is inflated exactly
     * once however the view is created.
     */
    public ZoneEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public ZoneEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoneEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    private void inflateLayout(@NonNull Context context) {
        inflate(context, R.layout.view_layout_zone_empty, this);
        // Child lookups happen here, right after the inflation, so a view made in code has them too.
        progressContainer = findViewById(R.id.progress_container);
        // The indicator inside the progress container is switched on only here; after this,
        // showProgress toggles only its container.
        findViewById(R.id.progress).setVisibility(VISIBLE);
        errorView = findViewById(R.id.error);
        filterEmptyContainer = findViewById(R.id.filter_empty_container);
    }

    public void showFilterEmpty() {
        progressContainer.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        filterEmptyContainer.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void showError() {
        progressContainer.setVisibility(View.GONE);
        filterEmptyContainer.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    public void showProgress() {
        errorView.setVisibility(View.GONE);
        filterEmptyContainer.setVisibility(View.GONE);
        progressContainer.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
    }

    /**
     * Only the outer view is hidden and the children keep their visibility; each show method
     * resets them anyway.
     */
    public void hide() {
        setVisibility(View.GONE);
    }
}
