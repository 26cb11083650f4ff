/*
 * Base class for single-suggest rows whose icon image is loaded from the network. When an image
 * arrives, it applies the image's background colour, scale type and size to the icon view. When
 * the row is hidden, it resets all three to defaults, so the next image starts from plain styling.
 * initView finds the icon only after the parent has built rootView. Subclasses can override
 * createIcon to supply a different view.
 */
package com.yandex.suggest.richview.adapters.holders;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.yandex.suggest.adapter.BaseSingleViewHolder;
import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.adapter.SuggestsAttrsProvider;
import com.yandex.suggest.image.SuggestImage;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.richview.R;
import com.yandex.suggest.utils.ViewUtils;

public abstract class BaseSingleViewHolderWithNetworkIcon<T extends BaseSuggest> extends BaseSingleViewHolder<T> {
    /**
     * The scale type that onHidden restores.
     */
    private static final ImageView.ScaleType defaultScaleType = ImageView.ScaleType.CENTER_INSIDE;
    @NonNull
    private ImageView icon;

    private void applyImageSize(@NonNull SuggestImage image) {
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        // A value of -1 in either dimension leaves that dimension as it is. Layout is requested
        // only if at least one dimension was set; for example, width 48 with height -1 resizes
        // only the width.
        boolean sizeChanged = false;
        if (image.getWidth() != -1) {
            params.width = image.getWidth();
            sizeChanged = true;
        }
        if (image.getHeight() != -1) {
            params.height = image.getHeight();
            sizeChanged = true;
        }
        if (sizeChanged) {
            icon.requestLayout();
        }
    }

    @NonNull
    protected ImageView createIcon() {
        // rootView exists only after super.initView, so this must not be called before then.
        return (ImageView) ViewUtils.findView(rootView, R.id.suggest_richview_icon);
    }

    @Override
    public void initView(@NonNull LayoutInflater inflater, @NonNull SuggestsAttrsProvider attrsProvider, @NonNull ViewGroup parent, @NonNull SuggestViewActionListener actionListener) {
        super.initView(inflater, attrsProvider, parent, actionListener);
        this.icon = createIcon();
    }

    @Override
    public void onImageLoaded(@NonNull SuggestImage image) {
        // -1 means the image has no background colour, so the icon keeps its current one.
        if (image.getBackgroundColor() != -1) {
            icon.setBackgroundColor(image.getBackgroundColor());
        }
        // A null scale type leaves the icon's current scale type in place.
        if (image.getScaleType() != null) {
            icon.setScaleType(image.getScaleType());
        }
        applyImageSize(image);
    }

    @Override
    public void onHidden() {
        icon.setBackgroundColor(Color.TRANSPARENT);
        icon.setScaleType(defaultScaleType);
        // Always resets to wrap-content width and match-parent height, whatever size the last
        // image set.
        ViewGroup.LayoutParams params = icon.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        icon.requestLayout();
    }
}
