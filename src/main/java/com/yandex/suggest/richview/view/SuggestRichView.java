/*
 * A vertical LinearLayout that shows search suggestions in a RecyclerView, with a weighted
 * background view that fills the remaining height. The constructor reads styled attributes into
 * fields and the shared attrsProvider, then builds the child views. setProvider must come next: it
 * creates the RichViewPresenter over the shared suggestState, a RichViewController and the
 * SuggestRecyclerAdapter. The presenter reports back through InnerRichMvpView, whose showSuggests
 * feeds the adapter and toggles the list container. Most presenter-backed setters and
 * getController throw IllegalStateException before setProvider, and all view settings survive
 * recreation through the SavedState parcel.
 */
package com.yandex.suggest.richview.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.Dimension;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StyleRes;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.yandex.suggest.InflateExceptionLogger;
import com.yandex.suggest.SearchContext;
import com.yandex.suggest.SuggestFontProvider;
import com.yandex.suggest.SuggestProvider;
import com.yandex.suggest.SuggestProviderInternal;
import com.yandex.suggest.SuggestViewConfiguration;
import com.yandex.suggest.SuggestsContainer;
import com.yandex.suggest.adapter.DiffCallbackProvider;
import com.yandex.suggest.adapter.SuggestHighlighter;
import com.yandex.suggest.adapter.SuggestViewActionListener;
import com.yandex.suggest.adapter.SuggestsAttrsProvider;
import com.yandex.suggest.ads.AdsConfiguration;
import com.yandex.suggest.div.DivConfiguration;
import com.yandex.suggest.enrichmentcontext.EnrichmentContextConfiguration;
import com.yandex.suggest.fact.FactConfiguration;
import com.yandex.suggest.image.SuggestImageLoader;
import com.yandex.suggest.model.BaseSuggest;
import com.yandex.suggest.model.FullSuggest;
import com.yandex.suggest.model.NavigationSuggest;
import com.yandex.suggest.mvp.OmniboxMvpView;
import com.yandex.suggest.mvp.RichMvpView;
import com.yandex.suggest.mvp.RichViewPresenter;
import com.yandex.suggest.mvp.SuggestPosition;
import com.yandex.suggest.mvp.SuggestState;
import com.yandex.suggest.mvp.omniurl.OmniUrlProvider;
import com.yandex.suggest.mvp.omniurl.OmniUrlSuggestControllerFactory;
import com.yandex.suggest.richnav.RichNavsConfiguration;
import com.yandex.suggest.richview.R;
import com.yandex.suggest.richview.adapters.BoldQuerySubstringInSuggestHighlighter;
import com.yandex.suggest.richview.adapters.NoHighlightSuggestHighlighter;
import com.yandex.suggest.richview.adapters.arrowstrategy.ArrowShowForInsertableStrategy;
import com.yandex.suggest.richview.adapters.arrowstrategy.CompositeArrowShowStrategy;
import com.yandex.suggest.richview.adapters.arrowstrategy.InsertArrowShowStrategy;
import com.yandex.suggest.richview.adapters.arrowstrategy.InsertArrowShowStrategyByTypeFactory;
import com.yandex.suggest.richview.adapters.arrowstrategy.NoArrowShowStrategy;
import com.yandex.suggest.richview.adapters.arrowstrategy.OmniUrlArrowShowStrategy;
import com.yandex.suggest.richview.adapters.holders.WordsViewHolder;
import com.yandex.suggest.richview.adapters.recycler.SourcesItemDecoration;
import com.yandex.suggest.richview.adapters.recycler.SuggestDeleteHelper;
import com.yandex.suggest.richview.adapters.recycler.SuggestRecyclerAdapter;
import com.yandex.suggest.richview.decorations.DividerItemDecoration;
import com.yandex.suggest.richview.decorations.GroupsSpacingDecoration;
import com.yandex.suggest.richview.horizontal.SuggestDiffCallbackProvider;
import com.yandex.suggest.richview.view.floating.FloatingLayoutManager;
import com.yandex.suggest.turbo.TurboAppConfiguration;
import com.yandex.suggest.utils.BitwiseUtils;
import com.yandex.suggest.utils.Log;
import com.yandex.suggest.utils.ViewUtils;
import com.yandex.suggest.word.WordConfiguration;

import java.util.Arrays;

/**
 * The children are always rebuilt by rebuildViews: a FrameLayout holding the RecyclerView and
 * ShadowView, plus a weighted BackgroundView placed after or before it depending on
 * isLayoutReversed.
 */
public class SuggestRichView extends LinearLayout {
    /**
     * Fallback start padding, used in readAttributes when the list style gives no
     * suggest_leftPadding.
     */
    @DimenRes
    private static final int itemPaddingLeftRes = R.dimen.suggest_richview_item_padding_left;
    /**
     * Fallback horizontal padding, used in readAttributes when the list style gives no
     * suggest_rightPadding.
     */
    @DimenRes
    private static final int itemPaddingRightRes = R.dimen.suggest_richview_item_padding_right;
    /**
     * Fallback for the icon size, used when the list style has no suggest_textSize.
     */
    @DimenRes
    private static final int textSizeRes = R.dimen.suggest_richview_text_size;

    /**
     * Client strategy used until another one is set; setInsertArrowShowStrategyInner always wraps
     * it after the built-in strategies.
     */
    private static final InsertArrowShowStrategy defaultArrowStrategy = NoArrowShowStrategy.getInstance();
    /**
     * Highlighter for highlightType 2, and the fallback that setHighlightType uses for any unknown
     * type code.
     */
    @NonNull
    private static final SuggestHighlighter defaultHighlighter = BoldQuerySubstringInSuggestHighlighter.getPrefixHighlighter();

    /**
     * Created once in setProvider. Several setters test it for null to decide whether the adapter
     * and delete helper already exist.
     */
    @Nullable
    private RichViewController controller;
    /**
     * Created in setProvider before controller; checkPresenter throws while it is still null.
     */
    @Nullable
    private RichViewPresenter presenter;

    /**
     * Vertical scrolling is off unless setScrollable or the scrollable attribute turns it on;
     * horizontal scrolling is always off.
     */
    private SuggestsLayoutManager layoutManager;
    @NonNull
    private RecyclerView recyclerView;
    @NonNull
    private ShadowView shadowView;
    @NonNull
    private BackgroundView backgroundView;
    /**
     * Holds the RecyclerView and ShadowView. It starts GONE and becomes visible only when
     * showSuggests receives a non-empty container.
     */
    @NonNull
    private FrameLayout recyclerContainer;

    /**
     * Read by createRecyclerAdapter and createImageLoader. Both run only from setProvider, so a
     * configuration applied later does not reach them.
     */
    @Nullable
    private SuggestViewConfiguration viewConfiguration;

    /**
     * Built in setProvider from the word padding, spacing and line values held at that moment.
     */
    @NonNull
    private SuggestViewHolderProviderCompatFactory viewHolderFactory;

    /**
     * The divider or spacing decoration currently on the RecyclerView. It is kept so
     * updateItemDecoration can remove it before adding its replacement; without that, decorations
     * would pile up.
     */
    @Nullable
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Receives the omnibox callbacks from InnerRichMvpView; while it is null those callbacks do
     * nothing, and handleNavigation returns false.
     */
    @Nullable
    private OmniboxMvpView omniboxMvpView;

    /**
     * Last style applied by applyStyleRes, which skips a style equal to this one. It starts at 0,
     * so any nonzero style is applied the first time.
     */
    @StyleRes
    private int styleRes;
    /**
     * Only SuggestDiffCallbackProvider instances are stored here; applyDiffCallbackProvider logs
     * any other type and ignores it.
     */
    @Nullable
    private SuggestDiffCallbackProvider diffCallbackProvider;

    /**
     * Passed to the presenter as its position limit. readAttributes resets a negative styled value
     * to 5.
     */
    private int textSuggestsMaxCount = 5;
    private boolean wordSuggestsScrollable = false;
    /**
     * The setter rejects values below 1 with a warning. The adapter only learns of a change after
     * setProvider.
     */
    private int wordSuggestsMaxLines = 1;

    /**
     * Forwarded to the adapter as its compact-mode flag.
     */
    private boolean showIcons;
    private boolean showSuggestDividers;
    private boolean wordSuggestsDividersOnly;
    private boolean showShadow;

    /**
     * Compared by reference in setCustomSourcesColorsBundle, so passing an equal but different
     * Bundle still replaces the decoration.
     */
    @Nullable
    private Bundle customSourcesColors;
    /**
     * Decoration built from customSourcesColors; it is removed and re-created whenever that Bundle
     * changes.
     */
    @Nullable
    private SourcesItemDecoration sourcesDecoration;

    /**
     * Used directly by the layout manager's reverse layout. It also picks the item type and
     * background side when omniboxPosition is 0.
     */
    private boolean reverse = false;
    // 0 = auto (chosen by reverse), 1 = top, 2 = bottom
    private int omniboxPosition = 0;
    /**
     * Mirrored into SuggestsLayoutManager.canScrollVertically.
     */
    private boolean scrollable = false;
    /**
     * When true, showSuggests scrolls to position 0 after each update.
     */
    private boolean autoScrollOnLayout = true;
    /**
     * Codes handled by setHighlightType: 0 is no highlight, 1 is contains, 2 is prefix, and 4 is a
     * client highlighter. Any other code is turned into 2.
     */
    private int highlightType;
    @NonNull
    private SuggestHighlighter suggestHighlighter;

    /**
     * Shared with the layout manager, adapter, image loader and divider decoration. It holds
     * density, paddings, icon size, style and item type, and its state is parcelled with the view.
     */
    @NonNull
    private final SuggestsAttrsProviderImpl attrsProvider;

    @NonNull
    private SuggestRecyclerAdapter recyclerAdapter;
    /**
     * The same object is handed to the presenter in setProvider. Configuration getters read it
     * even before a provider exists, and onRestoreInstanceState replaces it.
     */
    @NonNull
    private SuggestState suggestState;
    /**
     * Created in setProvider with the RecyclerView; setDeleteMethods forwards mode changes to it.
     */
    @NonNull
    private SuggestDeleteHelper deleteHelper;
    /**
     * The single listener installed through addOnLayoutChangeListener. It is attached to the
     * RecyclerView, and the next call detaches it.
     */
    @Nullable
    private View.OnLayoutChangeListener layoutChangeListener;


    /**
     * When bit 1073741824 is set, the value only records that a client strategy was supplied.
     * Other values select a built-in strategy through InsertArrowShowStrategyByTypeFactory.
     */
    private int insertArrowShowStrategyType = 0;
    @NonNull
    private InsertArrowShowStrategy insertArrowShowStrategy = defaultArrowStrategy;
    /**
     * Delete mode code passed to SuggestDeleteHelper.setDeleteMode; the default is 2.
     */
    private int deleteMethods;

    // Separate paddings for word suggests
    private int wordHorizontalPadding = 0;
    /**
     * Pixel values read from the word style; readAttributes clamps negatives to 0.
     */
    private int wordTopPadding = 0;
    private int wordBottomPadding = 0;

    /**
     * Word spacings in pixels, passed unchanged into WordsViewHolder.Params.
     */
    private int wordHorizontalSpacing = 0;
    private int wordVerticalSpacing = 0;
    /**
     * Integer.MIN_VALUE stays when the word style has no wordSuggests_wordHorizontalPadding, and
     * is passed as is to WordsViewHolder.Params.
     */
    private int wordInnerHorizontalPadding = Integer.MIN_VALUE;

    /**
     * Gap in pixels used by GroupsSpacingDecoration, which replaces the dividers when
     * showSuggestDividers is false.
     */
    private int groupsSpacing = 0;

    /**
     * Read with getDimensionPixelSize and applied as the RecyclerView's top padding in initViews.
     */
    @Dimension(unit = Dimension.DP)
    private int listPaddingTop;
    /**
     * Read with getDimensionPixelSize and applied as the RecyclerView's bottom padding in
     * initViews.
     */
    @Dimension(unit = Dimension.DP)
    private int listPaddingBottom;

    /**
     * Reads the shared state, so it works before setProvider as well as after.
     */
    @NonNull
    public FactConfiguration getFactConfiguration() {
        return suggestState.getFactConfiguration();
    }

    /**
     * When the attribute is absent, the current configuration is left as it is.
     */
    private void applyFactSuggests(@NonNull final TypedArray attributes) {
        // During construction presenter is null, so setShowFactSuggests ends in
        // setFactConfiguration, which writes straight into suggestState.
        if (attributes.hasValue(R.styleable.SuggestRichView_showFactSuggests)) {
            setShowFactSuggests(attributes.getBoolean(R.styleable.SuggestRichView_showFactSuggests, false));
        }
    }

    /**
     * Resolves position 0 through reverse. With 0 and reverse true the item type is 2 (bottom);
     * with 0 and reverse false it is 1 (top); explicit 1 or 2 pass through. The animator and
     * children are then rebuilt because both depend on the side.
     */
    private void applyOmniboxPosition(final int omniboxPosition) {
        int type = omniboxPosition;
        if (type == 0) {
            if (isReverse()) {
                type = 2;
            } else {
                type = 1;
            }
        }
        attrsProvider.setItemType(type);
        updateItemAnimator();
        rebuildViews();
        requestLayout();
    }

    /**
     * Guard for setters that delegate to the presenter; before setProvider they fail fast with
     * this message.
     */
    private void checkPresenter(@Nullable final RichViewPresenter presenter) {
        if (presenter == null) {
            throw new IllegalStateException("Call setProvider() before");
        }
    }

    /**
     * With dividers on, the divider decoration inflates its resources through a
     * ContextThemeWrapper of the current style, so style changes need a new decoration. With
     * dividers off, a plain group-spacing decoration is used.
     */
    @NonNull
    private RecyclerView.ItemDecoration getSuggestsDividersDecoration() {
        if (showSuggestDividers) {
            final Context themeWrapperContext = new ContextThemeWrapper(getContext(), attrsProvider.getStyleRes());
            final LayoutInflater inflater = LayoutInflater.from(themeWrapperContext);
            return new DividerItemDecoration(inflater, recyclerView, layoutManager, wordSuggestsDividersOnly);
        } else {
            return new GroupsSpacingDecoration(layoutManager, groupsSpacing);
        }
    }


    /**
     * Uses the library's own style resource as the default style for all attributes.
     */
    public SuggestRichView(@NonNull final Context context) {
        this(context, null, R.style.SuggestRichview);
    }

    public SuggestRichView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, R.style.SuggestRichview);
    }

    /**
     * Field defaults are assigned before readAttributes because the attribute reads use them as
     * fallbacks. initViews runs last because it consumes the values read.
     */
    public SuggestRichView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.attrsProvider = new SuggestsAttrsProviderImpl();
        this.highlightType = 2;
        this.suggestHighlighter = defaultHighlighter;
        this.showIcons = false;
        this.showSuggestDividers = true;
        this.wordSuggestsDividersOnly = false;
        this.showShadow = true;
        this.deleteMethods = 2;
        // The style is set only in attrsProvider; the styleRes field stays 0, so a later
        // applyConfiguration with any nonzero style is not skipped.
        this.attrsProvider.setStyleRes(R.style.SuggestRichviewStyleDefault);

        suggestState = new SuggestState();

        // Without this, the framework would not call onSaveInstanceState for this view.
        setSaveEnabled(true);

        readAttributes(context, attrs, defStyleAttr);
        initViews(context, attrs, defStyleAttr);
    }

    /**
     * An explicit position wins over reverse. For example, omniboxPosition 1 with reverse true
     * gives false, and 0 with reverse true gives true.
     */
    private boolean isLayoutReversed() {
        if (omniboxPosition == 0) {
            return reverse;
        }
        return omniboxPosition == 2;
    }

    /**
     * The *InLayout add and remove methods skip the layout requests that addView and removeView
     * make. Callers that change geometry call requestLayout themselves.
     */
    private void rebuildViews() {
        removeAllViewsInLayout();

        layoutManager.setReverseLayout(reverse);
        // Setting the adapter again makes the RecyclerView drop and rebind its item views.
        recyclerView.setAdapter(recyclerAdapter);

        recyclerContainer.removeAllViewsInLayout();
        // The RecyclerView is added first and the ShadowView second, so the shadow is drawn above
        // the list inside the FrameLayout.
        recyclerContainer.addView(recyclerView);
        recyclerContainer.addView(shadowView);

        addViewInLayout(recyclerContainer, getChildCount(), generateDefaultLayoutParams());

        addBackgroundView();
    }

    /**
     * Reversed layouts run without an item animator; other layouts get a new DefaultItemAnimator
     * each time.
     */
    private void updateItemAnimator() {
        if (isLayoutReversed()) {
            recyclerView.setItemAnimator(null);
        } else {
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * Order matters: the insertable and omni-URL strategies are consulted before the client
     * strategy. Before setProvider only the field changes, and createRecyclerAdapter picks it up
     * later.
     */
    private void setInsertArrowShowStrategyInner(@NonNull final InsertArrowShowStrategy strategy) {
        insertArrowShowStrategy = new CompositeArrowShowStrategy(Arrays.asList(
                ArrowShowForInsertableStrategy.getInstance(),
                new OmniUrlArrowShowStrategy(),
                // Client strategy is last
                strategy
        ));
        if (controller != null) {
            recyclerAdapter.setArrowStrategy(insertArrowShowStrategy);
        }
    }

    /**
     * A height of 0 with weight 1 makes the background take whatever vertical space the list
     * leaves. In a reversed layout it goes to index 0, above the list; otherwise it goes after it.
     */
    private void addBackgroundView() {
        final LayoutParams backgroundViewLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        backgroundViewLayoutParams.weight = 1.0f;

        final boolean isReversed = isLayoutReversed();
        shadowView.setAtBottom(isReversed);
        backgroundView.setAtBottom(isReversed);

        addViewInLayout(backgroundView, !isReversed ? getChildCount() : 0, backgroundViewLayoutParams);
    }

    /**
     * Converts with the display metrics and truncates. For example, 10 dp at density 2.625 gives
     * 26.25, which becomes 26 px.
     */
    @Dimension(unit = Dimension.PX)
    @UiThread
    private int dpToPixels(final int unit, @Dimension final float dp) {
        return (int) TypedValue.applyDimension(unit, dp, getResources().getDisplayMetrics());
    }

    /**
     * Builds the adapter from the current highlighter, icon flag and arrow strategy. The setters
     * that change these later push them to this adapter directly.
     */
    @NonNull
    private SuggestRecyclerAdapter createRecyclerAdapter(@NonNull final SuggestProviderInternal provider,
                                                         @NonNull final SuggestViewHolderProviderCompatFactory viewHolderProviderFactory,
                                                         @NonNull final InflateExceptionLogger inflateExceptionLogger) {
        final SuggestViewActionListener viewActionListener = new SuggestViewActionListener() {
            // Actions 1 and 2 remove the row only when the suggest reports itself deletable. The
            // container is hidden when the removal leaves the list empty, before the presenter
            // handles the action.
            private void updateSuggestsVisibility(@NonNull final BaseSuggest suggest,
                                                  @NonNull final SuggestPosition position,
                                                  int action) {
                // actions 2 and 1 remove the suggest from the list
                final boolean isDeleteAction = action == 2
                        || action == 1;
                if (isDeleteAction && suggest.isDeletable()) {
                    recyclerAdapter.removeItem(position.getRow());
                    ViewUtils.setVisible(recyclerContainer, recyclerAdapter.getItemCount() > 0);
                }
            }

            @Override
            public void onSuggestAction(@NonNull final BaseSuggest suggest,
                                        @NonNull final SuggestPosition position,
                                        int suggestAction) {
                updateSuggestsVisibility(suggest, position, suggestAction);
                // presenter is already non-null here, because the adapter is created in
                // setProvider after the presenter.
                presenter.handleSuggestAction(suggest, position, suggestAction);
            }
        };
        final SuggestImageLoader imageLoader = createImageLoader(provider);
        // The font comes from the provider's parameters, not from the view's styled attributes.
        final SuggestFontProvider fontProvider = provider.getParameters().fontProvider;

        // The view holder provider is chosen from viewConfiguration, which may still be null if
        // applyConfiguration was not called first.
        return new SuggestRecyclerAdapter(fontProvider, suggestHighlighter,
                viewHolderProviderFactory.getProvider(viewConfiguration),
                imageLoader, attrsProvider, viewActionListener, showIcons,
                viewHolderProviderFactory.getParams(), insertArrowShowStrategy,
                diffCallbackProvider, inflateExceptionLogger);
    }

    /**
     * Snapshots the eight word-layout fields in the order WordsViewHolder.Params expects.
     */
    @NonNull
    private SuggestViewHolderProviderCompatFactory createViewHolderFactory() {
        final WordsViewHolder.Params wordViewParams = new WordsViewHolder.Params(
                wordSuggestsScrollable,
                wordSuggestsMaxLines,
                wordHorizontalSpacing,
                wordVerticalSpacing,
                wordInnerHorizontalPadding,
                wordHorizontalPadding,
                wordTopPadding,
                wordBottomPadding
        );
        return new SuggestViewHolderProviderCompatFactory(wordViewParams);
    }

    /**
     * Resolves richviewBackgroundColor from the given style and falls back to transparent when it
     * is absent.
     */
    @ColorInt
    private int getBackgroundColor(@StyleRes int styleRes) {
        final ThemeAttrsRetriever retriever =
                ThemeAttrsRetriever.create(getContext(), styleRes);
        return retriever.getColor(R.styleable.SuggestRichviewStyle_richviewBackgroundColor,
                Color.TRANSPARENT);
    }

    @NonNull
    private SuggestImageLoader createImageLoader(@NonNull SuggestProviderInternal provider) {
        // The loader receives viewConfiguration and attrsProvider as they stand when setProvider
        // runs.
        return SsdkSuggestImageLoaderFactory.create(getContext(), viewConfiguration, provider, attrsProvider);
    }

    /**
     * Returns true only when all eight library style attributes resolve to a nonzero resource id
     * in the theme. A null theme, any missing attribute or any exception counts as no custom
     * theme.
     */
    private static boolean hasCustomTheme(@Nullable Resources.Theme theme) {
        if (theme == null) {
            return false;
        }

        final int[] ids = new int[]{
                R.attr.SuggestRichview_Divider,
                R.attr.SuggestRichview_Cross,
                R.attr.SuggestRichview_GroupTitle_Item,
                R.attr.SuggestRichview_List,
                R.attr.SuggestRichview_Word,
                R.attr.SuggestRichview_Word_Item,
                R.attr.SuggestRichview_Word_Item_Text,
                R.attr.SuggestRichview_Word_List,
        };
        final TypedArray ta = theme.obtainStyledAttributes(ids);
        try {
            // The first zero id ends the check with false; the finally block still recycles the
            // array.
            for (int idx = 0; idx < ta.length(); idx++) {
                if (ta.getResourceId(idx, 0) == 0) {
                    return false;
                }
            }
        } catch (Exception ignored) { // Something is broken, we didn't detect any custom theme
            return false;
        } finally {
            // Runs on every exit path, including the early returns, so the TypedArray is always
            // returned to the pool.
            ta.recycle();
        }
        return true;
    }

    /**
     * Reads the same styleable three times with different default style resources: general flags,
     * then word layout, then list layout. Each pass uses the values already in the fields as
     * fallbacks, so the constructor defaults apply.
     */
    private void readAttributes(@NonNull final Context context, @Nullable final AttributeSet attrs,
                                final int defStyleAttr) {
        if (!hasCustomTheme(context.getTheme())) {
            // Without a full custom theme, the library theme is set on the passed context itself,
            // so the style references used below resolve.
            context.setTheme(R.style.SuggestRichview);
        }

        // The library's general style fills in attributes missing from both the XML and
        // defStyleAttr.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuggestRichView, defStyleAttr, R.style.SuggestRichview_RichView);
        try {
            reverse = a.getBoolean(R.styleable.SuggestRichView_reverse, false);
            scrollable = a.getBoolean(R.styleable.SuggestRichView_scrollable, false);
            autoScrollOnLayout = a.getBoolean(R.styleable.SuggestRichView_autoScrollOnLayout, true);
            showIcons = a.getBoolean(R.styleable.SuggestRichView_showIcons, showIcons);
            showSuggestDividers = a.getBoolean(R.styleable.SuggestRichView_showSuggestDividers, showSuggestDividers);
            // Goes through the fact-configuration setter only when the attribute is present,
            // leaving the default configuration otherwise.
            applyFactSuggests(a);
            textSuggestsMaxCount = a.getInteger(R.styleable.SuggestRichView_textSuggestsMaxCount, textSuggestsMaxCount);
            showShadow = a.getBoolean(R.styleable.SuggestRichView_showShadow, showShadow);
            highlightType = a.getInteger(R.styleable.SuggestRichView_highlightType, highlightType);
            deleteMethods = a.getInteger(R.styleable.SuggestRichView_deleteMethods, deleteMethods);
            // This default is 0, not the current field, so styling always decides the starting
            // arrow strategy type.
            insertArrowShowStrategyType = a.getInteger(R.styleable.SuggestRichView_insertArrowShowStrategyType, 0);

            // History flags go straight into the shared state, which the presenter receives in
            // setProvider.
            suggestState.setWriteSearchHistory(a.getBoolean(R.styleable.SuggestRichView_writeHistory, false));
            suggestState.setShowSearchHistory(a.getBoolean(R.styleable.SuggestRichView_showHistory, true));
        } finally {
            a.recycle();
        }

        // Same styleable, but the defaults come from the word style, so word-specific values can
        // differ from the general ones.
        a = context.obtainStyledAttributes(attrs, R.styleable.SuggestRichView, defStyleAttr, R.style.SuggestRichview_RichView_Words);
        try {
            wordHorizontalPadding = a.getDimensionPixelSize(R.styleable.SuggestRichView_wordSuggests_horizontalPadding, wordHorizontalPadding);
            wordTopPadding = a.getDimensionPixelSize(R.styleable.SuggestRichView_wordSuggests_topPadding, wordTopPadding);
            wordBottomPadding = a.getDimensionPixelSize(R.styleable.SuggestRichView_wordSuggests_bottomPadding, wordBottomPadding);

            wordSuggestsScrollable = a.getBoolean(R.styleable.SuggestRichView_wordSuggests_scrollable, wordSuggestsScrollable);
            wordSuggestsMaxLines = a.getInt(R.styleable.SuggestRichView_wordSuggests_maxLines, wordSuggestsMaxLines);
            wordSuggestsDividersOnly = a.getBoolean(R.styleable.SuggestRichView_enableWordSuggestsDividersOnly, wordSuggestsDividersOnly);

            wordHorizontalSpacing = a.getDimensionPixelSize(R.styleable.SuggestRichView_wordSuggests_horizontalSpacing, wordHorizontalSpacing);
            wordVerticalSpacing = a.getDimensionPixelSize(R.styleable.SuggestRichView_wordSuggests_verticalSpacing, wordVerticalSpacing);
            wordInnerHorizontalPadding = a.getDimensionPixelSize(R.styleable.SuggestRichView_wordSuggests_wordHorizontalPadding, wordInnerHorizontalPadding);
        } finally {
            a.recycle();
        }

        a = context.obtainStyledAttributes(attrs, R.styleable.SuggestRichView, defStyleAttr, R.style.SuggestRichview_RichView_List);
        final Resources resources = context.getResources();
        // Density and scaled density are stored before the list pass; both come from the display
        // metrics and not from styling.
        attrsProvider.setDensity(resources.getDisplayMetrics().density);
        attrsProvider.setIconScale(resources.getDisplayMetrics().scaledDensity);
        try {
            listPaddingTop = a.getDimensionPixelSize(R.styleable.SuggestRichView_suggest_topPadding, 0);
            listPaddingBottom = a.getDimensionPixelSize(R.styleable.SuggestRichView_suggest_bottomPadding, 0);

            groupsSpacing = a.getDimensionPixelSize(R.styleable.SuggestRichView_suggest_groupsSpacing, 0);

            // The XML leftPadding and rightPadding become the start and horizontal paddings, with
            // the dimension resources above as fallbacks.
            attrsProvider.setStartPadding(a.getDimensionPixelSize(R.styleable.SuggestRichView_suggest_leftPadding, resources.getDimensionPixelSize(itemPaddingLeftRes)));
            attrsProvider.setHorizontalPadding(a.getDimensionPixelSize(R.styleable.SuggestRichView_suggest_rightPadding, resources.getDimensionPixelSize(itemPaddingRightRes)));

            // suggest_textSize is stored as the icon size in pixels.
            attrsProvider.setIconSize(a.getDimensionPixelSize(R.styleable.SuggestRichView_suggest_textSize, resources.getDimensionPixelSize(textSizeRes)));

            // End padding comes only from the dimension resource, with no styled override.
            attrsProvider.setEndPadding(resources.getDimensionPixelSize(R.dimen.suggest_richview_item_padding_right_text));
        } finally {
            a.recycle();
        }

        // Negative word paddings are clamped to 0, for example -4 becomes 0.
        if (wordHorizontalPadding < 0) {
            wordHorizontalPadding = 0;
        }

        if (wordTopPadding < 0) {
            wordTopPadding = 0;
        }

        if (wordBottomPadding < 0) {
            wordBottomPadding = 0;
        }

        // A negative maximum count falls back to 5, for example -1 becomes 5; 0 is kept.
        if (textSuggestsMaxCount < 0) {
            textSuggestsMaxCount = 5;
        }
    }

    /**
     * Uses the values from readAttributes to build the layout manager, list, shadow, container and
     * background, then installs them through rebuildViews.
     */
    void initViews(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        // super is called directly because the overridden setOrientation always throws.
        super.setOrientation(LinearLayout.VERTICAL);

        layoutManager = new SuggestsLayoutManager(context, attrsProvider);
        layoutManager.setScrollEnabled(scrollable);
        // The RecyclerView is built with the same attrs and default style as this view, so XML
        // attributes also reach it.
        recyclerView = new RecyclerView(context, attrs, defStyleAttr);
        recyclerView.setId(R.id.suggest_richview_main_recycler_view);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // Only the vertical list paddings are applied here; horizontal item padding goes through
        // attrsProvider.
        recyclerView.setPadding(0, listPaddingTop, 0, listPaddingBottom);
        SingleScrollDirectionEnforcer.attach(recyclerView);

        // Must come after the RecyclerView exists; it reads omniboxPosition and reverse as set by
        // readAttributes.
        updateItemAnimator();

        shadowView = new ShadowView(context, attrs, defStyleAttr);
        shadowView.setShadowEnabled(showShadow);

        recyclerContainer = new FrameLayout(context, attrs, defStyleAttr);
        // Hidden until showSuggests receives non-empty data.
        recyclerContainer.setVisibility(View.GONE);

        backgroundView = new BackgroundView(context, attrs, defStyleAttr);
        backgroundView.setId(R.id.suggest_richview_background_view);

        // The view's own background is transparent; applyStyleRes colors the background view and
        // the list instead.
        setBackgroundColor(0);

        // Installs the first decoration before rebuildViews adds the RecyclerView to the
        // hierarchy.
        updateItemDecoration();

        // Runs while controller is null, so it only fixes the highlighter and normalizes unknown
        // type codes to 2.
        setHighlightType(highlightType);
        // Wraps the styled strategy type in the composite strategy before any adapter exists.
        setInsertArrowShowStrategyType(insertArrowShowStrategyType);

        rebuildViews();
    }

    /**
     * The scroll state is saved, the adapter is re-set so rows rebind with the new style, and then
     * the scroll state is restored. The decoration is rebuilt because dividers inflate with the
     * style.
     */
    private void applyStyleRes(@StyleRes final int styleRes) {
        if (styleRes == this.styleRes) {
            return;
        }
        this.styleRes = styleRes;
        this.attrsProvider.setStyleRes(styleRes);

        final int backgroundColor = getBackgroundColor(styleRes);
        backgroundView.setColor(backgroundColor);
        recyclerView.setBackgroundColor(backgroundColor);

        final Parcelable state = layoutManager.onSaveInstanceState();
        recyclerView.setAdapter(recyclerAdapter);
        layoutManager.onRestoreInstanceState(state);
        updateItemDecoration();
    }

    /**
     * Removes the previous decoration before adding the new one, so exactly one divider or spacing
     * decoration stays installed.
     */
    private void updateItemDecoration() {
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }

        itemDecoration = getSuggestsDividersDecoration();
        recyclerView.addItemDecoration(itemDecoration);
    }

    /**
     * The diff provider is applied before the style, because applyStyleRes re-sets the adapter.
     * viewConfiguration is only read by setProvider.
     */
    public void applyConfiguration(@NonNull SuggestViewConfiguration viewConfiguration) {
        this.viewConfiguration = viewConfiguration;
        applyDiffCallbackProvider(viewConfiguration.diffCallbackProvider);
        applyStyleRes(viewConfiguration.styleResId);
    }

    @Nullable
    @UiThread
    public SuggestViewConfiguration getConfiguration() {
        return viewConfiguration;
    }

    /**
     * A null provider keeps the current one. A provider of another type is logged with an
     * IllegalArgumentException and ignored, not thrown.
     */
    private void applyDiffCallbackProvider(@Nullable DiffCallbackProvider diffCallbackProvider) {
        if (diffCallbackProvider == null) {
            return;
        }
        if (diffCallbackProvider instanceof SuggestDiffCallbackProvider) {
            this.diffCallbackProvider = (SuggestDiffCallbackProvider) diffCallbackProvider;
        } else {
            Log.error("[SSDK:SuggestRichView]", "Wrong type of DiffCallbackProvider. Use inheritor of SuggestDiffCallbackProvider instead.", new IllegalArgumentException());
        }
    }

    /**
     * Clears the controller's query when the view leaves the window, if a provider was set.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (controller != null) {
            controller.setQuery("");
        }
    }

    /**
     * The listener goes on the RecyclerView, not on this layout. Adding a second one through this
     * method detaches the first.
     */
    @Override
    public void addOnLayoutChangeListener(@NonNull View.OnLayoutChangeListener listener) {
        recyclerView.removeOnLayoutChangeListener(layoutChangeListener);
        layoutChangeListener = listener;
        recyclerView.addOnLayoutChangeListener(listener);
    }

    /**
     * Only this view thaws its state; children such as the RecyclerView do not restore their own,
     * since everything needed travels in SavedState.
     */
    @Override
    protected void dispatchRestoreInstanceState(@NonNull SparseArray<Parcelable> container) {
        dispatchThawSelfOnly(container);
    }

    /**
     * Only this view freezes its state, mirroring dispatchRestoreInstanceState, so child state is
     * not written into the container.
     */
    @Override
    protected void dispatchSaveInstanceState(@NonNull SparseArray<Parcelable> container) {
        dispatchFreezeSelfOnly(container);
    }

    /**
     * setDeleteMethods and setCustomSourcesColorsBundle throw IllegalStateException when no
     * provider is set, so this path needs setProvider to have run first.
     */
    @Override
    protected void onRestoreInstanceState(@NonNull Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // The restored state replaces the field, and the presenter, if present, applies it too.
        suggestState = ss.getSuggestState();
        if (presenter != null) {
            presenter.applyState(ss.getSuggestState());
        }

        setShowIcons(ss.isShowIcons());
        setShowSuggestDividers(ss.isShowSuggestDividers(), ss.isWordSuggestsDividersOnly());
        setDeleteMethods(ss.getDeleteMethods());
        setCustomSourcesColorsBundle(ss.getCustomSourcesColors());
        setScrollable(ss.isScrollable());
        setAutoScrollOnLayout(ss.isAutoScrollOnLayout());
        setInsertArrowShowStrategyType(ss.getInsertArrowShowStrategyType());

        // The attrs provider state is restored last, after the setters above.
        attrsProvider.restoreState(ss.attrsState);
    }

    @Override
    @NonNull
    protected Parcelable onSaveInstanceState() {
        // The field order here must match the SavedState constructor's parameters.
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, suggestState, showIcons, wordSuggestsScrollable,
                wordSuggestsMaxLines, showSuggestDividers, wordSuggestsDividersOnly, deleteMethods,
                customSourcesColors, scrollable, autoScrollOnLayout, insertArrowShowStrategyType,
                attrsProvider.saveState());
    }

    /**
     * Jumps to the first adapter position without animation.
     */
    @UiThread
    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    public boolean isReverse() {
        return reverse;
    }

    /**
     * Only available after setProvider; otherwise it throws with guidance.
     */
    @NonNull
    @UiThread
    public RichViewController getController() {
        if (controller == null) {
            throw new IllegalStateException("Call setProvider(SuggestProvider) before getController()");
        }
        return controller;
    }

    /**
     * Removes the listener from the RecyclerView, where addOnLayoutChangeListener installed it.
     */
    @Override
    public void removeOnLayoutChangeListener(@NonNull View.OnLayoutChangeListener listener) {
        recyclerView.removeOnLayoutChangeListener(listener);
    }

    /**
     * Needs a provider. A configuration equal to the one in suggestState is ignored, so the
     * presenter is not called.
     */
    public void setAdsConfiguration(@NonNull final AdsConfiguration adsConfiguration) {
        checkPresenter(presenter);
        if (adsConfiguration.equals(suggestState.getAdsConfiguration())) {
            return;
        }
        presenter.setAdsConfiguration(adsConfiguration);
    }

    @NonNull
    public AdsConfiguration getAdsConfiguration() {
        // Reads the shared state, so it also works before setProvider.
        return suggestState.getAdsConfiguration();
    }

    /**
     * Set whether to scroll to top when new suggests are shown.
     * By default, it enabled, and it will always scroll to top.
     *
     * @param autoScrollOnLayout flag for scrolling to top of the list
     */
    @UiThread
    public void setAutoScrollOnLayout(boolean autoScrollOnLayout) {
        this.autoScrollOnLayout = autoScrollOnLayout;
    }

    public void setBackgroundClickListener(@Nullable final OnClickListener listener) {
        // Clicks on the filler area below or above the list go to this listener.
        backgroundView.setOnClickListener(listener);
    }

    public void setBackgroundType(final int style) {
        backgroundView.setBackgroundType(style);
    }

    /**
     * Needs a provider. A different Bundle reference replaces the old sources decoration; null
     * just removes it. The children are then rebuilt and laid out again.
     */
    @UiThread
    public void setCustomSourcesColorsBundle(@Nullable final Bundle customSourcesColors) {
        if (controller == null) {
            throw new IllegalStateException("Call setProvider(SuggestProvider) before");
        }
        if (this.customSourcesColors != customSourcesColors) {
            if (sourcesDecoration != null) {
                recyclerView.removeItemDecoration(sourcesDecoration);
            }
            this.customSourcesColors = customSourcesColors;
            if (customSourcesColors != null) {
                sourcesDecoration = new SourcesItemDecoration(customSourcesColors);
                recyclerView.addItemDecoration(sourcesDecoration);
            }
            rebuildViews();
            requestLayout();
        }
    }

    /**
     * Needs a provider, since deleteHelper is created in setProvider. The mode is forwarded only
     * when it changes.
     */
    @UiThread
    public void setDeleteMethods(final int deleteMethods) {
        if (controller == null) {
            throw new IllegalStateException("Call setProvider(SuggestProvider) before");
        }

        if (deleteMethods != this.deleteMethods) {
            deleteHelper.setDeleteMode(deleteMethods);
            this.deleteMethods = deleteMethods;
        }
    }

    @UiThread
    public int getDeleteMethods() {
        return deleteMethods;
    }

    /**
     * Delegates to the presenter, which requires setProvider first.
     */
    public void setDivConfiguration(@NonNull final DivConfiguration divConfiguration) {
        checkPresenter(presenter);
        presenter.setDivConfiguration(divConfiguration);
    }

    /**
     * Delegates to the presenter, which requires setProvider first.
     */
    public void setEnrichmentContextConfiguration(@NonNull final EnrichmentContextConfiguration enrichmentContextConfiguration) {
        checkPresenter(presenter);
        presenter.setEnrichmentContextConfiguration(enrichmentContextConfiguration);
    }

    /**
     * Works before setProvider by writing to suggestState, which setProvider later passes to the
     * presenter.
     */
    public void setFactConfiguration(@NonNull final FactConfiguration factConfiguration) {
        if (presenter != null) {
            presenter.setFactConfiguration(factConfiguration);
        } else {
            // There is no connection with provider, so use this suggest state.
            suggestState.setFactConfiguration(factConfiguration);
        }
    }

    /**
     * attrsProvider reports whether the spacing changed, and only then is a layout pass requested.
     */
    public void setFloatingViewExtraOffset(@Px final int offset) {
        if (attrsProvider.setVerticalSpacing(offset)) {
            requestLayout();
        }
    }

    /**
     * For example, 7 is stored as 2 with the prefix highlighter, while 4 leaves the current
     * highlighter and skips the adapter update. The adapter is touched only after setProvider.
     */
    @UiThread
    public void setHighlightType(int highlightType) {
        this.highlightType = highlightType;
        switch (highlightType) {
            case 2: {
                suggestHighlighter = BoldQuerySubstringInSuggestHighlighter.getPrefixHighlighter();
                break;
            }
            case 1: {
                suggestHighlighter = BoldQuerySubstringInSuggestHighlighter.getContainsHighlighter();
                break;
            }
            case 0: {
                suggestHighlighter = NoHighlightSuggestHighlighter.INSTANCE;
                break;
            }
            case 4: {
                // custom highlighter is kept as is
                return;
            }
            default: {
                this.highlightType = 2;
                suggestHighlighter = defaultHighlighter;
                break;
            }
        }

        if (controller != null) {
            recyclerAdapter.setHighlighter(suggestHighlighter);
        }
    }

    public int getHighlightType() {
        return highlightType;
    }

    /**
     * The type becomes exactly the client flag, so a saved and restored type keeps the current
     * strategy instead of replacing it with a built-in one.
     */
    public void setInsertArrowShowStrategy(@NonNull InsertArrowShowStrategy newStrategy) {
        // flag of a client-provided strategy
        this.insertArrowShowStrategyType = 1073741824;
        setInsertArrowShowStrategyInner(newStrategy);
    }

    /**
     * Values with bit 1073741824 (1 << 30) set are only recorded. For example, 1073741824 keeps
     * the current strategy, while 0 installs the factory's strategy for type 0.
     */
    @UiThread
    public void setInsertArrowShowStrategyType(int strategyType) {
        this.insertArrowShowStrategyType = strategyType;
        if (!BitwiseUtils.hasFlag(strategyType, 1073741824)) {
            setInsertArrowShowStrategyInner(InsertArrowShowStrategyByTypeFactory.getStrategyByType(strategyType));
        }
    }

    public int getInsertArrowShowStrategyType() {
        return insertArrowShowStrategyType;
    }

    /**
     * The background filler is shown only when the height is not WRAP_CONTENT, since its weight
     * only has space to fill under a bounded height.
     */
    @Override
    public void setLayoutParams(@NonNull final ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        ViewUtils.setVisible(backgroundView, params.height != ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Needs a provider; the presenter receives a controller factory built around the given URL
     * provider.
     */
    @UiThread
    public void setOmniUrlProvider(@NonNull final OmniUrlProvider omniUrlProvider) {
        checkPresenter(presenter);
        presenter.setOmniUrlFactory(new OmniUrlSuggestControllerFactory(omniUrlProvider));
    }

    /**
     * A change of position re-resolves the item type, animator and child order.
     */
    @UiThread
    public void setOmniboxPosition(final int omniboxPosition) {
        if (this.omniboxPosition != omniboxPosition) {
            this.omniboxPosition = omniboxPosition;
            applyOmniboxPosition(this.omniboxPosition);
        }
    }

    /**
     * The layout must stay vertical for the list and filler to stack, so any orientation change is
     * refused.
     */
    @Override
    public void setOrientation(int orientation) {
        throw new IllegalStateException("Custom orientation disabled");
    }

    /**
     * Allowed once per view. The provider must be a SuggestProviderInternal or the cast throws
     * ClassCastException, and the presenter is passed as the adapter's InflateExceptionLogger.
     */
    @UiThread
    public void setProvider(@NonNull final SuggestProvider provider) {
        if (controller != null) {
            throw new IllegalStateException("setProvider() must be called once for one view");
        }

        presenter = new RichViewPresenter(provider, suggestState, new InnerRichMvpView());
        // Values gathered before a provider existed are pushed into the new presenter.
        presenter.setPositionLimit(textSuggestsMaxCount);
        presenter.setAdsConfiguration(suggestState.getAdsConfiguration());
        presenter.setRichNavsConfiguration(suggestState.getRichNavsConfiguration());
        presenter.setFactConfiguration(suggestState.getFactConfiguration());

        controller = new RichViewController(presenter);

        viewHolderFactory = createViewHolderFactory();
        // Built after viewHolderFactory and before deleteHelper, which needs the adapter-backed
        // RecyclerView.
        recyclerAdapter = createRecyclerAdapter((SuggestProviderInternal) provider,
                viewHolderFactory, presenter);

        recyclerView.setAdapter(recyclerAdapter);
        deleteHelper = new SuggestDeleteHelper(getContext(), recyclerView);
        deleteHelper.setDeleteMode(deleteMethods);

        SearchContext searchContext = suggestState.getSearchContext();
        // A search context from restored state is re-applied only when one exists and the
        // controller already holds a query.
        if (searchContext != null && !controller.isQueryEmpty()) {
            controller.applySearchContext(searchContext);
        }
    }

    /**
     * A change of reverse re-resolves through applyOmniboxPosition, which matters only when
     * omniboxPosition is 0.
     */
    @UiThread
    public void setReverse(final boolean reverse) {
        if (this.reverse != reverse) {
            this.reverse = reverse;
            applyOmniboxPosition(omniboxPosition);
        }
    }

    /**
     * Needs a provider; a configuration equal to the stored one is ignored.
     */
    public void setRichNavsConfiguration(@NonNull RichNavsConfiguration configuration) {
        checkPresenter(presenter);
        if (configuration.equals(suggestState.getRichNavsConfiguration())) {
            return;
        }
        presenter.setRichNavsConfiguration(configuration);
    }

    @NonNull
    public RichNavsConfiguration getRichNavsConfiguration() {
        return suggestState.getRichNavsConfiguration();
    }

    @NonNull
    public TurboAppConfiguration getTurboAppConfiguration() {
        return suggestState.getTurboAppConfiguration();
    }

    /**
     * Only a change updates the layout manager; the list then requests layout so the new scroll
     * rule applies.
     */
    @UiThread
    public void setScrollable(boolean scrollable) {
        if (this.scrollable != scrollable) {
            this.scrollable = scrollable;
            layoutManager.setScrollEnabled(scrollable);
            recyclerView.requestLayout();
        }
    }

    /**
     * Copies the current fact configuration and changes only the facts flag.
     */
    @UiThread
    @Deprecated
    public void setShowFactSuggests(boolean showFactSuggests) {
        setFactConfiguration(FactConfiguration.toBuilder(getFactConfiguration()).setFacts(showFactSuggests).build());
    }

    /**
     * Needs a provider; delegates to the presenter's flag setter.
     */
    @UiThread
    @Deprecated
    public void setShowHistory(final boolean showHistory) {
        checkPresenter(presenter);
        presenter.setFlag(showHistory);
    }

    /**
     * The field is always stored; the adapter gets it as its compact-mode flag only after
     * setProvider.
     */
    @UiThread
    public void setShowIcons(boolean showIcons) {
        this.showIcons = showIcons;
        if (controller != null) {
            recyclerAdapter.setCompactMode(showIcons);
        }
    }

    /**
     * Needs a provider; delegates to the presenter's legacy flag.
     */
    @UiThread
    @Deprecated
    public void setShowSearchWordSuggests(final boolean showSearchWordSuggests) {
        checkPresenter(presenter);
        presenter.setLegacyFlag(showSearchWordSuggests);
    }

    /**
     * Only a change toggles the shadow and rebuilds the children.
     */
    @UiThread
    public void setShowShadow(final boolean showShadow) {
        if (this.showShadow != showShadow) {
            this.showShadow = showShadow;
            shadowView.setShadowEnabled(showShadow);
            rebuildViews();
            requestLayout();
        }
    }

    /**
     * The decoration is rebuilt when either flag changes.
     */
    @UiThread
    public void setShowSuggestDividers(boolean showSuggestDividers, boolean wordSuggestsDividersOnly) {
        if (this.showSuggestDividers != showSuggestDividers || this.wordSuggestsDividersOnly != wordSuggestsDividersOnly) {
            this.showSuggestDividers = showSuggestDividers;
            this.wordSuggestsDividersOnly = wordSuggestsDividersOnly;
            updateItemDecoration();
        }

    }

    /**
     * Marks the type as 4, so a later setHighlightType(4) keeps this highlighter.
     */
    public void setSuggestHighlighter(@NonNull final SuggestHighlighter suggestHighlighter) {
        this.highlightType = 4;
        this.suggestHighlighter = suggestHighlighter;
        if (controller != null) {
            recyclerAdapter.setHighlighter(suggestHighlighter);
        }
    }

    /**
     * Please note! This setter will change start padding.
     */
    @UiThread
    public void setSuggestPaddingLeft(@Dimension(unit = Dimension.DP) float padding) {
        // The dp value becomes pixels; the rows are rebound only when the padding actually changed
        // and an adapter exists.
        int paddingInPixels = dpToPixels(TypedValue.COMPLEX_UNIT_DIP, padding);
        if (attrsProvider.setStartPadding(paddingInPixels) && controller != null) {
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Please note! This setter will change horizontal padding.
     */
    @UiThread
    public void setSuggestPaddingRight(@Dimension(unit = Dimension.DP) float padding) {
        // Same flow as the left padding, but it updates the horizontal padding.
        int paddingInPixels = dpToPixels(TypedValue.COMPLEX_UNIT_DIP, padding);
        if (attrsProvider.setHorizontalPadding(paddingInPixels) && controller != null) {
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Please note! This setter will change icon size.
     */
    public void setSuggestsTextSize(@Dimension(unit = Dimension.SP) final float textSize) {
        // Converted with the SP unit, so the font scale applies; a change triggers a layout pass.
        int textSizeInPixels = dpToPixels(TypedValue.COMPLEX_UNIT_SP, textSize);
        if (attrsProvider.setIconSize(textSizeInPixels)) {
            requestLayout();
        }
    }

    /**
     * Needs a provider even when the value is unchanged; the presenter gets the new limit only on
     * a change.
     */
    @UiThread
    public void setTextSuggestsMaxCount(@IntRange(from = 0) final int maxCount) {
        checkPresenter(presenter);
        if (this.textSuggestsMaxCount != maxCount) {
            this.textSuggestsMaxCount = maxCount;
            presenter.setPositionLimit(maxCount);
        }
    }

    /**
     * Delegates to the presenter, which requires setProvider first.
     */
    public void setTurboAppConfiguration(@NonNull final TurboAppConfiguration turboAppConfig) {
        checkPresenter(presenter);
        presenter.setTurboAppConfiguration(turboAppConfig);
    }

    /**
     * Delegates to the presenter, which requires setProvider first.
     */
    public void setWordConfiguration(@NonNull WordConfiguration wordConfiguration) {
        checkPresenter(presenter);
        presenter.setWordConfiguration(wordConfiguration);
    }

    /**
     * The presenter's view: suggest lists go to this view's adapter, and the other callbacks are
     * forwarded to omniboxMvpView.
     */
    class InnerRichMvpView implements RichMvpView {

        @Override
        @UiThread
        public void clearSuggests() {
            if (omniboxMvpView == null) {
                return;
            }
            omniboxMvpView.clearSuggests();
        }

        @Override
        @UiThread
        public void showTextSuggest(@Nullable final String query, final int from, final int to, final boolean isFromAdditional) {
            if (omniboxMvpView == null) {
                return;
            }
            omniboxMvpView.showTextSuggest(query, from, to, isFromAdditional);
        }

        @Override
        @UiThread
        public boolean handleNavigation(@Nullable final NavigationSuggest navigationSuggest) {
            if (omniboxMvpView == null) {
                return false;
            }
            return omniboxMvpView.handleNavigation(navigationSuggest);
        }

        /**
         * The container is shown only for a non-null, non-empty container; a null or empty one
         * hides the whole list.
         */
        @Override
        @UiThread
        public void showSuggests(@Nullable final String text, @Nullable final SuggestsContainer data) {
            recyclerAdapter.updateSuggests(text, data);
            ViewUtils.setVisible(recyclerContainer, data != null && !data.isEmpty());
            if (autoScrollOnLayout) {
                scrollToTop();
            }
        }

        @Override
        @UiThread
        public void showFullSuggest(@Nullable final FullSuggest fullSuggest) {
            if (omniboxMvpView == null) {
                return;
            }
            omniboxMvpView.showFullSuggest(fullSuggest);
        }
    }


    /**
     * Set maximum lines count in word suggests.
     * Values below 1 are rejected and only logged.
     *
     * @deprecated Use WordConfiguration
     */
    @Deprecated
    @UiThread
    public void setWordSuggestsMaxLines(@IntRange(from = 1) int wordSuggestsMaxLines) {
        // The provider check runs first, so even a rejected value throws before setProvider.
        // Values below 1 only log a warning.
        checkPresenter(presenter);
        if (wordSuggestsMaxLines < 1) {
            Log.warn("[SSDK:SuggestRichView]", "Word suggests must have at least 1 line! Use WordConfiguration to disable word suggests if needed.");
            return;
        }
        if (this.wordSuggestsMaxLines != wordSuggestsMaxLines) {
            this.wordSuggestsMaxLines = wordSuggestsMaxLines;
            // The new limit reaches the adapter before the children are rebuilt.
            recyclerAdapter.setMaxItems(wordSuggestsMaxLines);
            rebuildViews();
            requestLayout();
        }
    }

    @Deprecated
    public int getWordSuggestsMaxLines() {
        return wordSuggestsMaxLines;
    }

    public int getTextSuggestsMaxCount() {
        return textSuggestsMaxCount;
    }

    /**
     * @deprecated Use WordConfiguration
     */
    @Deprecated
    @UiThread
    public void setWordSuggestsScrollable(boolean wordSuggestsScrollable) {
        // Needs a provider. A change toggles the adapter's params flag and rebuilds the layout.
        if (controller == null) {
            throw new IllegalStateException("Call setProvider(SuggestProvider) before");
        }

        if (this.wordSuggestsScrollable != wordSuggestsScrollable) {
            this.wordSuggestsScrollable = wordSuggestsScrollable;
            recyclerAdapter.setParamsFlagEnabled(wordSuggestsScrollable);

            rebuildViews();
            requestLayout();
        }
    }

    /**
     * @deprecated Use WordConfiguration
     */
    @Deprecated
    public boolean getWordSuggestsScrollable() {
        return wordSuggestsScrollable;
    }

    /**
     * @param enabled whenever SuggestView should write search history
     */
    @UiThread
    @Deprecated
    public void setWriteHistory(final boolean enabled) {
        // Needs a provider; the enabled flag goes to the presenter.
        checkPresenter(presenter);
        presenter.setSuggestEnabled(enabled);
    }

    /**
     * A FloatingLayoutManager whose vertical scrolling follows a flag that starts off, and which
     * never scrolls horizontally.
     */
    private static class SuggestsLayoutManager extends FloatingLayoutManager {
        private boolean scrollEnabled = false;

        SuggestsLayoutManager(
                @NonNull final Context context,
                @NonNull final SuggestsAttrsProvider attrsProvider) {
            super(context, attrsProvider);
        }

        @Override
        public boolean canScrollVertically() {
            return scrollEnabled;
        }

        @Override
        public boolean canScrollHorizontally() {
            return false;
        }

        public void setScrollEnabled(boolean scrollEnabled) {
            this.scrollEnabled = scrollEnabled;
        }
    }


    /**
     * Should not be used by client code
     */
    private static class SavedState extends BaseSavedState {
        /**
         * Holds every value that onSaveInstanceState collects, so one parcel can recreate the
         * view's configuration.
         */
        @NonNull
        private final SuggestState suggestState;
        private final boolean showIcons;
        private final boolean wordSuggestsScrollable;
        private final int wordSuggestsMaxLines;
        private final boolean showSuggestDividers;
        private final boolean wordSuggestsDividersOnly;
        private final int deleteMethods;
        @Nullable
        private final Bundle customSourcesColors;
        private final boolean scrollable;
        private final boolean autoScrollOnLayout;
        private final int insertArrowShowStrategyType;
        @NonNull
        private final SuggestsAttrsProviderImpl.SuggestsAttrsProviderState attrsState;

        /**
         * The parameter order matches the call in onSaveInstanceState.
         */
        SavedState(@NonNull Parcelable superState, @NonNull SuggestState suggestState,
                   boolean showIcons, boolean wordSuggestsScrollable, @IntRange(from = 0) int wordSuggestsMaxLines,
                   boolean showSuggestDividers, boolean wordSuggestsDividersOnly, int deleteMethods,
                   @Nullable Bundle customSourcesColors, boolean scrollable, boolean autoScrollOnLayout,
                   int insertArrowShowStrategyType, @NonNull SuggestsAttrsProviderImpl.SuggestsAttrsProviderState attrsState) {
            super(superState);
            this.suggestState = suggestState;
            this.showIcons = showIcons;
            this.wordSuggestsScrollable = wordSuggestsScrollable;
            this.wordSuggestsMaxLines = wordSuggestsMaxLines;
            this.showSuggestDividers = showSuggestDividers;
            this.wordSuggestsDividersOnly = wordSuggestsDividersOnly;
            this.deleteMethods = deleteMethods;
            this.customSourcesColors = customSourcesColors;
            this.scrollable = scrollable;
            this.autoScrollOnLayout = autoScrollOnLayout;
            this.insertArrowShowStrategyType = insertArrowShowStrategyType;
            this.attrsState = attrsState;
        }

        @Nullable
        Bundle getCustomSourcesColors() {
            return customSourcesColors;
        }

        int getDeleteMethods() {
            return deleteMethods;
        }

        public int getInsertArrowShowStrategyType() {
            return insertArrowShowStrategyType;
        }

        @NonNull
        SuggestState getSuggestState() {
            return suggestState;
        }

        public boolean isAutoScrollOnLayout() {
            return autoScrollOnLayout;
        }

        boolean isWordSuggestsDividersOnly() {
            return wordSuggestsDividersOnly;
        }

        public boolean isScrollable() {
            return scrollable;
        }

        boolean isShowIcons() {
            return showIcons;
        }

        boolean isShowSuggestDividers() {
            return showSuggestDividers;
        }

        /**
         * Booleans are written as single bytes (1 or 0). The write order must match the
         * SavedState(Parcel) constructor exactly, or the fields shift on read.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeParcelable(suggestState, flags);
            out.writeByte(showIcons ? (byte)1 : 0);
            out.writeByte(wordSuggestsScrollable ? (byte)1 : 0);
            out.writeInt(wordSuggestsMaxLines);
            out.writeByte(showSuggestDividers ? (byte)1 : 0);
            out.writeByte(wordSuggestsDividersOnly ? (byte)1 : 0);
            out.writeInt(deleteMethods);
            out.writeBundle(customSourcesColors);
            out.writeByte(scrollable ? (byte)1 : 0);
            out.writeByte(autoScrollOnLayout ? (byte)1 : 0);
            out.writeInt(insertArrowShowStrategyType);
            out.writeParcelable(attrsState, flags);
        }

        /**
         * Reads fields in the same order writeToParcel wrote them; a nonzero byte is true.
         */
        SavedState(Parcel in) {
            super(in);
            suggestState = in.readParcelable(SuggestState.class.getClassLoader());
            showIcons = in.readByte() != 0;
            wordSuggestsScrollable = in.readByte() != 0;
            wordSuggestsMaxLines = in.readInt();
            showSuggestDividers = in.readByte() != 0;
            wordSuggestsDividersOnly = in.readByte() != 0;
            deleteMethods = in.readInt();
            customSourcesColors = in.readBundle();
            scrollable = in.readByte() != 0;
            autoScrollOnLayout = in.readByte() != 0;
            insertArrowShowStrategyType = in.readInt();
            attrsState = in.readParcelable(SuggestsAttrsProviderImpl.SuggestsAttrsProviderState.class.getClassLoader());
        }

        /**
         * The Parcelable factory that the framework uses to rebuild SavedState objects and arrays
         * from a parcel.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }
}
