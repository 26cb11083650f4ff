/*
 * Shows either an image or a fallback text in the same place, switching between two child views
 * whose ids come from the ssdk_iconId and ssdk_fallbackId attributes. The ids are read in every
 * constructor, and the children are looked up once inflation finishes. The show and hide methods
 * then pass the wanted visibility of each child to ViewUtils.setVisible.
 */
package com.yandex.suggest.richview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.image.SuggestImage;
import com.yandex.suggest.richview.R;
import com.yandex.suggest.utils.StringUtils;
import com.yandex.suggest.utils.ViewUtils;

public class FallbackIconView
        extends FrameLayout {

    @NonNull
    private TextView substitutionText;
    @NonNull
    private ImageView icon;
    @IdRes
    private int fallbackId;
    @IdRes
    private int iconId;

    public FallbackIconView(@NonNull Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    public FallbackIconView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public FallbackIconView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void readAttributes(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FallbackIconView, defStyleAttr, 0);
        try {
            iconId = typedArray.getResourceId(R.styleable.FallbackIconView_ssdk_iconId, 0);
            fallbackId = typedArray.getResourceId(R.styleable.FallbackIconView_ssdk_fallbackId, 0);
        } finally {
            typedArray.recycle();
        }
        // Both ids are required; a zero from getResourceId means the attribute was absent, so
        // construction fails at once.
        if (iconId == 0 || fallbackId == 0) {
            throw new IllegalStateException("iconId and fallbackId attributes must be specified");
        }
    }

    private void updateVisibility(boolean iconVisible, boolean fallbackVisible) {
        ViewUtils.setVisible(icon, iconVisible);
        ViewUtils.setVisible(substitutionText, fallbackVisible);
    }

    public void hide() {
        updateVisibility(false, false);
    }

    public void showIcon(@NonNull final SuggestImage image) {
        icon.setImageDrawable(image.getDrawable());
        updateVisibility(true, false);
    }

    public void showFallback() {
        updateVisibility(false, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child references are set only here, so showIcon, showFallback, hide and
        // setSubstitutionText must not run before inflation completes; the casts require the ids
        // to name an ImageView and a TextView.
        icon = (ImageView) ViewUtils.findView(this, iconId);
        substitutionText = (TextView) ViewUtils.findView(this, fallbackId);
    }

    public void setSubstitutionText(@NonNull final String title) {
        // The title is passed through StringUtils.acronym with a limit argument of 2 before being
        // shown.
        final String displayedString = StringUtils.acronym(title, 2);
        substitutionText.setText(displayedString);
    }
}
