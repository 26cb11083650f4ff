/*
 * Connects the views of InputPersonalDataFragment's passenger-data form to that fragment's fields,
 * sends clicks on seven of those views to its handler methods, and undoes all of this in unbind.
 * The constructor first lets ToolbarFragment_ViewBinding bind its own part. It then keeps the
 * fragment in target, and for each clickable view it also stores that view in a private field, so
 * unbind can later remove the listener. unbind works once per binding: it nulls every fragment
 * field, clears the seven listeners, and then calls the parent's unbind. A second call throws.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.ToolbarFragment_ViewBinding;

public class InputPersonalDataFragment_ViewBinding extends ToolbarFragment_ViewBinding {
  /**
   * The fragment that receives the views. It is set to null by unbind, and that null is how a
   * repeated unbind is detected.
   */
  private InputPersonalDataFragment target;

  /**
   * Each of the seven private View fields holds a clickable view for one reason only: so unbind
   * can detach its listener. The fragment's own field for the same view is nulled separately.
   */
  private View buyTicketButtonView;

  private View genderAutocompleteView;

  private View documentAutocompleteView;

  private View buyTicketDateView;

  private View mosRuAuthButtonView;

  private View authorizationButtonView;

  private View fillDataButtonView;

  @UiThread
  public InputPersonalDataFragment_ViewBinding(final InputPersonalDataFragment target,
      View source) {
    // The parent binding runs before this class assigns any of its own fields.
    super(target, source);

    this.target = target;

    View view;
    // The date field is clickable. The same view goes both to the fragment field and to
    // buyTicketDateView, and its clicks call onChooseDateClicked.
    view = Utils.a(source, R.id.buy_ticket_date, "field 'buyTicketDateEditText' and method 'onChooseDateClicked'");
    target.buyTicketDateEditText = Utils.a(view, R.id.buy_ticket_date, "field 'buyTicketDateEditText'", EditText.class);
    buyTicketDateView = view;
    // Butter Knife's DebouncingOnClickListener ignores clicks that arrive right after a click it
    // has just handled, so a quick double tap runs the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        // The listener uses the final constructor parameter, not this.target. The call therefore
        // does not depend on the field that unbind later nulls.
        target.onChooseDateClicked();
      }
    });
    // The document-type field follows the same pattern: it is kept in documentAutocompleteView,
    // and its clicks go to onChooseDocumentTypeClicked.
    view = Utils.a(source, R.id.buy_ticket_document_autocomplete, "field 'buyTicketDocumentAutocomplete' and method 'onChooseDocumentTypeClicked'");
    target.buyTicketDocumentAutocomplete = Utils.a(view, R.id.buy_ticket_document_autocomplete, "field 'buyTicketDocumentAutocomplete'", AutoCompleteTextView.class);
    documentAutocompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onChooseDocumentTypeClicked();
      }
    });
    // Plain input fields get no listener and no private view reference. For these, unbind only
    // nulls the field on the fragment.
    target.buyTicketLastNameEditText = Utils.c(source, R.id.buy_ticket_passenger_last_name, "field 'buyTicketLastNameEditText'", EditText.class);
    target.buyTicketFirstNameEditText = Utils.c(source, R.id.buy_ticket_passenger_first_name, "field 'buyTicketFirstNameEditText'", EditText.class);
    target.buyTicketMiddleNameEditText = Utils.c(source, R.id.buy_ticket_passenger_patronymic, "field 'buyTicketMiddleNameEditText'", EditText.class);
    target.buyTicketPhoneNumberEditText = Utils.c(source, R.id.buy_ticket_phone_number, "field 'buyTicketPhoneNumberEditText'", EditText.class);
    target.buyTicketSeriesAndNumberEditText = Utils.c(source, R.id.buy_ticket_passport_fields, "field 'buyTicketSeriesAndNumberEditText'", EditText.class);
    target.seriesAndNumberTextInput = Utils.c(source, R.id.buy_ticket_passport_fields_text_input, "field 'seriesAndNumberTextInput'", TextInputLayout.class);
    target.buyTicketEmailEditText = Utils.c(source, R.id.buy_ticket_email, "field 'buyTicketEmailEditText'", EditText.class);
    target.phoneNumberTextInput = Utils.c(source, R.id.buy_ticket_phone_number_text_input, "field 'phoneNumberTextInput'", TextInputLayout.class);
    target.emailTextInput = Utils.c(source, R.id.buy_ticket_email_text_input, "field 'emailTextInput'", TextInputLayout.class);
    // genderLayout is the outer TextInputLayout and gets no listener. Only the inner
    // genderAutocomplete view is clickable.
    target.genderLayout = Utils.c(source, R.id.buy_ticket_gender_input, "field 'genderLayout'", TextInputLayout.class);
    view = Utils.a(source, R.id.buy_ticket_gender_input_spinner, "field 'genderAutocomplete' and method 'onChooseGenderClicked'");
    target.genderAutocomplete = Utils.a(view, R.id.buy_ticket_gender_input_spinner, "field 'genderAutocomplete'", AutoCompleteTextView.class);
    genderAutocompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onChooseGenderClicked();
      }
    });
    target.birthDayLayout = Utils.c(source, R.id.buy_ticket_birth_day_input, "field 'birthDayLayout'", TextInputLayout.class);
    target.birthDayEditText = Utils.c(source, R.id.buy_ticket_birth_day, "field 'birthDayEditText'", EditText.class);
    // The buy button, the two authorization buttons and the fill-data button each get their own
    // debounced listener and a private view field, just like the date field.
    view = Utils.a(source, R.id.buy_ticket_button, "field 'buyTicketButton' and method 'onBuyButtonPressed'");
    target.buyTicketButton = Utils.a(view, R.id.buy_ticket_button, "field 'buyTicketButton'", Button.class);
    buyTicketButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onBuyButtonPressed();
      }
    });
    view = Utils.a(source, R.id.authorization_button, "field 'authorizationButton' and method 'onAuthorizationPressed'");
    target.authorizationButton = Utils.a(view, R.id.authorization_button, "field 'authorizationButton'", Button.class);
    authorizationButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onAuthorizationPressed();
      }
    });
    view = Utils.a(source, R.id.mosru_auth_button, "field 'mosRuAuthButton' and method 'onMosRuAuthClick'");
    target.mosRuAuthButton = Utils.a(view, R.id.mosru_auth_button, "field 'mosRuAuthButton'", Button.class);
    mosRuAuthButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onMosRuAuthClick();
      }
    });
    target.authorizationHint = Utils.c(source, R.id.authorization_hint, "field 'authorizationHint'", TextView.class);
    view = Utils.a(source, R.id.fill_data_button, "field 'fillDataButton' and method 'onFillDataPressed'");
    target.fillDataButton = Utils.a(view, R.id.fill_data_button, "field 'fillDataButton'", Button.class);
    fillDataButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void a(View v) {
        target.onFillDataPressed();
      }
    });
    // The remaining views are display-only: the rules text, the scrolling form, the progress bar
    // and the partner-data text.
    target.buyingRulesTextView = Utils.c(source, R.id.aeroexpress_buy_rules, "field 'buyingRulesTextView'", TextView.class);
    target.inputDataForm = Utils.c(source, R.id.buy_ticket_form, "field 'inputDataForm'", ScrollView.class);
    target.progressBar = Utils.c(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.partnerDataTextView = Utils.c(source, R.id.aeroexpress_buy_partner_data, "field 'partnerDataTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local variable before it is cleared, so the steps below can still
    // reach the fragment.
    InputPersonalDataFragment target = this.target;
    // A null target means unbind has already run. Throwing here stops a second call before it
    // reaches the private view fields, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buyTicketDateEditText = null;
    target.buyTicketDocumentAutocomplete = null;
    target.buyTicketLastNameEditText = null;
    target.buyTicketFirstNameEditText = null;
    target.buyTicketMiddleNameEditText = null;
    target.buyTicketPhoneNumberEditText = null;
    target.buyTicketSeriesAndNumberEditText = null;
    target.seriesAndNumberTextInput = null;
    target.buyTicketEmailEditText = null;
    target.phoneNumberTextInput = null;
    target.emailTextInput = null;
    target.genderLayout = null;
    target.genderAutocomplete = null;
    target.birthDayLayout = null;
    target.birthDayEditText = null;
    target.buyTicketButton = null;
    target.authorizationButton = null;
    target.mosRuAuthButton = null;
    target.authorizationHint = null;
    target.fillDataButton = null;
    target.buyingRulesTextView = null;
    target.inputDataForm = null;
    target.progressBar = null;
    target.partnerDataTextView = null;

    // Removing each listener means clicks on these views after unbind no longer call the
    // fragment's handlers.
    buyTicketDateView.setOnClickListener(null);
    buyTicketDateView = null;
    documentAutocompleteView.setOnClickListener(null);
    documentAutocompleteView = null;
    genderAutocompleteView.setOnClickListener(null);
    genderAutocompleteView = null;
    buyTicketButtonView.setOnClickListener(null);
    buyTicketButtonView = null;
    authorizationButtonView.setOnClickListener(null);
    authorizationButtonView = null;
    mosRuAuthButtonView.setOnClickListener(null);
    mosRuAuthButtonView = null;
    fillDataButtonView.setOnClickListener(null);
    fillDataButtonView = null;

    // The parent's unbind runs last, after every field this class owns has been cleared.
    super.unbind();
  }
}
