/*
 * Collects buyer details for a ticket purchase: names, document type and number, phone, email and
 * travel date. The tariff, trip segment id and search date arrive as intent extras set by start(),
 * and onCreate reads them before the views are set up. Saved personal data comes from
 * PersonalInfoViewModel through LiveData observers and prefills the form. A combined Rx stream
 * over the required fields enables the buy button only when every one of them is valid. The
 * current input is auto-saved on every pause, and the buy button hands credentials and tariff to
 * BuyTicketFragment.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.ZonedDateTime;

import ru.yandex.rasp.App;
import ru.yandex.rasp.R;
import ru.yandex.rasp.adapter.main.DropDownAdapter;
import ru.yandex.rasp.base.ui.ToolbarActivity;
import ru.yandex.rasp.data.model.PersonalData;
import ru.yandex.rasp.data.model.Tariff;
import ru.yandex.rasp.model.BuyTicketCredentials;
import ru.yandex.rasp.model.aeroexpress.PersonalInfo;
import ru.yandex.rasp.ui.search.DateSelectActivity;
import ru.yandex.rasp.util.AnalyticsUtil;
import ru.yandex.rasp.util.StringUtil;
import ru.yandex.rasp.util.TimeUtil;
import ru.yandex.rasp.util.watchers.RussianPassportTextWatcher;

public class InputDataBuyTicketActivity extends ToolbarActivity {

    @BindView(R.id.buy_aero_ticket_btn)
    Button mBuyTicketButton;
    @BindView(R.id.buy_ticket_date_et)
    EditText mBuyTicketDateEditText;
    @BindView(R.id.buy_ticket_document_edit_text_auto)
    AutoCompleteTextView mBuyTicketDocumentAutocomplete;
    @BindView(R.id.buyer_last_name_et)
    EditText mBuyTicketLastNameEditText;
    @BindView(R.id.buyer_first_name_et)
    EditText mBuyTicketFirstNameEditText;
    @BindView(R.id.buyer_middle_name_et)
    EditText mBuyTicketMiddleNameEditText;
    @BindView(R.id.buyer_phone_number_et)
    EditText mBuyTicketPhoneNumberEditText;
    @BindView(R.id.buyer_series_and_number_et)
    EditText mBuyTicketSeriesAndNumberEditText;
    @BindView(R.id.series_and_number_ti)
    TextInputLayout mSeriesAndNumberTextInput;
    @BindView(R.id.buyer_email_et)
    EditText mBuyTicketEmailEditText;
    @BindView(R.id.phone_number_input)
    TextInputLayout mPhoneNumberTextInput;
    @BindView(R.id.email_input)
    TextInputLayout mEmailTextInput;
    @BindView(R.id.fill_data_button)
    Button mFillDataButton;
    /**
     * Result code that onActivityResult treats as carrying a chosen PersonalData under the extra
     * key read there.
     */
    @NonNull
    public static int choosePersonalDataResultCode = 5;
    /**
     * Last list delivered by the view model; onFillDataPressed reads it to decide between filling
     * directly and opening the chooser.
     */
    @Nullable
    private List<PersonalData> personalDataList;

    @BindView(R.id.disclaimer)
    TextView mBuyingRulesTextView;

    @NonNull
    private static final String passportTypeName = App.getInstance().getString(R.string.passport);
    @NonNull
    private static final String secondDocumentTypeName = App.getInstance().getString(R.string.second_document);

    /**
     * Index order matters: 0 is the passport, and the same index is used to pick
     * PersonalInfo.DocumentType.values() in onBuyButtonPressed.
     */
    @NonNull
    private static final String[] documentTypeNames = new String[]{passportTypeName, secondDocumentTypeName};

    @NonNull
    private String fromSearchDate;

    /**
     * Starts as now; setDefaultDate may replace it with the search date, and date-picker results
     * overwrite it.
     */
    @NonNull
    private Date selectedDate = TimeUtil.Locale.now();

    /**
     * Shared by the dropdown listener, the validity stream, buildPersonalData and
     * onBuyButtonPressed; only a dropdown selection changes it.
     */
    private int documentTypeIndex = 0;

    /**
     * Taken from the tariff in onCreate; bounds both the default date window and the date picker
     * range.
     */
    private int daysLimit;

    @NonNull
    private final RussianPassportTextWatcher passportTextWatcher = new RussianPassportTextWatcher();

    @NonNull
    private PersonalInfoViewModel personalInfoViewModel;

    /**
     * The extra keys written here must match the ones read in onCreate and onBuyButtonPressed,
     * which throw if the tariff, segment id or search date is missing.
     */
    public static void start(@NonNull Context context, @NonNull Tariff tariff, @NonNull String tripSegmentUid,
                             @NonNull String fromSearchDate) {
        Intent intent = new Intent(context, InputDataBuyTicketActivity.class);
        intent.putExtra("InputDataBuyTicketActivity.EXTRA_TARIFF", (Parcelable) tariff);
        intent.putExtra("InputDataBuyTicketActivity.EXTRA_TRIP_SEGMENT_UID", tripSegmentUid);
        intent.putExtra("InputDataBuyTicketActivity.EXTRA_FROM_SEARCH_DATE", fromSearchDate);
        context.startActivity(intent);
    }

    @Override
    protected void onToolbarSetup() {

    }

    /**
     * Needs fromSearchDate, daysLimit and personalInfoViewModel already set, because
     * setDefaultDate and the observers use them.
     */
    private void setupViews(@NonNull String title, double price) {
        super.setToolbarTitle(title);
        setDefaultDate();
        DropDownAdapter adapter = new DropDownAdapter(this, android.R.layout.simple_dropdown_item_1line, documentTypeNames);
        mBuyTicketDocumentAutocomplete.setAdapter(adapter);
        mBuyTicketDocumentAutocomplete.setText(adapter.getItem(documentTypeIndex));
        mBuyTicketDocumentAutocomplete.setOnItemClickListener((adapterView, view, i, l) -> {
            documentTypeIndex = i;
            // Leaving the passport type removes the format watcher and clears any format error.
            // Returning to it reattaches the watcher and revalidates the text already entered, so
            // a stale number shows its error at once.
            if (!documentTypeNames[documentTypeIndex].equals(passportTypeName)) {
                mBuyTicketSeriesAndNumberEditText.removeTextChangedListener(passportTextWatcher);
                mSeriesAndNumberTextInput.setErrorEnabled(false);
            } else {
                mBuyTicketSeriesAndNumberEditText.addTextChangedListener(passportTextWatcher);
                validateSeriesAndNumber(mBuyTicketSeriesAndNumberEditText.getText().toString());
            }
        });
        String priceText = StringUtil.formatPrice(price);
        mBuyTicketButton.setText(String.format(getString(R.string.buy_ticket), priceText));

        // Observers and loads run only on API 18 and above, so on older devices the form is never
        // prefilled and the fill button is never shown by this code.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {

            personalInfoViewModel.getFillButtonVisible().observe(this, this::showFillButton);
            personalInfoViewModel.getPersonalDataList().observe(this, this::handlePersonalDataList);
            personalInfoViewModel.getSelectedPersonalData().observe(this, this::fillForm);

            personalInfoViewModel.loadFillButtonVisible();
            personalInfoViewModel.loadPersonalDataList();
            personalInfoViewModel.loadSelectedPersonalData();
        }

        // Attached up front because the default index 0 is the passport type.
        mBuyTicketSeriesAndNumberEditText.addTextChangedListener(passportTextWatcher);
        String termsLink = getResources().getString(R.string.privacy_policy_link);
        setHtmlTextWithLinks(mBuyingRulesTextView, getString(R.string.buying_rules,
                termsLink));
    }

    private void setSelectedDate(@NonNull Date date) {
        // The date shown and the date stored are both the locale-converted value, so what the user
        // sees matches what is sent with the purchase.
        Date localDate = TimeUtil.Locale.toLocalDate(date);
        String formattedDate = TimeUtil.Locale.format("dd MMMM yyyy", localDate);
        selectedDate = localDate;
        mBuyTicketDateEditText.setText(formattedDate);
    }

    @SuppressLint("CheckResult")
    private void observeFormValidity() {
        // combineLatest emits only after all five sources have emitted; RxTextView.textChanges
        // emits the current text on subscription, so the button state is computed right away.
        // Middle name is not part of the check, so it may stay empty.
        Observable.combineLatest(
                RxTextView.textChanges(mBuyTicketLastNameEditText).map(s -> !TextUtils.isEmpty(s)),
                RxTextView.textChanges(mBuyTicketFirstNameEditText).map(s -> !TextUtils.isEmpty(s)),
                RxTextView.textChanges(mBuyTicketSeriesAndNumberEditText).map(s -> {
                    // Only the passport type checks the format and shows the field error; any
                    // other type just needs non-empty text.
                    if (documentTypeNames[documentTypeIndex].equals(passportTypeName)) {
                        boolean isValid = isValidSeriesAndNumber(String.valueOf(s));
                        validateSeriesAndNumber(String.valueOf(s));
                        return (!TextUtils.isEmpty(s)) && (isValid);
                    } else {
                        return !TextUtils.isEmpty(s);
                    }
                }),
                RxTextView.textChanges(mBuyTicketPhoneNumberEditText).map(s -> !TextUtils.isEmpty(s)),
                RxTextView.textChanges(mBuyTicketEmailEditText).map(s -> {
                    boolean value = (android.util.Patterns.EMAIL_ADDRESS.matcher(s).matches());
                    // An empty email clears the error, yet the button stays disabled because the
                    // field is required.
                    if ((value) || (TextUtils.isEmpty(s))) {
                        mEmailTextInput.setErrorEnabled(false);
                    } else {
                        mEmailTextInput.setError(getString(R.string.email_validation_error));
                        mEmailTextInput.setErrorEnabled(true);
                    }
                    return (!TextUtils.isEmpty(s)) && (value);
                }), (lastName, firstName, seriesAndNumber, phone, email) -> lastName && firstName &&
                seriesAndNumber && phone && email)
                .distinctUntilChanged()
                .subscribe(enabled -> mBuyTicketButton.setEnabled(enabled));
    }

    /**
     * Null or empty lists leave the form untouched; otherwise the first entry fills it.
     */
    private void handlePersonalDataList(@Nullable List<PersonalData> personalDataList) {
        this.personalDataList = personalDataList;
        if (this.personalDataList != null && !this.personalDataList.isEmpty()) {
            fillForm(this.personalDataList.get(0));
        }

    }

    /**
     * Sets the document autocomplete text but not documentTypeIndex, so buildPersonalData still
     * uses whatever index the dropdown last chose.
     */
    private void fillForm(@NonNull PersonalData selectedPersonalData) {
        mBuyTicketFirstNameEditText.setText(selectedPersonalData.getFirstName());
        mBuyTicketLastNameEditText.setText(selectedPersonalData.getLastName());
        mBuyTicketMiddleNameEditText.setText(selectedPersonalData.getMiddleName());
        mBuyTicketDocumentAutocomplete.setText(selectedPersonalData.getDocumentType());
        mBuyTicketSeriesAndNumberEditText.setText(selectedPersonalData.getSeriesAndNumber());
        mBuyTicketPhoneNumberEditText.setText(selectedPersonalData.getPhone());
        mBuyTicketEmailEditText.setText(selectedPersonalData.getEmail());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the current form, even if empty, with the auto-saved flag set; buildPersonalData
        // itself always creates entries with the flag false.
        PersonalData pi = buildPersonalData();
        pi.setAutoSaved(true);
        personalInfoViewModel.savePersonalData(pi);
    }

    // Expected format: four-character series, a space, then the number (11 characters in total)
    private boolean isValidSeriesAndNumber(@NonNull String input) {
        // Example: "1234 567890" passes because it has length 11, the series "1234" is all digits,
        // position 4 is a space and the number "567890" is all digits. "1234567890" fails on
        // length 10.
        int length = input.length();
        if (length != 11) {
            return false;
        }
        String series = input.substring(0, 4);
        String whitespace = input.substring(4, 5);
        String number = input.substring(5);
        return StringUtil.isDigitsOnly(series) && whitespace.equals(" ") && StringUtil.isDigitsOnly(number);
    }

    /**
     * Replaces a URLSpan with a ClickableSpan over the same range and flags. The click always
     * opens the privacy policy link resource, not the span's own URL, and logs an analytics event.
     */
    protected void makeSpanClickable(@NonNull SpannableStringBuilder strBuilder, @NonNull final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Uri link = Uri.parse(getResources().getString(R.string.privacy_policy_link));
                Intent clickIntent = new Intent(Intent.ACTION_VIEW, link);
                InputDataBuyTicketActivity.this.startActivity(clickIntent);
                AnalyticsUtil.AeroexpressSellingEvents.trackBuyingRulesClick();
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    protected void setHtmlTextWithLinks(@NonNull TextView textView, @NonNull String htmlString) {
        CharSequence sequence = Html.fromHtml(htmlString);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // Copies the spans first so that makeSpanClickable can add and remove spans while the loop
        // runs.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            makeSpanClickable(strBuilder, span);
        }
        textView.setText(strBuilder);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.buy_aero_ticket_activity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two branches cannot both run, since 5 differs from RESULT_OK; a chosen person fills
        // the form and an OK result carries a new travel date.
        if (resultCode == choosePersonalDataResultCode && data != null) {
            Bundle bundle = data.getExtras();
            Objects.requireNonNull(bundle);
            PersonalData selectedPersonalData = bundle.getParcelable("ChoosePersonalDataActivity.EXTRA_PERSONAL_DATA");
            fillForm(selectedPersonalData);
        }
        if ((resultCode == RESULT_OK) && (data != null)) {
            Date selectedDate = (Date) data.getSerializableExtra("extra_selected_date");
            setSelectedDate(selectedDate);
        }
    }

    @OnClick(R.id.buy_aero_ticket_btn)
    public void onBuyButtonPressed() {
        // Document type is mapped by index into PersonalInfo.DocumentType, so the enum order must
        // follow documentTypeNames.
        PersonalData personalData = buildPersonalData();
        BuyTicketCredentials credentials = new BuyTicketCredentials().setFirstName(personalData.getFirstName())
                .setLastName(personalData.getLastName()).setMiddleName(personalData.getMiddleName())
                .setEmail(personalData.getEmail()).setPhone(personalData.getPhone())
                .setDocumentType(PersonalInfo.DocumentType.values()[documentTypeIndex])
                .setSeriesAndNumber(personalData.getSeriesAndNumber()).setDate(selectedDate);
        Intent intent = getIntent();
        Tariff tariff = intent.getParcelableExtra("InputDataBuyTicketActivity.EXTRA_TARIFF");
        Objects.requireNonNull(tariff);
        String tripSegmentUid = intent.getStringExtra("InputDataBuyTicketActivity.EXTRA_TRIP_SEGMENT_UID");
        Objects.requireNonNull(tripSegmentUid);
        BuyTicketFragment.show(getSupportFragmentManager(), tariff, credentials, tripSegmentUid);
        AnalyticsUtil.AeroexpressSellingEvents.trackBuyButtonClick(tariff.getPrice());
    }

    @NonNull
    private PersonalData buildPersonalData() {
        String firstName = mBuyTicketFirstNameEditText.getText().toString();
        String lastName = mBuyTicketLastNameEditText.getText().toString();
        String middleName = mBuyTicketMiddleNameEditText.getText().toString();
        String documentType = documentTypeNames[documentTypeIndex];
        String seriesAndNumber = mBuyTicketSeriesAndNumberEditText.getText().toString();
        String phone = mBuyTicketPhoneNumberEditText.getText().toString();
        String email = mBuyTicketEmailEditText.getText().toString();
        return new PersonalData(firstName, lastName, middleName, documentType, seriesAndNumber, phone, email, false);
    }

    @OnClick(R.id.buy_ticket_date_et)
    public void onChooseDateClicked() {
        // The last argument is daysLimit + 1; the other numbers are passed as they stand.
        DateSelectActivity.start(this, selectedDate, 2, 0, daysLimit + 1);
    }

    @OnClick(R.id.buy_ticket_document_edit_text_auto)
    public void onChooseDocumentTypeClicked() {
        mBuyTicketDocumentAutocomplete.showDropDown();
    }

    @Override
    protected void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        Tariff tariff = intent.getParcelableExtra("InputDataBuyTicketActivity.EXTRA_TARIFF");
        Objects.requireNonNull(tariff);
        fromSearchDate = intent.getStringExtra("InputDataBuyTicketActivity.EXTRA_FROM_SEARCH_DATE");
        Objects.requireNonNull(fromSearchDate);
        daysLimit = tariff.getDaysLimit();
        personalInfoViewModel = ViewModelProviders.of(this).get(PersonalInfoViewModel.class);
        setupViews(tariff.getName(), tariff.getPrice());
        observeFormValidity();
    }

    @OnClick(R.id.fill_data_button)
    public void onFillDataPressed() {
        // With exactly one saved entry the form fills directly. Otherwise, including a null or
        // empty list, the chooser opens, and its result is matched by result code in
        // onActivityResult.
        if (personalDataList != null && personalDataList.size() == 1) {
            fillForm(personalDataList.get(0));
        } else {
            Intent intent = new Intent(this, ChoosePersonalDataActivity.class);
            startActivityForResult(intent, 1);
        }
    }

    private void setDefaultDate() {
        // Keeps the search date only if it falls between now and now plus daysLimit days. Example:
        // with daysLimit 30, a search date 5 days ahead is selected, while one 40 days ahead or in
        // the past leaves the date at now.
        ZonedDateTime fromSearchDate = TimeUtil.parseZonedDateTime(this.fromSearchDate, 2);
        Calendar fromSearchDateCalendar = Calendar.getInstance();
        fromSearchDateCalendar.setTimeInMillis(fromSearchDate.toInstant().toEpochMilli());
        Calendar maxCalendarDay = Calendar.getInstance();
        maxCalendarDay.setTimeInMillis(TimeUtil.Locale.now().getTime());
        maxCalendarDay.add(Calendar.DAY_OF_YEAR, daysLimit);
        if ((fromSearchDateCalendar.getTime().getTime() >= (TimeUtil.Locale.now().getTime()))
                && ((fromSearchDateCalendar.getTime().getTime()) <= (maxCalendarDay.getTime().getTime()))) {
            selectedDate = fromSearchDateCalendar.getTime();
        }
        setSelectedDate(selectedDate);
    }

    private void showFillButton(@Nullable Boolean isVisible) {
        // Only ever shows the button; null or false leaves its current visibility unchanged.
        if (isVisible != null) {
            if (isVisible) {
                mFillDataButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void validateSeriesAndNumber(@NonNull String seriesAndNumber) {
        boolean isPassportNumberValid = isValidSeriesAndNumber(seriesAndNumber);
        // Empty input clears the error so an untouched field is not flagged.
        if ((seriesAndNumber.isEmpty()) || (isPassportNumberValid)) {
            mSeriesAndNumberTextInput.setErrorEnabled(false);
        } else {
            mSeriesAndNumberTextInput.setError(getString(R.string.invalid_passport_number));
            mSeriesAndNumberTextInput.setErrorEnabled(true);
        }
    }
}
