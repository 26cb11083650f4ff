/*
 * Fallback icon view with an extra history badge whose visibility callers switch on and off. The
 * badge child is looked up once inflation finishes. So setHistoryIconVisibility works only on
 * views inflated from a layout containing the turbo history icon id, and only after
 * onFinishInflate has run.
 */
package com.yandex.suggest.richview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.richview.R;
import com.yandex.suggest.utils.ViewUtils;

public class TurboIconView extends FallbackIconView {

    /**
     * Unset until onFinishInflate; a view constructed in code without inflation leaves it null.
     */
    @NonNull
    private ImageView historyIcon;

    public TurboIconView(@NonNull final Context context) {
        super(context);
    }

    public TurboIconView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    public TurboIconView(@NonNull final Context context,
                         @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        historyIcon = ViewUtils.findView(this, R.id.suggest_richview_icon_turbo_history);
    }

    public void setHistoryIconVisibility(boolean isVisible) {
        ViewUtils.setVisible(historyIcon, isVisible);
    }

}
