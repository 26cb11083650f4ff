package ru.yandex.rasp.ui.main.view.v2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

/**
 * Search form inflated from the layout a subclass names. Subclasses find their fields in
 * initDateForm, and every change of input is reported to one InputChangeCallback with whether
 * the form is complete.
 */
public abstract class BaseSearchView extends FrameLayout {

    @Nullable
    protected InputChangeCallback inputChangeCallback;

    public BaseSearchView(Context context) {
        this(context, null);
    }

    public BaseSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Called from the constructor, so the overrides run before the subclass's own field
        // initialisers and must not rely on them.
        View rootView = inflate(context, getLayoutResId(), this);
        initDateForm(rootView);
    }

    @LayoutRes
    protected abstract int getLayoutResId();

    protected abstract void initDateForm(View rootView);

    /**
     * True when the form holds everything a search needs.
     */
    protected abstract boolean hasDate();

    /**
     * Only one callback is kept; null stops the reports.
     */
    public void setInputChangeCallback(@Nullable InputChangeCallback inputChangeCallback) {
        this.inputChangeCallback = inputChangeCallback;
    }

    @Nullable
    protected InputChangeCallback getOnSearchViewListener() {
        return inputChangeCallback;
    }

    protected void notifyInputChanged() {
        if (inputChangeCallback != null) {
            inputChangeCallback.onInputChanged(hasDate());
        }
    }

    /**
     * Brings the form's state up to date after its date selection changed.
     */
    protected void updateSearchUI() {
        notifyInputChanged();
    }

    public interface InputChangeCallback {
        void onInputChanged(boolean isComplete);
    }
}
