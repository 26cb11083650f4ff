/*
 * Maps integer suggest types to the view holders that render them in a suggest list, and
 * implements the single-row holders as nested classes. createViewHolder picks a holder for a type
 * and getViewType groups the same types into view-type values. Both fall back to logging an error
 * and returning an empty or zero result for any type they do not list. Each holder has the same
 * cycle: initView calls super first and then looks up its child views under rootView, and
 * bindSuggest calls super, applies pixel text sizes from the attrs provider, and then sets text,
 * visibility and icons for one suggest. Word holders share one Params object held by the provider.
 */
package com.yandex.suggest.richview.adapters.holders;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.suggest.adapter.BaseSingleViewHolder;
import com.yandex.suggest.adapter.BaseSuggestViewHolder;
import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.adapter.SuggestViewHolderProvider;
import com.yandex.suggest.adapter.SuggestsAttrsProvider;
import com.yandex.suggest.model.ApplicationSuggest;
import com.yandex.suggest.model.FactSuggest;
import com.yandex.suggest.model.NavigationSuggest;
import com.yandex.suggest.model.TextSuggest;
import com.yandex.suggest.model.UrlSuggest;
import com.yandex.suggest.model.nav.NavigationSuggestMeta;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.omniurl.OmniUrl;
import com.yandex.suggest.omniurl.OmniUrlSuggest;
import com.yandex.suggest.richview.R;
import com.yandex.suggest.richview.adapters.holders.navigation.NavigationSuggestViewWrapper;
import com.yandex.suggest.richview.adapters.holders.navigation.PaddingBackgroundColorSpan;
import com.yandex.suggest.richview.view.ThemeAttrsRetriever;
import com.yandex.suggest.utils.Log;
import com.yandex.suggest.utils.ViewUtils;

public class SsdkViewHolderProvider implements SuggestViewHolderProvider {

    /**
     * Tag prefix for the errors logged when an unlisted suggest type reaches createViewHolder or
     * getViewType.
     */
    private static final String LOG_TAG = "[SSDK:SsdkViewHolderProvider]";

    /**
     * Handed to each WordsViewHolder at creation. It starts as a default Params, so holders
     * created before any setParams call still get a non-null object.
     */
    @NonNull
    private WordsViewHolder.Params params = new WordsViewHolder.Params();

    public SsdkViewHolderProvider() {
        // nop
    }

    /**
     * Builds a new holder on every call. Types 0 and 11 share the word holder, and 16 and 17 share
     * the translation holder, which receives the type so it can tell them apart. Any type not
     * listed, such as 5 or 7, logs an error when logging is enabled and gets an empty holder
     * instead of an exception, so the list keeps rendering.
     */
    @Override
    @NonNull
    public BaseSuggestViewHolder createViewHolder(final int type) {
        switch (type) {
            case 0:
            case 11: {
                final WordsViewHolder holder = new WordsViewHolder();
                // The holder gets the provider's current Params reference. A later setParams call
                // swaps the field but does not reach holders that were already built.
                holder.setParams(this.params);
                return holder;
            }
            case 1:
                return new SsdkSingleNavigationViewHolder();

            case 2:
                return new SsdkSingleFactViewHolder();

            case 3:
                return new SsdkSingleTextViewHolder();

            case 4:
                return new SsdkSingleUrlViewHolder();

            case 6:
                return new SsdkSingleApplicationViewHolder();

            case 8:
                return new SsdkSingleClipboardTextViewHolder();

            case 9:
                return new SsdkSingleClipboardUrlViewHolder();

            case 12:
                return new SsdkOmniUrlViewHolder();

            case 13:
                return new SsdkTurboCarouselViewHolder();

            case 14:
                return new SsdkNiceTurboAppsViewHolder();

            case 16:
            case 17:
                return new SsdkTranslationViewHolder(type);

            case 18:
                return new SsdkStocksViewHolder();

            case -1:
                return new GroupTitleViewHolder();
            default:
                if (Log.isEnabled()) {
                    Log.error(LOG_TAG, "Unknown suggest type: " + type, new IllegalStateException("Unknown suggest type"));
                }
                return new SsdkEmptyViewHolder();
        }
    }

    /**
     * Accepts the same set of types as createViewHolder: 0, 11 and 13 map to 2, every other listed
     * type maps to 1, and anything else logs and returns 0. A type added to one switch needs a
     * matching case in the other. Otherwise it gets either a real holder with view type 0 or an
     * empty holder with a nonzero view type.
     */
    @Override
    public int getViewType(final int type) {
        switch (type) {
            case 0:
            case 11:
            case 13:
                return 2;
            case 1:
            case 2:
            case 3:
            case 4:
            case 6:
            case 8:
            case 9:
            case 12:
            case 14:
            case 16:
            case 17:
            case 18:
            case -1:
                return 1;

            default:
                if (Log.isEnabled()) {
                    Log.error(LOG_TAG, "Unknown suggest type: " + type, new IllegalStateException("Unknown suggest type"));
                }
                return 0;
        }
    }

    /**
     * Replaces the Params used only for word holders created after this call; see
     * createViewHolder.
     */
    public void setParams(@NonNull final WordsViewHolder.Params params) {
        this.params = params;
    }

    /**
     * Returned for unknown types. It only runs the base initView and has no views or bind logic of
     * its own.
     */
    public static class SsdkEmptyViewHolder extends BaseSingleViewHolder {

        @Override
        public void initView(@NonNull final LayoutInflater inflater, @NonNull final SuggestsAttrsProvider attrsProvider, @NonNull final ViewGroup parent,
                             @NonNull final SuggestViewActionListener actionListener) {
            super.initView(inflater, attrsProvider, parent, actionListener);
        }
    }

    /**
     * Binds exactly like the text holder, including query highlighting; only the inflated layout
     * differs.
     */
    public static class SsdkSingleClipboardTextViewHolder extends SsdkSingleTextViewHolder {

        @Override
        @LayoutRes
        protected int getLayoutRes() {
            return R.layout.suggest_richview_clipboard_text_suggest_item;
        }
    }

    /**
     * Binds exactly like the URL holder and shows the short URL; only the inflated layout differs.
     */
    public static class SsdkSingleClipboardUrlViewHolder extends SsdkSingleUrlViewHolder {

        @Override
        @LayoutRes
        protected int getLayoutRes() {
            return R.layout.suggest_richview_clipboard_url_suggest_item;
        }
    }

    /**
     * Shows an omni URL as a title, a subtitle and three action buttons. The view fields are set
     * in initView and are non-null only after it returns, so bindSuggest must not run before
     * initView.
     */
    public static class SsdkOmniUrlViewHolder extends BaseSingleViewHolder<OmniUrlSuggest> {

        @NonNull
        protected TextView titleView;

        @NonNull
        protected TextView subtitleView;

        @NonNull
        protected ImageView copyButton;

        @NonNull
        protected ImageView shareButton;

        @NonNull
        protected ImageView insertButton;

        /**
         * Hides the title when it is null or empty, so a suggest with no title shows just the
         * subtitle line.
         */
        private void bindTitleVisibility(@NonNull final OmniUrl omniUrl) {
            ViewUtils.setVisible(this.titleView, !TextUtils.isEmpty(omniUrl.getTitle()));
        }

        /**
         * Reads this.rootView, which must already be populated by super.initView, so this runs
         * after that call.
         */
        private void findViews() {
            this.titleView = ViewUtils.findView(this.rootView, R.id.suggest_richview_title);
            this.subtitleView = ViewUtils.findView(this.rootView, R.id.suggest_richview_subtitle);

            this.copyButton = ViewUtils.findView(this.rootView, R.id.suggest_richview_copy);
            this.shareButton = ViewUtils.findView(this.rootView, R.id.suggest_richview_share);
            this.insertButton = ViewUtils.findView(this.rootView, R.id.suggest_richview_insert);
        }

        /**
         * Each button reports the bound suggest and position with its own action code: copy 5,
         * share 6, insert 4. getSuggest and getPosition are read at click time, so a rebound
         * holder reports its new suggest.
         */
        private void onCopyClick(final View view) {
            this.actionListener.onSuggestAction(getSuggest(), getPosition(), 5);
        }

        private void onShareClick(final View view) {
            this.actionListener.onSuggestAction(getSuggest(), getPosition(), 6);
        }

        private void onInsertClick(final View view) {
            this.actionListener.onSuggestAction(getSuggest(), getPosition(), 4);
        }

        /**
         * Listeners are attached once in initView, not on every bind, because the handlers read
         * the bound suggest only when clicked.
         */
        private void setClickListeners() {
            this.copyButton.setOnClickListener(view -> onCopyClick(view));
            this.shareButton.setOnClickListener(view -> onShareClick(view));
            this.insertButton.setOnClickListener(view -> onInsertClick(view));
        }

        private void bindTexts(@NonNull final OmniUrl omniUrl) {
            this.titleView.setText(omniUrl.getTitle());
            // Only a null subtitle falls back to the URL; an empty subtitle string is shown as it
            // is.
            final String subtitleText = (omniUrl.getSubtitle() != null ? omniUrl.getSubtitle() : omniUrl.getUrl());
            this.subtitleView.setText(subtitleText);
        }

        /**
         * Both lines use the same pixel size from the attrs provider. The size is applied on every
         * bind, so a changed size takes effect on the next bind.
         */
        private void applyTextSizes() {
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.attrsProvider.getTextSize());
            this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.attrsProvider.getTextSize());
        }

        @Override
        @CallSuper
        public void initView(@NonNull final LayoutInflater inflater, @NonNull final SuggestsAttrsProvider attrsProvider, @NonNull final ViewGroup parent,
                             @NonNull final SuggestViewActionListener actionListener) {
            super.initView(inflater, attrsProvider, parent, actionListener);
            findViews();
            setClickListeners();
        }

        @Override
        @LayoutRes
        protected int getLayoutRes() {
            return R.layout.suggest_richview_omniurl_item;
        }

        @Override
        @CallSuper
        public void bindSuggest(@Nullable final String query, @NonNull final OmniUrlSuggest suggest, @NonNull final SuggestPosition position) {
            super.bindSuggest(query, suggest, position);
            applyTextSizes();

            final OmniUrl omniUrl = suggest.getOmniUrl();

            bindTexts(omniUrl);
            // Runs after bindTexts and on every bind. A recycled holder whose previous title was
            // hidden shows the title again when the new suggest has one.
            bindTitleVisibility(omniUrl);
        }
    }

    /**
     * Shows an installed application's icon next to its name, with the query highlighted in the
     * name.
     */
    public static class SsdkSingleApplicationViewHolder extends BaseSingleViewHolder<ApplicationSuggest> {

        @NonNull
        protected TextView titleView;

        @NonNull
        protected ImageView iconView;

        @Override
        public void initView(@NonNull final LayoutInflater inflater, @NonNull final SuggestsAttrsProvider attrsProvider, @NonNull final ViewGroup parent,
                             @NonNull final SuggestViewActionListener actionListener) {
            super.initView(inflater, attrsProvider, parent, actionListener);
            this.titleView = ViewUtils.findView(rootView, R.id.suggest_richview_title);
            this.iconView = ViewUtils.findView(rootView, R.id.suggest_richview_app_icon);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.suggest_richview_app_suggest_item;
        }

        @Override
        @CallSuper
        public void bindSuggest(@Nullable final String query, @NonNull final ApplicationSuggest suggest, @NonNull final SuggestPosition position) {
            super.bindSuggest(query, suggest, position);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.attrsProvider.getTextSize());
            // Lookup failures, such as NameNotFoundException for a package that is not installed,
            // clear the icon and are otherwise swallowed, so the title is still bound below.
            try {
                final Drawable icon = this.rootView.getContext().getPackageManager().getApplicationIcon(suggest.getPackageName());
                this.iconView.setImageDrawable(icon);
            } catch (Exception e) {
                this.iconView.setImageDrawable(null);
            }
            // The name goes through highlight with the query, as in the text holder, while the URL
            // holder sets plain text.
            this.titleView.setText(highlight(query, suggest.getText()));
        }
    }

    /**
     * Shows the short form of a URL suggest, without query highlighting.
     */
    public static class SsdkSingleUrlViewHolder extends BaseSingleViewHolder<UrlSuggest> {

        @NonNull
        protected TextView titleView;

        @Override
        public void initView(@NonNull final LayoutInflater inflater, @NonNull final SuggestsAttrsProvider attrsProvider, @NonNull final ViewGroup parent,
                             @NonNull final SuggestViewActionListener actionListener) {
            super.initView(inflater, attrsProvider, parent, actionListener);
            this.titleView = ViewUtils.findView(rootView, R.id.suggest_richview_title);
        }

        @Override
        @LayoutRes
        protected int getLayoutRes() {
            return R.layout.suggest_richview_url_what_you_type_item;
        }


        @Override
        @CallSuper
        public void bindSuggest(@Nullable final String query, @NonNull final UrlSuggest suggest, @NonNull final SuggestPosition position) {
            super.bindSuggest(query, suggest, position);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.attrsProvider.getTextSize());
            this.titleView.setText(suggest.getShortUrl());
        }
    }

    /**
     * Navigation row: a title, a short URL, and shield views for ads, age text, rating,
     * verification, a turbo mark and a host warning. resources and attrsProvider are captured in
     * initView and read on every bind.
     */
    public static class SsdkSingleNavigationViewHolder extends BaseSingleViewHolderWithNetworkIcon<NavigationSuggest> {

        @NonNull
        protected TextView titleView;

        @NonNull
        protected TextView subtitleView;

        @NonNull
        protected TextView ageView;

        @NonNull
        protected TextView warningView;

        @NonNull
        protected TextView adsView;

        @Nullable
        protected View verifyView;

        @Nullable
        protected View turboView;

        @NonNull
        protected View ratingGroup;

        @NonNull
        protected TextView ratingText;

        @Nullable
        private NavigationSuggestViewWrapper wrapper;

        /**
         * The text size last applied by applyTextSizes. -1 never matches a real size, so the first
         * bind always applies sizes.
         */
        private int lastTextSize = -1;

        /**
         * Scales a dimension resource by the ratio of the current size to the base size. Note the
         * argument order: applyTextSizes passes the base size as textSize and the current size as
         * attrSize. Multiplying before dividing makes integer division lose less. Example: base 16
         * px, current 20 px and a 12 px dimension give 20 * 12 / 16 = 15 px.
         */
        private int scaleDimen(final int textSize, final int attrSize, @DimenRes final int dimenRes) {
            return attrSize * this.resources.getDimensionPixelSize(dimenRes) / textSize;
        }

        @NonNull
        @SuppressWarnings("WeakerAccess")
        protected Resources resources;

        /**
         * Returns 0 when the wrapper reports zero hits; as an ARGB color int that is fully
         * transparent, so the warning span paints no background. Otherwise it reads the warning
         * background from the theme style given by the attrs provider, using 0 if the attribute is
         * unset.
         */
        @ColorInt
        private int getWarningBackgroundColor(@NonNull final NavigationSuggestViewWrapper  wrapper) {
            final boolean isHabraPassed = (wrapper.getHitCount() == 0);

            if (isHabraPassed) {
                return 0;
            }

            return ThemeAttrsRetriever.create(this.warningView.getContext(), attrsProvider.getStyleRes())
                    .getColor(R.styleable.SuggestRichviewStyle_richviewShieldWarningBackground, 0);
        }

        /**
         * A null rating hides the whole rating group. The text is set only when the group is
         * visible, so a hidden group may keep a previous suggest's rating text.
         */
        private void bindRating(@Nullable final NavigationSuggestMeta.Rating rating) {
            final boolean isValid = (rating != null);

            ViewUtils.setVisible(this.ratingGroup, isValid);

            if (isValid) {
                this.ratingText.setText(rating.getShownRating());
            }
        }

        /**
         * Every shield is shown or hidden on each bind, which clears any state left behind by a
         * recycled row.
         */
        private void bindWrapper(@NonNull final NavigationSuggestViewWrapper wrapper) {
            ViewUtils.setVisible(this.adsView, wrapper.isValid());
            ViewUtils.setVisible(this.verifyView, wrapper.isVerified());
            ViewUtils.setVisible(this.turboView, wrapper.isTurbo());

            bindText(this.ageView, wrapper.getText());
            bindRating(wrapper.getRating());
            bindWarning(wrapper);

            this.wrapper = wrapper;
        }

        /**
         * Null and empty text both hide the view. A hidden view keeps its old text, because
         * setText is skipped.
         */
        private void bindText(@NonNull final TextView textView, @Nullable final String text) {
            final boolean isValid = !TextUtils.isEmpty(text);

            ViewUtils.setVisible(textView, isValid);

            if (isValid) {
                textView.setText(text);
            }
        }

        /**
         * Recomputes all sizes only when the provider's text size has changed since the last call,
         * because each scaling reads dimension resources. The warning line reuses the age size.
         */
        private void applyTextSizes() {
            final int textSize = this.attrsProvider.getTextSize();

            if (textSize == this.lastTextSize) {
                return;
            }

            final int baseTextSize = this.resources.getDimensionPixelSize(R.dimen.suggest_richview_text_size);
            final int titleSize = scaleDimen(baseTextSize, textSize, getTitleSizeRes());
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

            final int urlSize = scaleDimen(baseTextSize, textSize, getUrlSizeRes());
            this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, urlSize);

            final int adsSize = scaleDimen(baseTextSize, textSize, R.dimen.suggest_richview_navigation_ads_size);
            this.adsView.setTextSize(TypedValue.COMPLEX_UNIT_PX, adsSize);

            final int ageSize = scaleDimen(baseTextSize, textSize, R.dimen.suggest_richview_navigation_age_size);
            this.ageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ageSize);
            this.warningView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ageSize);

            this.lastTextSize = textSize;
        }

        /**
         * Spans from a previous bind are removed before a new SpannableString replaces the text.
         * The shadow radius equals the span's padding shift, and its transparent color keeps the
         * shadow itself from showing.
         */
        private void showWarning(@NonNull final String host, @ColorInt final int shieldWarningBackground) {
            ViewUtils.removeSpans(this.warningView);

            final int shift = this.resources.getDimensionPixelSize(R.dimen.suggest_richview_navigation_warning_shift);
            this.warningView.setShadowLayer(shift, 0, 0, Color.TRANSPARENT);

            final SpannableString spannableString = new SpannableString(host);
            // The span covers the whole host, from 0 to its length. EXCLUSIVE_EXCLUSIVE keeps the
            // span from growing if text is inserted at either edge.
            spannableString.setSpan(
                    new PaddingBackgroundColorSpan(shieldWarningBackground, shift),
                    0, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            this.warningView.setText(spannableString);
        }

        /**
         * A null host hides the warning and skips all styling; an empty host string is still
         * shown.
         */
        private void bindWarning(@NonNull final NavigationSuggestViewWrapper wrapper) {
            final String host = wrapper.getHost();

            ViewUtils.setVisible(this.warningView, host != null);

            if (host == null) {
                return;
            }

            // With a nonzero hit count the warning may wrap onto any number of lines; with zero
            // hits it is limited to one line.
            final int maxLines = (wrapper.getHitCount() != 0 ? Integer.MAX_VALUE : 1);
            this.warningView.setMaxLines(maxLines);

            final int shieldWarningBackground = getWarningBackgroundColor(wrapper);
            showWarning(host, shieldWarningBackground);
        }

        /**
         * Text sizes are applied before the texts are set. A new wrapper is built from the suggest
         * on each bind, and it drives all the shield views.
         */
        @Override
        @CallSuper
        public void bindSuggest(@Nullable final String query, @NonNull final NavigationSuggest suggest, @NonNull final SuggestPosition position) {
            super.bindSuggest(query, suggest, position);
            applyTextSizes();
            this.titleView.setText(suggest.getText());
            this.subtitleView.setText(suggest.getShortUrl());
            bindWrapper(new NavigationSuggestViewWrapper(suggest));
        }

        /**
         * Overridable, so subclasses can scale the URL line from another dimension resource. It is
         * read only when the text size changes.
         */
        @DimenRes
        protected int getUrlSizeRes() {
            return R.dimen.suggest_richview_navigation_url_size;
        }

        /**
         * Overridable like getUrlSizeRes, and for the title line; it is also scaled against the
         * base text size.
         */
        @DimenRes
        protected int getTitleSizeRes() {
            return R.dimen.suggest_richview_navigation_title_size;
        }

        /**
         * Overridable lookup for the optional verify and turbo shields, whose fields are declared
         * nullable. It is called from initView after the other views are found.
         */
        protected void findShieldViews() {
            this.verifyView = ViewUtils.findView(this.rootView, R.id.suggest_richview_shield_verify);
            this.turboView = ViewUtils.findView(this.rootView, R.id.suggest_richview_shield_turbo);
        }

        @Override
        @CallSuper
        public void initView(@NonNull final LayoutInflater inflater, @NonNull final SuggestsAttrsProvider attrsProvider, @NonNull final ViewGroup parent,
                             @NonNull final SuggestViewActionListener actionListener) {
            super.initView(inflater, attrsProvider, parent, actionListener);
            this.titleView = ViewUtils.findView(rootView, R.id.suggest_richview_title);
            this.subtitleView = ViewUtils.findView(rootView, R.id.suggest_richview_subtitle);
            this.ageView = ViewUtils.findView(rootView, R.id.suggest_richview_shield_age);
            this.warningView = ViewUtils.findView(rootView, R.id.suggest_richview_warning);
            this.adsView = ViewUtils.findView(rootView, R.id.suggest_richview_shield_ads);
            this.ratingGroup = ViewUtils.findView(rootView, R.id.suggest_richview_shield_rating_group);
            this.ratingText = ViewUtils.findView(rootView, R.id.suggest_richview_shield_rating_text);

            // Stored explicitly after super.initView; applyTextSizes and getWarningBackgroundColor
            // read it.
            this.attrsProvider = attrsProvider;
            findShieldViews();

            // Taken from the parent and needed before the first bindSuggest, which scales
            // dimensions through it.
            this.resources = parent.getResources();
        }

        @Override
        @LayoutRes
        protected int getLayoutRes() {
            return R.layout.suggest_richview_navigation_suggest_item;
        }
    }

    /**
     * Shows a fact answer on two lines, both at the provider's text size.
     */
    public static class SsdkSingleFactViewHolder extends BaseSingleViewHolderWithNetworkIcon<FactSuggest> {

        @NonNull
        protected TextView titleView;

        @NonNull
        protected TextView subtitleView;

        @Override
        @CallSuper
        public void bindSuggest(@Nullable final String query, @NonNull final FactSuggest suggest, @NonNull final SuggestPosition position) {
            super.bindSuggest(query, suggest, position);
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.attrsProvider.getTextSize());
            this.subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.attrsProvider.getTextSize());
            // The description goes in the title line and the suggest text goes in the subtitle
            // line below it.
            this.titleView.setText(suggest.getDescription());
            this.subtitleView.setText(suggest.getText());
        }


        @Override
        @CallSuper
        public void initView(@NonNull final LayoutInflater inflater, @NonNull final SuggestsAttrsProvider attrsProvider, @NonNull final ViewGroup parent,
                             @NonNull final SuggestViewActionListener actionListener) {
            super.initView(inflater, attrsProvider, parent, actionListener);
            this.titleView = ViewUtils.findView(rootView, R.id.suggest_richview_title);
            this.subtitleView = ViewUtils.findView(rootView, R.id.suggest_richview_subtitle);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.suggest_richview_fact_suggest_item;
        }
    }

    /**
     * Shows a text suggest with the query highlighted. The clipboard text holder also extends it
     * and changes only the layout.
     */
    public static class SsdkSingleTextViewHolder extends BaseSingleViewHolder<TextSuggest> {

        @NonNull
        protected TextView titleView;

        @Override
        @CallSuper
        public void initView(@NonNull final LayoutInflater inflater, @NonNull final SuggestsAttrsProvider attrsProvider, @NonNull final ViewGroup parent,
                             @NonNull final SuggestViewActionListener actionListener) {
            super.initView(inflater, attrsProvider, parent, actionListener);
            this.titleView = ViewUtils.findView(rootView, R.id.suggest_richview_title);
        }

        @Override
        @LayoutRes
        protected int getLayoutRes() {
            return R.layout.suggest_richview_text_suggest_item;
        }

        @Override
        @CallSuper
        public void bindSuggest(@Nullable final String query, @NonNull final TextSuggest textSuggest, @NonNull final SuggestPosition position) {
            super.bindSuggest(query, textSuggest, position);
            // Applied on every bind with no caching, unlike the navigation holder, which re-scales
            // only when the size changes.
            this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.attrsProvider.getTextSize());
            this.titleView.setText(highlight(query, textSuggest.getText()));
        }
    }
}
