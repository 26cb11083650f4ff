/*
 * Collects a passenger's name, identity document, phone, email and, when saved data exists, gender
 * and birth date, plus a travel date, for an aeroexpress ticket purchase, and hands them to
 * BuyTicketFragment as a BuyTicketCredentials. onViewCreated reads the tariff, segment uid and
 * search date from the arguments set by newInstance, wires the dropdowns and subscribes to
 * PersonalInfoViewModel LiveData, which then delivers saved, updated, chosen or draft personal
 * data into fillForm. An Rx combineLatest over six field streams enables the buy button only while
 * every field passes. setupValidation is re-run after hasSavedPersonalData flips, so the birth
 * date stream re-evaluates with the new flag. A draft is saved on pause while no saved data exists
 * and the form is showing.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Pair;
import android.util.Patterns;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.yandex.strannik.api.Passport;
import com.yandex.strannik.api.PassportLoginResult;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.threeten.bp.chrono.ChronoZonedDateTime;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.main.DropDownAdapter;
import ru.yandex.rasp.base.ui.ToolbarFragment;
import ru.yandex.rasp.data.model.AeroexpressTariff;
import ru.yandex.rasp.data.model.GenderType;
import ru.yandex.rasp.data.model.PersonalData;
import ru.yandex.rasp.model.BuyTicketCredentials;
import ru.yandex.rasp.model.aeroexpress.PersonalInfo;
import ru.yandex.rasp.ui.search.DateSelectActivity;
import ru.yandex.rasp.ui.view.OnBoardingDialogFragment;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.PersonalDataHelper;
import ru.yandex.rasp.util.Prefs;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.Utils;
import ru.yandex.rasp.util.am.PassportInteractor;
import ru.yandex.rasp.util.watchers.BirthDayWatcher;
import ru.yandex.rasp.util.watchers.RussianPassportTextWatcher;

import timber.log.Timber;

public class InputPersonalDataFragment extends ToolbarFragment {
    @BindView(R.id.scroll_form)
    ScrollView inputDataForm;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.choose_document_series_and_number)
    EditText buyTicketSeriesAndNumberEditText;
    @BindView(R.id.choose_document_type)
    AutoCompleteTextView buyTicketDocumentAutocomplete;
    @BindView(R.id.choose_user_passport_series_and_number_input)
    TextInputLayout seriesAndNumberTextInput;
    @BindView(R.id.birth_day)
    EditText birthDayEditText;
    @BindView(R.id.gender_layout)
    TextInputLayout genderLayout;
    @BindView(R.id.choose_gender)
    AutoCompleteTextView genderAutocomplete;
    @BindView(R.id.birth_day_layout)
    TextInputLayout birthDayLayout;
    @BindView(R.id.choose_user_email_input)
    TextInputLayout emailTextInput;
    @BindView(R.id.choose_user_phone_number_input)
    TextInputLayout phoneNumberTextInput;
    @BindView(R.id.choose_time_text)
    EditText buyTicketDateEditText;
    @BindView(R.id.choose_user_first_name)
    EditText buyTicketFirstNameEditText;
    @BindView(R.id.choose_user_last_name)
    EditText buyTicketLastNameEditText;
    @BindView(R.id.choose_user_middle_name)
    EditText buyTicketMiddleNameEditText;
    @BindView(R.id.choose_user_phone_number)
    EditText buyTicketPhoneNumberEditText;
    @BindView(R.id.choose_user_email)
    EditText buyTicketEmailEditText;
    @BindView(R.id.buy_ticket)
    Button buyTicketButton;
    @BindView(R.id.personal_data_authorization)
    Button authorizationButton;
    @BindView(R.id.choose_user_passport_authorization_hint)
    TextView authorizationHint;
    @BindView(R.id.buying_rules)
    TextView buyingRulesTextView;
    @BindView(R.id.fill_data)
    Button fillDataButton;
    @BindView(R.id.partner_data)
    TextView partnerDataTextView;
    @BindView(R.id.input_data_mos_ru_auth_button)
    Button mosRuAuthButton;
    /**
     * Set by the injector in onViewCreated, which runs before the ViewModel lookup that needs this
     * factory.
     */
    @Inject
    public PersonalInfoViewModelFactory viewModelFactory;
    @Inject
    public PassportInteractor passportInteractor;
    private PersonalInfoViewModel viewModel;
    /**
     * Last list delivered by the ViewModel, null until the first delivery; its size decides
     * whether the fill button fills the form directly or opens the chooser.
     */
    @Nullable
    private List<PersonalData> personalDataList;
    /**
     * Assigned in onViewCreated; maps GenderType values to display names and to the gender code
     * sent with the purchase.
     */
    @NonNull
    private PersonalDataHelper personalDataHelper;
    /**
     * Index-aligned with genderTypes: dropdown position i becomes genderTypes[i] in
     * collectPersonalData, so the string array must list male first and female second.
     */
    @NonNull
    private final String[] genderNames = App.getInstance().getResources().getStringArray(R.array.gender_array);
    @NonNull
    private final GenderType[] genderTypes = {GenderType.MALE, GenderType.FEMALE};
    /**
     * Resolved once from the application resources when the class loads, and compared by text to
     * decide whether passport formatting and validation apply.
     */
    @NonNull
    private static final String documentTypePassport = App.getInstance().getString(R.string.document_type_passport);
    @NonNull
    private static final String documentTypeAnother = App.getInstance().getString(R.string.document_type_another);
    /**
     * Index 0 is passport and index 1 is other; selectedDocumentTypeIndex indexes this array and
     * also PersonalInfo.DocumentType.values() in onBuyButtonPressed, so both orders must match.
     */
    private static final String[] documentTypes = {documentTypePassport, documentTypeAnother};
    @NonNull
    private final RussianPassportTextWatcher passportTextWatcher = new RussianPassportTextWatcher();
    @NonNull
    private final BirthDayWatcher birthDayWatcher = new BirthDayWatcher();
    @NonNull
    private AeroexpressTariff tariff;
    @NonNull
    private String fromSearchDate;
    /**
     * Read from tariff.getDurationMinutes() and used as a day count, both for accepting the search
     * date in updateSelectedDate and for the date picker's upper bound.
     */
    private int maxDaysAhead;
    /**
     * Defaults to now, then is always truncated to start of day by setSelectedDate; it is also the
     * upper bound a birth date must be earlier than.
     */
    @NonNull
    private Date selectedDate = TimeUtil.Locale.getCurrentDate();
    /**
     * Survives recreation through onSaveInstanceState; the gender index is not saved and starts at
     * 0 (male) again.
     */
    private int selectedDocumentTypeIndex = 0;
    private int selectedGenderIndex = 0;
    /**
     * Turns true on the first personal data list delivery; it shows the gender and birth date
     * fields, makes birth date validation count, stops draft saving in onPause and is sent with
     * the credentials.
     */
    private boolean hasSavedPersonalData;
    /**
     * Mirrors the last argument to setFormLoading.
     */
    private boolean isFormVisible;
    @Nullable
    private Disposable validationDisposable;

    /**
     * Compared against the result code in onActivityResult without checking the request code.
     */
    @NonNull
    public static int choosePersonalDataResultCode = 5;

    /**
     * The argument keys used here must match the ones read in onViewCreated and
     * onBuyButtonPressed, or requireNonNull throws there.
     */
    public static InputPersonalDataFragment newInstance(@NonNull AeroexpressTariff tariff,
                                                        @NonNull String uuid,
                                                        @NonNull String searchDate) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("InputDataBuyTicketFragment.EXTRA_TARIFF", tariff);
        bundle.putString("InputDataBuyTicketFragment.EXTRA_TRIP_SEGMENT_UID", uuid);
        bundle.putString("InputDataBuyTicketFragment.EXTRA_FROM_SEARCH_DATE", searchDate);
        InputPersonalDataFragment fragment = new InputPersonalDataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    @LayoutRes
    public int getLayoutId() {
        return R.layout.fragment_input_personal_data;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Restored before setupTrip, which sets the dropdown text and the passport watcher from
        // this index.
        if (savedInstanceState != null) {
            selectedDocumentTypeIndex = savedInstanceState.getInt("SELECTED_DOCUMENT_TYPE");
        }
        App.get(requireContext()).getComponent().inject(this);
        tariff = Objects.requireNonNull(getArguments().getParcelable("InputDataBuyTicketFragment.EXTRA_TARIFF"));
        fromSearchDate = Objects.requireNonNull(getArguments().getString("InputDataBuyTicketFragment.EXTRA_FROM_SEARCH_DATE"));
        // Must be set before setupTrip, because updateSelectedDate reads it.
        maxDaysAhead = tariff.getDurationMinutes();
        // Scoped to the activity, so the instance outlives this fragment's view and is shared with
        // any other fragment that asks the activity for it.
        viewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(PersonalInfoViewModel.class);
        personalDataHelper = new PersonalDataHelper(requireContext());
        setupTrip(tariff.getName(), tariff.getPrice());
        // Runs after setupTrip; onPersonalDataLoaded runs it again once the saved-data flag has
        // changed.
        setupValidation();
        // The onboarding dialog appears only the first time; the flag is stored right after
        // showing it.
        if (!Prefs.isTravelDataOnBoardingShown()) {
            showOnBoarding();
            Prefs.setTravelDataOnBoardingShown(true);
        }
    }

    @OnClick(R.id.fill_data)
    public void onFillDataPressed() {
        Timber.d("PersonDataList click");
        // Exactly one saved entry fills the form at once; a null list, an empty one or several
        // entries open the chooser, added over this form on the back stack so back returns here.
        if (personalDataList != null && personalDataList.size() == 1) {
            fillForm(personalDataList.get(0));
        } else {
            Fragment f = new ChoosePersonalDataFragment();
            f.setTargetFragment(this, getResources().getInteger(R.integer.request_personal_data_select));
            requireFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, f)
                    .addToBackStack(null)
                    .commit();
        }
    }

    @OnClick(R.id.buy_ticket)
    public void onBuyButtonPressed() {
        Timber.d("BuyButton click");
        PersonalData personalData = collectPersonalData();
        // The document type goes by index into PersonalInfo.DocumentType.values(), and the birth
        // date is reformatted from the form's dd.MM.yyyy to yyyy-MM-dd, e.g. 15.03.1990 becomes
        // 1990-03-15.
        BuyTicketCredentials datum = new BuyTicketCredentials()
                .firstName(personalData.getFirstName())
                .lastName(personalData.getLastName())
                .middleName(personalData.getMiddleName())
                .email(personalData.getEmail())
                .phone(personalData.getPhone())
                .documentType(PersonalInfo.DocumentType.values()[selectedDocumentTypeIndex])
                .documentNumber(personalData.getDocumentNumber())
                .date(selectedDate)
                .hasSavedPersonalData(hasSavedPersonalData)
                .gender(personalDataHelper.getGenderCode(personalData.getGender()))
                .birthDate(TimeUtil.formatDate(personalData.getBirthDate(), "yyyy-MM-dd"));
        // The trip segment uid is read from the arguments only at purchase time, never cached.
        String uid = Objects.requireNonNull(getArguments().getString(
                "InputDataBuyTicketFragment.EXTRA_TRIP_SEGMENT_UID"));
        BuyTicketFragment.show(
                requireFragmentManager(),
                tariff,
                datum,
                uid
        );
        AnalyticsUtil.AeroexpressSellingEvents.reportBuyClick(tariff.getPrice());
    }

    @OnClick(R.id.choose_time_text)
    public void onChooseDateClicked() {
        Intent intent = new Intent(requireContext(), DateSelectActivity.class);
        intent.putExtra("extra_selected_date", selectedDate);
        // The picker allows today (0) through maxDaysAhead + 1 days ahead; the result returns
        // under the same request code and is handled in onActivityResult.
        intent.putExtra("extra_min_days", 0);
        intent.putExtra("extra_max_days", maxDaysAhead + 1);
        startActivityForResult(intent, getResources().getInteger(R.integer.request_code_date_ticket_select));
    }

    @OnClick(R.id.choose_gender)
    public void onChooseGenderClicked() {
        genderAutocomplete.showDropDown();
    }

    @OnClick(R.id.choose_document_type)
    public void onChooseDocumentTypeClicked() {
        buyTicketDocumentAutocomplete.showDropDown();
    }

    @OnClick(R.id.input_data_mos_ru_auth_button)
    public void onMosRuAuthClick() {
        viewModel.onMosRuAuthClick();
    }

    private void setupTrip(@NonNull String tripName, double price) {
        super.setToolbarTitle(tripName);
        updateSelectedDate();
        ArrayAdapter<String> documentAutocompleteAdapter = new DropDownAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, documentTypes);
        ArrayAdapter<String> genderAutocompleteAdapter = new DropDownAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, genderNames);
        genderAutocomplete.setAdapter(genderAutocompleteAdapter);
        genderAutocomplete.setText(genderAutocompleteAdapter.getItem(selectedGenderIndex));
        // Picking a gender only records the position; collectPersonalData maps it through
        // genderTypes.
        genderAutocomplete.setOnItemClickListener((adapterView, view, position, id) -> selectedGenderIndex = position);
        buyTicketDocumentAutocomplete.setAdapter(documentAutocompleteAdapter);
        buyTicketDocumentAutocomplete.setText(documentAutocompleteAdapter.getItem(selectedDocumentTypeIndex));
        buyTicketDocumentAutocomplete.setOnItemClickListener((adapterView, view, position, id) -> {
            // Switching to a different type clears the number because formats differ; re-picking
            // the same type keeps it. Passport attaches the formatting watcher and revalidates;
            // any other type removes it and hides the error.
            if (selectedDocumentTypeIndex != position) {
                buyTicketSeriesAndNumberEditText.setText(null);
            }
            selectedDocumentTypeIndex = position;
            if (!documentTypes[selectedDocumentTypeIndex].equals(documentTypePassport)) {
                buyTicketSeriesAndNumberEditText.removeTextChangedListener(passportTextWatcher);
                seriesAndNumberTextInput.setErrorEnabled(false);
            } else {
                buyTicketSeriesAndNumberEditText.addTextChangedListener(passportTextWatcher);
                validateSeriesAndNumber(buyTicketSeriesAndNumberEditText.getText().toString());
            }
        });

        String priceText = StringUtil.formatPrice(price);
        buyTicketButton.setText(String.format(getString(R.string.aeroexpress_form_buy_button_text_format),
                priceText));

        // Observers are bound to the view lifecycle, so they detach when the view is destroyed and
        // reattach on the next onViewCreated.
        viewModel.getPersonalDataAvailable().observe(getViewLifecycleOwner(), this::onPersonalDataAvailable);
        viewModel.getPersonalDataList().observe(getViewLifecycleOwner(), this::onPersonalDataLoaded);
        viewModel.getUpdatedPersonalDataList().observe(getViewLifecycleOwner(), this::onPersonalDataUpdated);
        viewModel.getAuthorizationVisible().observe(getViewLifecycleOwner(), this::setAuthorizationVisible);
        viewModel.getChosenPersonalData().observe(getViewLifecycleOwner(), this::fillForm);
        viewModel.getMosRuAuthVisible().observe(getViewLifecycleOwner(), this::setMosRuAuthVisible);
        viewModel.getRouteAction()
                .observe(getViewLifecycleOwner(), this::handleRouteAction);
        // Loads are requested only after all observers are registered.
        viewModel.loadMosRuAuthState();
        viewModel.loadPersonalData();

        // Applies the same passport or other handling as the dropdown listener, for the restored
        // or default index.
        if (documentAutocompleteAdapter.getItem(selectedDocumentTypeIndex).equals(documentTypePassport)) {
            buyTicketSeriesAndNumberEditText.addTextChangedListener(passportTextWatcher);
            validateSeriesAndNumber(buyTicketSeriesAndNumberEditText.getText().toString());
        } else {
            seriesAndNumberTextInput.setErrorEnabled(false);
        }
        birthDayEditText.addTextChangedListener(birthDayWatcher);

        String url = getResources().getString(R.string.tickets_purchase_terms_url);
        // The format string inserts the terms URL into HTML; setHtmlText turns its links into
        // in-app click handlers.
        setHtmlText(buyingRulesTextView, getString(R.string.accept_buying_rules, url));

        setupPartnerDataLink();
    }

    /**
     * Parses the HTML and replaces each URLSpan with the ClickableSpan from addTermsLink over the
     * same range; LinkMovementMethod is needed for the spans to receive taps.
     */
    protected void setHtmlText(@NonNull TextView textView, @NonNull String text) {
        CharSequence sequence = Html.fromHtml(text);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            addTermsLink(strBuilder, span);
        }
        textView.setText(strBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Copies the span's range and flags before removing it, so the new span sits exactly where the
     * link was. The click opens the terms URL resource, not the span's own URL, and reports
     * analytics.
     */
    protected void addTermsLink(@NonNull SpannableStringBuilder strBuilder, @NonNull URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Uri address = Uri.parse(getResources().getString(R.string.tickets_purchase_terms_url));
                Intent openLinkIntent = new Intent(Intent.ACTION_VIEW, address);
                startActivity(openLinkIntent);
                AnalyticsUtil.AeroexpressSellingEvents.reportPurchaseTermsClick();
            }
        };
        strBuilder.setSpan(clickableSpan, start, end, flags);
        strBuilder.removeSpan(span);
    }

    private void setupPartnerDataLink() {
        // fullText must contain partnerDataText; the clickable span covers its first occurrence
        // and replaces the form with PartnerDataFragment on the back stack.
        String fullText = getResources().getString(R.string.input_personal_data_partner_data_text);
        String partnerDataText = getResources().getString(R.string.partner_data_link_text);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(fullText);
        strBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                requireFragmentManager()
                        .beginTransaction()
                        .replace(R.id.container, new PartnerDataFragment())
                        .addToBackStack(null)
                        .commit();
                AnalyticsUtil.AeroexpressSellingEvents.reportPartnerDataClick();
            }
        }, fullText.indexOf(partnerDataText), fullText.indexOf(partnerDataText) + partnerDataText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        partnerDataTextView.setText(strBuilder);
        partnerDataTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @NonNull
    private PersonalData collectPersonalData() {
        String firstName = buyTicketFirstNameEditText.getText().toString();
        String lastName = buyTicketLastNameEditText.getText().toString();
        String middleName = buyTicketMiddleNameEditText.getText().toString();
        String documentType = documentTypes[selectedDocumentTypeIndex];
        String seriesAndNumber = buyTicketSeriesAndNumberEditText.getText().toString();
        String phone = buyTicketPhoneNumberEditText.getText().toString();
        String email = buyTicketEmailEditText.getText().toString();
        GenderType genderType = genderTypes[selectedGenderIndex];
        Date date = TimeUtil.Locale.parse(birthDayEditText.getText().toString(), "dd.MM.yyyy");
        return new PersonalData(firstName, lastName, middleName, documentType,
                seriesAndNumber, phone, email, genderType, date, false);
    }

    private void showOnBoarding() {
        OnBoardingDialogFragment.newInstance(
                getString(R.string.travel_data_on_boarding_title_text),
                getString(R.string.travel_data_on_boarding_description_text))
                .show(requireFragmentManager(), "on_boarding_tag");
    }

    @SuppressLint("CheckResult")
    private void setupValidation() {
        if (validationDisposable != null) {
            validationDisposable.dispose();
        }
        // RxTextView.textChanges emits the current text on subscribe, so combineLatest, which
        // waits for one value from each stream, computes the button state immediately.
        Observable<Boolean> lastName = RxTextView.textChanges(buyTicketLastNameEditText)
                .map(s -> !TextUtils.isEmpty(s));
        Observable<Boolean> firstName = RxTextView.textChanges(buyTicketFirstNameEditText)
                .map(s -> !TextUtils.isEmpty(s));
        Observable<Boolean> seriesAndNumber = RxTextView.textChanges(buyTicketSeriesAndNumberEditText)
                .map(s -> {
                    // For a passport the number must be non-empty and match the series and number
                    // layout, and the error hint is refreshed on every change; other types need
                    // only non-empty text.
                    if (documentTypes[selectedDocumentTypeIndex].equals(documentTypePassport)) {
                        boolean isValid = isValidSeriesAndNumber(String.valueOf(s));
                        validateSeriesAndNumber(String.valueOf(s));
                        return !TextUtils.isEmpty(s) && isValid;
                    }
                    return !TextUtils.isEmpty(s);
                });

        Observable<Boolean> phone = RxTextView.textChanges(buyTicketPhoneNumberEditText)
                .map(s -> !TextUtils.isEmpty(s));
        Observable<Boolean> email = RxTextView.textChanges(buyTicketEmailEditText)
                .map(s -> {
                    // An error shows only for non-empty invalid input; empty text hides the error
                    // but still counts as invalid.
                    boolean isValid = Patterns.EMAIL_ADDRESS.matcher(s).matches();
                    if (!isValid && !TextUtils.isEmpty(s)) {
                        emailTextInput.setError(getString(R.string.input_email_error));
                        emailTextInput.setErrorEnabled(true);
                    } else {
                        emailTextInput.setErrorEnabled(false);
                    }
                    return !TextUtils.isEmpty(s) && isValid;
                });

        Observable<Boolean> birthDay = RxTextView.textChanges(birthDayEditText)
                .map(s -> {
                    // Without saved data the birth date field is hidden, so it always passes;
                    // otherwise it must be a valid date before the travel date.
                    if (!hasSavedPersonalData) {
                        return true;
                    }
                    boolean isValid = isValidBirthDay(String.valueOf(s));
                    validateBirthDay(String.valueOf(s));
                    return !TextUtils.isEmpty(s) && isValid;
                });

        // The button is enabled only when all six streams pass; distinctUntilChanged skips
        // repeated setEnabled calls with the same value.
        validationDisposable = Observable.combineLatest(lastName,
                firstName,
                seriesAndNumber,
                phone,
                email,
                birthDay,
                (a, b, c, d, e, f) -> a && b && c && d && e && f)
                .distinctUntilChanged()
                .subscribe(aBoolean -> buyTicketButton.setEnabled(aBoolean), Timber::e);
    }

    /**
     * The search date is accepted only when it lies between now and now plus maxDaysAhead days;
     * otherwise selectedDate is kept (now by default). For example, with maxDaysAhead 3 a search
     * date 5 days ahead falls back to today.
     */
    private void updateSelectedDate() {
        ChronoZonedDateTime time = TimeUtil.parseZonedDateTime(fromSearchDate, 2);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time.toInstant().toEpochMilli());
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(TimeUtil.Locale.getCurrentDate().getTime());
        now.add(Calendar.DAY_OF_YEAR, maxDaysAhead);
        // Both bounds use the current moment, not start of day; setSelectedDate truncates
        // afterwards.
        if (calendar.getTime().getTime() >= TimeUtil.Locale.getCurrentDate().getTime()
                && calendar.getTime().getTime() <= now.getTime().getTime()) {
            selectedDate = calendar.getTime();
        }
        setSelectedDate(selectedDate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int accountManagerRequestCode = getResources().getInteger(R.integer.request_code_account_manager);
        int dateResultCode = getResources().getInteger(R.integer.request_code_date_ticket_select);
        if (requestCode == accountManagerRequestCode) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                PassportLoginResult result = Passport.createPassportLoginResult(data);
                passportInteractor.onLoginResult(result);
                viewModel.loadPersonalData();
                setFormLoading(false);
                AnalyticsUtil.LoginEvents.reportLoginSuccess();
            } else {
                setFormLoading(true);
                AnalyticsUtil.LoginEvents.reportLoginCancel();
            }
        }
        if (requestCode == dateResultCode && resultCode == Activity.RESULT_OK && data != null) {
            setSelectedDate((Date) data.getSerializableExtra("extra_selected_date"));
        }
        if (resultCode == choosePersonalDataResultCode && data != null) {
            fillForm(Objects.requireNonNull(data.getExtras()).getParcelable("ChoosePersonalDataFragment.EXTRA_PERSONAL_DATA"));
        }
    }

    private void setSelectedDate(@NonNull Date date) {
        // Truncates to start of day, e.g. a 14:30 pick becomes 00:00 the same day, and shows it as
        // dd MMMM yyyy.
        Date parsedDate = TimeUtil.Locale.startOfDay(date);
        String dateText = TimeUtil.Locale.format("dd MMMM yyyy", parsedDate);
        selectedDate = parsedDate;
        buyTicketDateEditText.setText(dateText);
    }

    @OnClick(R.id.personal_data_authorization)
    public void onAuthorizationPressed() {
        Intent intent = passportInteractor.createLoginIntent(requireContext());
        AnalyticsUtil.LoginEvents.reportLoginStart();
        startActivityForResult(intent, getResources().getInteger(R.integer.request_code_account_manager));
    }

    @Override
    public void onPause() {
        super.onPause();
        // A draft is saved only when no saved data exists and the form, not the progress bar, is
        // showing.
        if (!hasSavedPersonalData && isFormVisible) {
            PersonalData draft = collectPersonalData();
            draft.setDraft(true);
            viewModel.saveDraftPersonalData(draft);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SELECTED_DOCUMENT_TYPE", selectedDocumentTypeIndex);
    }

    @Override
    public void onDestroyView() {
        // Disposed before super so no further text change can touch the views being released;
        // nulling it stops setupValidation from disposing it again.
        if (validationDisposable != null) {
            validationDisposable.dispose();
            validationDisposable = null;
        }
        super.onDestroyView();
    }

    /**
     * The flag is set even for a null or empty list; the first entry fills the form, the form is
     * shown and validation is rebuilt so the birth date stream sees the flag.
     */
    private void onPersonalDataLoaded(@Nullable List<PersonalData> personalDataList) {
        this.personalDataList = personalDataList;
        hasSavedPersonalData = true;
        if (this.personalDataList != null && !this.personalDataList.isEmpty()) {
            fillForm(this.personalDataList.get(0));
            fillDataButton.setVisibility(View.VISIBLE);
        }
        setFormLoading(true);
        setupValidation();
    }

    private void fillForm(@NonNull PersonalData personalData) {
        // Gender and birth date are filled only with saved data, and their layouts follow the same
        // flag; the other setText calls fire the text change streams, so validation reruns.
        if (hasSavedPersonalData) {
            String dateText = TimeUtil.formatDate(personalData.getBirthDate(), "dd.MM.yyyy");
            genderAutocomplete.setText(personalDataHelper.getGenderName(personalData.getGender()));
            birthDayEditText.setText(dateText);
        }
        genderLayout.setVisibility(hasSavedPersonalData ? View.VISIBLE : View.GONE);
        birthDayLayout.setVisibility(hasSavedPersonalData ? View.VISIBLE : View.GONE);
        buyTicketFirstNameEditText.setText(personalData.getFirstName());
        buyTicketLastNameEditText.setText(personalData.getLastName());
        buyTicketMiddleNameEditText.setText(personalData.getMiddleName());
        buyTicketDocumentAutocomplete.setText(personalData.getDocumentType());
        buyTicketSeriesAndNumberEditText.setText(personalData.getDocumentNumber());
        buyTicketPhoneNumberEditText.setText(personalData.getPhone());
        buyTicketEmailEditText.setText(personalData.getEmail());
    }

    /**
     * Unlike onPersonalDataLoaded, this neither sets the saved-data flag, shows the fill button
     * nor rebuilds validation.
     */
    private void onPersonalDataUpdated(@Nullable List<PersonalData> personalDataList) {
        this.personalDataList = personalDataList;
        if (this.personalDataList != null && !this.personalDataList.isEmpty()) {
            fillForm(this.personalDataList.get(0));
        }
        setFormLoading(true);
    }

    private void onPersonalDataAvailable(@Nullable Boolean isDataAvailable) {
        // Null counts as false: the draft is requested and the form is shown.
        if (Boolean.TRUE.equals(isDataAvailable)) {
            fillDataButton.setVisibility(View.VISIBLE);
        } else {
            viewModel.loadDraftPersonalData();
            setFormLoading(true);
        }
    }

    private void handleRouteAction(@NonNull Pair<PersonalInfoViewModel.RouteAction, Object> routeAction) {
        // Only OPEN_CUSTOM_TABS with a Uri payload is acted on; any other action is ignored.
        if (routeAction.first == PersonalInfoViewModel.RouteAction.OPEN_CUSTOM_TABS
                && routeAction.second instanceof Uri) {
            Utils.openCustomTab(requireContext(), (Uri) routeAction.second);
        }
    }

    private void setMosRuAuthVisible(boolean visible) {
        mosRuAuthButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Needs exactly 10 characters with day, one month digit and year numeric, a strict dd.MM.yyyy
     * parse and a date before selectedDate. For example, 15.03.1990 with a travel date today
     * passes, and a date on or after the travel date fails.
     */
    private boolean isValidBirthDay(@NonNull String birthday) {
        boolean isValidDate = false;
        if (birthday.length() == 10) {
            String day = birthday.substring(0, 2);
            String monthDigit = birthday.substring(4, 5);
            String year = birthday.substring(6, 10);
            if (StringUtil.isNumeric(day) && StringUtil.isNumeric(monthDigit) && StringUtil.isNumeric(year)) {
                Date date = TimeUtil.Locale.parseStrict(birthday, "dd.MM.yyyy");
                if (date != null && date.getTime() < selectedDate.getTime()) {
                    isValidDate = true;
                }
            }
        }
        return isValidDate;
    }

    private void setAuthorizationVisible(boolean visible) {
        Timber.d("PersonalData with authorizationButton - %b", visible);
        authorizationButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        authorizationHint.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Needs exactly 11 characters: four digits, a space at index 4, then six digits (indices 5 to
     * 10). For example, 4510 123456 passes and 4510123456 fails on length.
     */
    private boolean isValidSeriesAndNumber(@NonNull String seriesAndNumber) {
        boolean isValidPassport;
        if (seriesAndNumber.length() == 11) {
            String series = seriesAndNumber.substring(0, 4);
            String whitespace = seriesAndNumber.substring(4, 5);
            String number = seriesAndNumber.substring(5);
            isValidPassport = StringUtil.isNumeric(series)
                    && whitespace.equals(" ")
                    && StringUtil.isNumeric(number);
        } else {
            isValidPassport = false;
        }
        return isValidPassport;
    }

    private void validateBirthDay(@NonNull String birthDay) {
        // Empty input clears the error rather than showing one; the stream still reports it as
        // invalid.
        if (!TextUtils.isEmpty(birthDay) && !isValidBirthDay(birthDay)) {
            birthDayLayout.setError(getString(R.string.input_birth_day_error));
            birthDayLayout.setErrorEnabled(true);
        } else {
            birthDayLayout.setErrorEnabled(false);
        }
    }

    /**
     * Passing true shows the form and buy button and hides the progress bar; false does the
     * reverse.
     */
    private void setFormLoading(boolean loading) {
        progressBar.setVisibility(loading ? View.GONE : View.VISIBLE);
        inputDataForm.setVisibility(loading ? View.VISIBLE : View.GONE);
        buyTicketButton.setVisibility(loading ? View.VISIBLE : View.GONE);
        isFormVisible = loading;
    }

    private void validateSeriesAndNumber(@NonNull String seriesAndNumber) {
        // Same rule as validateBirthDay: the error shows only for non-empty text that fails
        // isValidSeriesAndNumber.
        if (!TextUtils.isEmpty(seriesAndNumber) && !isValidSeriesAndNumber(seriesAndNumber)) {
            seriesAndNumberTextInput.setError(getString(R.string.input_series_and_number_error));
            seriesAndNumberTextInput.setErrorEnabled(true);
        } else {
            seriesAndNumberTextInput.setErrorEnabled(false);
        }
    }
}
