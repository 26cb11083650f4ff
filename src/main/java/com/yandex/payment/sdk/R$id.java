/*
 * View ids that layouts assign to views and that code passes to findViewById to get those views
 * back. findViewById searches only the subtree it is called on and returns null when no view there
 * carries the id, so an id belonging to another layout yields null rather than an error. Several
 * layouts can use the same id, which keeps each lookup scoped to the inflated tree in hand.
 * Because they are compile-time constants, the values are copied into callers and can serve as
 * switch case labels, for instance in click handlers.
 */
package com.yandex.payment.sdk;

public abstract class R$id {

    /**
     * BankAndPs, None and PsOnly are ordinary ids with non-zero values. None is 2131361800, not
     * View.NO_ID (-1), and it does not mean an absent id.
     */
    public static final int BankAndPs = 2131361795;

    public static final int None = 2131361800;

    public static final int PsOnly = 2131361801;

    public static final int bank_choose_back_button = 2131361997;

    public static final int banks_list_recycler_view = 2131361998;

    public static final int bind_button = 2131362007;

    /**
     * blur, blurView and blur_view are three different ids (2131362011, 2131362012 and
     * 2131362013). A lookup finds a view only under the exact id its layout used.
     */
    public static final int blur = 2131362011;

    public static final int blurView = 2131362012;

    public static final int blur_view = 2131362013;

    /**
     * brandIcon and brand_icon differ (2131362027 against 2131362028) and cannot stand in for each
     * other.
     */
    public static final int brandIcon = 2131362027;

    public static final int brand_icon = 2131362028;

    public static final int button_container_layout = 2131362050;

    public static final int card_input_container = 2131362105;

    public static final int card_number_view = 2131362106;

    public static final int challenge_fragment = 2131362116;

    public static final int charity_label = 2131362117;

    public static final int chooseBankButton = 2131362122;

    public static final int chooseBankContainer = 2131362123;

    /**
     * closeButton, close_area, close_button and close_button_icon are four separate ids despite
     * their similar names.
     */
    public static final int closeButton = 2131362133;

    public static final int close_area = 2131362135;

    public static final int close_button = 2131362137;

    public static final int close_button_icon = 2131362138;

    /**
     * code1 to code8 happen to hold consecutive values, 2131362141 to 2131362148. The build
     * assigns these values and may renumber them, so code should name each field rather than add
     * an offset to code1.
     */
    public static final int code1 = 2131362141;

    public static final int code2 = 2131362142;

    public static final int code3 = 2131362143;

    public static final int code4 = 2131362144;

    public static final int code5 = 2131362145;

    public static final int code6 = 2131362146;

    public static final int code7 = 2131362147;

    public static final int code8 = 2131362148;

    public static final int confirmButton = 2131362170;

    public static final int confirmExitContainer = 2131362171;

    public static final int confirmExitLayout = 2131362172;

    public static final int container_layout = 2131362179;

    public static final int content_layout = 2131362185;

    /**
     * The cursor ids run from cursor0 to cursor4, then cursor7 and cursor8. A loop that builds
     * names as "cursor" + i and resolves them with Resources.getIdentifier gets 0 for i = 5 and i
     * = 6.
     */
    public static final int cursor0 = 2131362194;

    public static final int cursor1 = 2131362195;

    public static final int cursor2 = 2131362196;

    public static final int cursor3 = 2131362197;

    public static final int cursor4 = 2131362198;

    public static final int cursor7 = 2131362199;

    public static final int cursor8 = 2131362200;

    public static final int cvn_view = 2131362207;

    public static final int descriptionTextView = 2131362262;

    public static final int editCodeReal = 2131362345;

    public static final int email_view = 2131362356;

    public static final int emptyLoadingContainer = 2131362358;

    public static final int errorButtonsContainer = 2131362373;

    public static final int errorChooseBankButton = 2131362374;

    public static final int errorCloseButton = 2131362375;

    public static final int errorContainer = 2131362376;

    public static final int errorDescription = 2131362377;

    public static final int errorImage = 2131362378;

    /**
     * errorImage (2131362378) and errorImageView (2131362379) are distinct ids.
     */
    public static final int errorImageView = 2131362379;

    public static final int errorRetryOpenBankButton = 2131362380;

    public static final int errorTitle = 2131362381;

    /**
     * exitButtonContainer and exitButtonsContainer differ by one letter and by value, 2131362394
     * against 2131362396.
     */
    public static final int exitButtonContainer = 2131362394;

    public static final int exitButtonsContainer = 2131362396;

    public static final int exitFrame = 2131362397;

    public static final int exit_fragment_container = 2131362399;

    public static final int expiration_date_view = 2131362406;

    public static final int feedsdkErrorActionButton = 2131362421;

    public static final int field = 2131362423;

    public static final int first_name = 2131362474;

    public static final int first_name_layout = 2131362475;

    public static final int footer_text = 2131362494;

    /**
     * fragmentContainer (2131362497) and fragment_container (2131362499) are separate ids. A
     * fragment transaction aimed at one finds no container in a layout that uses the other.
     */
    public static final int fragmentContainer = 2131362497;

    public static final int fragment_container = 2131362499;

    public static final int frameLayoutLoading = 2131362531;

    public static final int frameLayoutParent = 2131362532;

    public static final int frameLayoutRoot = 2131362533;

    public static final int headerLayout = 2131362573;

    public static final int header_view = 2131362578;

    public static final int hideButton = 2131362579;

    public static final int iconImageView = 2131362597;

    public static final int imageViewBack = 2131362611;

    public static final int info = 2131362630;

    public static final int infoCard = 2131362631;

    public static final int inputView = 2131362649;

    public static final int last_name = 2131362704;

    public static final int last_name_layout = 2131362705;

    public static final int layout = 2131362706;

    public static final int license_agreement = 2131362724;

    public static final int license_close_button = 2131362725;

    public static final int license_link = 2131362726;

    public static final int llCodeWrapper = 2131362734;

    public static final int loadingContainer = 2131362761;

    public static final int loadingTitle = 2131362766;

    public static final int loading_fragment_container = 2131362767;

    public static final int login_button = 2131362771;

    public static final int login_button_hint = 2131362772;

    public static final int mainContainer = 2131362782;

    public static final int merchant_info = 2131362818;

    public static final int navigation_bar = 2131362864;

    public static final int navigation_bar_title = 2131362871;

    public static final int nfc_scanner_fragment_layout = 2131362881;

    public static final int openPaymentButton = 2131362910;

    public static final int pay_button = 2131362976;

    public static final int pay_text = 2131362981;

    public static final int payments_ic_camera = 2131362986;

    public static final int paymentsdkSnackbarImage = 2131362991;

    public static final int paymentsdkSnackbarSubtitle = 2131362992;

    public static final int paymentsdkSnackbarTitle = 2131362993;

    public static final int paymentsdk_item_empty_message = 2131363004;

    public static final int paymentsdk_webView3ds = 2131363028;

    public static final int paymentsdk_webViewContainer = 2131363029;

    public static final int paymethod_back_button = 2131363030;

    public static final int paymethod_title = 2131363031;

    public static final int personal_info_back_button = 2131363038;

    public static final int personal_info_title = 2131363039;

    public static final int personal_info_view = 2131363040;

    public static final int phone = 2131363041;

    public static final int phone_layout = 2131363042;

    public static final int preselect_button = 2131363078;

    /**
     * progressBar (2131363090) and progress_result_view (2131363095) are separate ids; finding one
     * in a layout does not mean the other is there.
     */
    public static final int progressBar = 2131363090;

    public static final int progress_result_view = 2131363095;

    public static final int recycler_view = 2131363126;

    /**
     * root, rootView and root_layout, and the root*Layout ids just before them, are distinct
     * values; each matches only the layout that declares it.
     */
    public static final int root = 2131363149;

    public static final int rootBaseLoadingLayout = 2131363150;

    public static final int rootChooseBankLayout = 2131363151;

    public static final int rootErrorLayout = 2131363152;

    public static final int rootLoadingLayout = 2131363153;

    public static final int rootView = 2131363154;

    public static final int root_layout = 2131363155;

    public static final int save_checkbox = 2131363169;

    public static final int scroll_view = 2131363186;

    public static final int search_input_layout = 2131363200;

    public static final int sheet_container = 2131363224;

    public static final int slide_view = 2131363240;

    /**
     * snackBarLayout and snackbarTextView differ in capitalisation. Field names are case-sensitive
     * Java identifiers and must be written exactly as declared.
     */
    public static final int snackBarLayout = 2131363248;

    public static final int snackbarTextView = 2131363250;

    public static final int stateContainer = 2131363284;

    public static final int subtitleTextView = 2131363327;

    public static final int textViewDebug = 2131363386;

    public static final int titleConfirmExitTextView = 2131363482;

    public static final int titleTextView = 2131363484;

    public static final int title_bank_choose_text = 2131363486;

    public static final int webview_container = 2131363586;
}
