/*
 * Holds, for twenty custom views, an int array of attribute ids together with index constants that
 * name positions in it. Each constant Type_attr is the position of that attribute's id inside the
 * array Type, so Type[Type_attr] gives the id. For example,
 * CardOverlayView[CardOverlayView_cardWidth] is the fifth and last entry of a five-element array.
 * The index constants are fixed values, while the arrays are only filled when the class's static
 * block runs.
 */
package ru.yandex.rasp;

/**
 * Declared abstract with only static members, so it is never instantiated and serves purely as a
 * namespace for the values below.
 */
public abstract class R$styleable {
    /**
     * Within each view's group the constants count up from 0 in alphabetical order of attribute
     * name. Each group's count equals the length of that view's array, so the largest index is
     * always the length minus one.
     */
    public static final int ButtonWithIcon_button_text = 0;
    public static final int ButtonWithIcon_icon = 1;
    public static final int BuyTicketsButtonView_buyTicketsColorText = 0;
    public static final int BuyTicketsButtonView_buyTicketsIcon = 1;
    public static final int CameraSourcePreview_previewHeight = 0;
    public static final int CameraSourcePreview_previewLeftOffset = 1;
    public static final int CameraSourcePreview_previewTopOffset = 2;
    public static final int CameraSourcePreview_previewWidth = 3;
    public static final int CardOverlayView_cardCornerRadius = 0;
    public static final int CardOverlayView_cardHeight = 1;
    public static final int CardOverlayView_cardLeftOffset = 2;
    public static final int CardOverlayView_cardTopOffset = 3;
    public static final int CardOverlayView_cardWidth = 4;
    public static final int DataPlaceholder_placeholder_buttonText = 0;
    public static final int DataPlaceholder_placeholder_image = 1;
    public static final int DataPlaceholder_placeholder_subtitle = 2;
    public static final int DataPlaceholder_placeholder_title = 3;
    /**
     * The largest group has twelve indices, 0 to 11, matching the twelve ids in its array; an
     * index of 12 or more would throw ArrayIndexOutOfBoundsException.
     */
    public static final int DepartureInTimeTextView_alertBackground = 0;
    public static final int DepartureInTimeTextView_alertTextColor = 1;
    public static final int DepartureInTimeTextView_importantInfoBackground = 2;
    public static final int DepartureInTimeTextView_importantInfoTextColor = 3;
    public static final int DepartureInTimeTextView_infoBackground = 4;
    public static final int DepartureInTimeTextView_infoTextColor = 5;
    public static final int DepartureInTimeTextView_isAlertVisible = 6;
    public static final int DepartureInTimeTextView_isImportantInfoVisible = 7;
    public static final int DepartureInTimeTextView_isInfoVisible = 8;
    public static final int DepartureInTimeTextView_isWarningVisible = 9;
    public static final int DepartureInTimeTextView_warningBackground = 10;
    public static final int DepartureInTimeTextView_warningTextColor = 11;
    public static final int InformerView_withArrowBottom = 0;
    public static final int InformerView_withCloseButton = 1;
    public static final int LoadingStateView_decreasedWidth = 0;
    public static final int LoadingStateView_doneTitleText = 1;
    public static final int LoadingStateView_errorTitleText = 2;
    public static final int LoadingStateView_loadingSubtitleText = 3;
    public static final int LoadingStateView_loadingTitleText = 4;
    public static final int PreferenceNumberPicker_max_value = 0;
    public static final int PreferenceNumberPicker_min_value = 1;
    public static final int PreferenceSeekView_sv_leftTip = 0;
    public static final int PreferenceSeekView_sv_rightTip = 1;
    public static final int PreferenceSeekView_sv_title = 2;
    public static final int PreferenceView_pv_subtitle = 0;
    public static final int PreferenceView_pv_text_color = 1;
    public static final int PreferenceView_pv_title = 2;
    public static final int RouteView_route_anchor = 0;
    public static final int SearchFormEmptyView_by_station = 0;
    public static final int SearchRecentEmptyView_emptyImage = 0;
    public static final int SearchRecentEmptyView_emptyText = 1;
    public static final int SearchRowLayout_srl_hint = 0;
    public static final int SelectingView_bottomTitle = 0;
    public static final int SelectingView_topTitle = 1;
    public static final int ShadowedFrameLayout_shadowCornerRadius = 0;
    public static final int ShadowedFrameLayout_shadowMaxSize = 1;
    public static final int ShadowedFrameLayout_shadowMiddleColor = 2;
    public static final int ShadowedFrameLayout_shadowSize = 3;
    public static final int ShadowedFrameLayout_shadowStartColor = 4;
    public static final int TariffButtonView_icon_size = 0;
    public static final int TariffButtonView_tariff_text = 1;
    public static final int TariffButtonView_text_offset = 2;
    public static final int TariffButtonView_text_size = 3;
    public static final int ThreadTariffView_tariff_title = 0;
    public static final int ThreadTariffView_tariff_value = 1;
    public static final int TripSearchTopPanelView_station_mode = 0;
    /**
     * final only fixes which array each field refers to; the elements stay writable, and a write
     * would be seen by every reader. Having no initializer, each field must be assigned exactly
     * once, which the static block does.
     */
    public static final int[] ButtonWithIcon;
    public static final int[] BuyTicketsButtonView;
    public static final int[] CameraSourcePreview;
    public static final int[] CardOverlayView;
    public static final int[] DataPlaceholder;
    public static final int[] DepartureInTimeTextView;
    public static final int[] InformerView;
    public static final int[] LoadingStateView;
    public static final int[] PreferenceNumberPicker;
    public static final int[] PreferenceSeekView;
    public static final int[] PreferenceView;
    public static final int[] RouteView;
    public static final int[] SearchFormEmptyView;
    public static final int[] SearchRecentEmptyView;
    public static final int[] SearchRowLayout;
    public static final int[] SelectingView;
    public static final int[] ShadowedFrameLayout;
    public static final int[] TariffButtonView;
    public static final int[] ThreadTariffView;
    public static final int[] TripSearchTopPanelView;

    static {
        // Java inlines constant int fields into the code that reads them, so reading an index
        // never runs this block, and changing an index means rebuilding every reader. Only reading
        // an array field triggers this initialization.
        ButtonWithIcon = new int[]{2130968770, 2130969343};
        BuyTicketsButtonView = new int[]{2130968777, 2130968778};
        CameraSourcePreview = new int[]{2130969947, 2130969948, 2130969949, 2130969950};
        CardOverlayView = new int[]{2130968794, 2130968797, 2130968798, 2130968801, 2130968804};
        DataPlaceholder = new int[]{2130969905, 2130969907, 2130969908, 2130969909};
        // Each array lists its ids in ascending numeric order, and the index constants follow that
        // same order. Adding an attribute therefore means inserting its id in sorted place and
        // renumbering every later index of that view.
        DepartureInTimeTextView = new int[]{2130968628, 2130968633, 2130969363, 2130969364, 2130969372,
                                            2130969374, 2130969383, 2130969384, 2130969385, 2130969391,
                                            2130970436, 2130970437};
        InformerView = new int[]{2130970460, 2130970461};
        LoadingStateView = new int[]{2130969059, 2130969104, 2130969183, 2130969544, 2130969545};
        PreferenceNumberPicker = new int[]{2130969639, 2130969653};
        PreferenceSeekView = new int[]{2130970151, 2130970152, 2130970153};
        PreferenceView = new int[]{2130969954, 2130969955, 2130969956};
        // RouteView, SearchFormEmptyView, SearchRowLayout and TripSearchTopPanelView each hold a
        // single id, so their only index is 0.
        RouteView = new int[]{2130969989};
        SearchFormEmptyView = new int[]{2130968780};
        SearchRecentEmptyView = new int[]{2130969150, 2130969151};
        SearchRowLayout = new int[]{2130970104};
        SelectingView = new int[]{2130968733, 2130970353};
        ShadowedFrameLayout = new int[]{2130970019, 2130970020, 2130970021, 2130970022, 2130970023};
        TariffButtonView = new int[]{2130969352, 2130970212, 2130970286, 2130970287};
        ThreadTariffView = new int[]{2130970213, 2130970214};
        TripSearchTopPanelView = new int[]{2130970126};
    }
}
