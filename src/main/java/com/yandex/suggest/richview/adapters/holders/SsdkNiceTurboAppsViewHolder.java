/*
 * A navigation-suggest row that uses a turbo icon view instead of a plain icon. Binding fills the
 * title and subtitle from the suggest's text and description, and the icon view shows its
 * fallback. onImageLoaded replaces the fallback with the loaded image, while onShown and onHidden
 * switch back to it. Title and subtitle sizes come from this class's own dimension resources.
 * findShieldViews is overridden to do nothing, so no shield views are looked up.
 */
package com.yandex.suggest.richview.adapters.holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.adapter.SuggestsAttrsProvider;
import com.yandex.suggest.image.SuggestImage;
import com.yandex.suggest.model.NavigationSuggest;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.richview.R;
import com.yandex.suggest.richview.view.TurboIconView;
import com.yandex.suggest.utils.ViewUtils;

public class SsdkNiceTurboAppsViewHolder extends SsdkViewHolderProvider.SsdkSingleNavigationViewHolder {
    @NonNull
    protected TurboIconView turboIconView;

    @Override
    public void bindSuggest(@Nullable String query, @NonNull NavigationSuggest suggest, @NonNull SuggestPosition position) {
        super.bindSuggest(query, suggest, position);
        // The suggest text serves both as title and as the icon's substitution text. showFallback
        // runs after the text is set so the icon matches it.
        String text = suggest.getText();
        // These run after super.bindSuggest, so they replace anything the parent wrote into the
        // same views.
        titleView.setText(text);
        subtitleView.setText(suggest.getDescription());
        turboIconView.setSubstitutionText(text);
        turboIconView.showFallback();
    }

    @Override
    @DimenRes
    protected int getUrlSizeRes() {
        return R.dimen.suggest_richview_niceturboapp_subtitle_size;
    }

    @Override
    @DimenRes
    protected int getTitleSizeRes() {
        return R.dimen.suggest_richview_niceturboapp_title_size;
    }

    @Override
    public void initView(@NonNull LayoutInflater inflater, @NonNull SuggestsAttrsProvider attrsProvider, @NonNull ViewGroup parent, @NonNull SuggestViewActionListener actionListener) {
        super.initView(inflater, attrsProvider, parent, actionListener);
        // Must follow super.initView, which creates rootView.
        this.turboIconView = (TurboIconView) ViewUtils.findView(rootView, R.id.suggest_richview_icon_turbo);
    }

    @LayoutRes
    @Override
    protected int getLayoutRes() {
        return R.layout.suggest_richview_nice_turboapp_suggest_item;
    }

    @Override
    protected void findShieldViews() {
    }

    @Override
    public void onShown() {
        // The fallback is shown again each time the row appears, so an image from an earlier
        // binding does not stay visible before the new one loads.
        turboIconView.showFallback();
    }

    @Override
    public void onImageLoaded(@NonNull SuggestImage image) {
        turboIconView.showIcon(image);
    }

    @Override
    public void onHidden() {
        turboIconView.showFallback();
    }
}
