/*
 * Wires the buy-ticket activity to its layout. Each field is looked up by id and cast to its type.
 * The date field, the document dropdown, the buy button and the fill button get debouncing click
 * listeners that call the activity's handlers, and those four views are kept so unbind can remove
 * the listeners. unbind nulls every field it set and may be called only once.
 */
package ru.yandex.rasp.ui.aeroexpress.ticket;

import androidx.annotation.UiThread;
import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ru.yandex.rasp.R;

public class InputDataBuyTicketActivity_ViewBinding implements Unbinder {
  private InputDataBuyTicketActivity target;

  private View dateView;

  private View documentTypeView;

  private View buyButtonView;

  private View fillDataButtonView;

  @UiThread
  public InputDataBuyTicketActivity_ViewBinding(final InputDataBuyTicketActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.buy_ticket_date_et, "field 'mBuyTicketDateEditText' and method 'onChooseDateClicked'");
    target.mBuyTicketDateEditText = Utils.castView(view, R.id.buy_ticket_date_et, "field 'mBuyTicketDateEditText'", EditText.class);
    dateView = view;
    // The debouncing listener collapses rapid repeated taps, so a double-tap on buy calls
    // onBuyButtonPressed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_ticket_document_edit_text_auto, "field 'mBuyTicketDocumentAutocomplete' and method 'onChooseDocumentTypeClicked'");
    target.mBuyTicketDocumentAutocomplete = Utils.castView(view, R.id.buy_ticket_document_edit_text_auto, "field 'mBuyTicketDocumentAutocomplete'", AutoCompleteTextView.class);
    documentTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChooseDocumentTypeClicked();
      }
    });
    target.mBuyTicketLastNameEditText = Utils.findRequiredViewAsType(source, R.id.buyer_last_name_et, "field 'mBuyTicketLastNameEditText'", EditText.class);
    target.mBuyTicketFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.buyer_first_name_et, "field 'mBuyTicketFirstNameEditText'", EditText.class);
    target.mBuyTicketMiddleNameEditText = Utils.findRequiredViewAsType(source, R.id.buyer_middle_name_et, "field 'mBuyTicketMiddleNameEditText'", EditText.class);
    target.mBuyTicketPhoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.buyer_phone_number_et, "field 'mBuyTicketPhoneNumberEditText'", EditText.class);
    target.mBuyTicketSeriesAndNumberEditText = Utils.findRequiredViewAsType(source, R.id.buyer_series_and_number_et, "field 'mBuyTicketSeriesAndNumberEditText'", EditText.class);
    target.mSeriesAndNumberTextInput = Utils.findRequiredViewAsType(source, R.id.series_and_number_ti, "field 'mSeriesAndNumberTextInput'", TextInputLayout.class);
    target.mBuyTicketEmailEditText = Utils.findRequiredViewAsType(source, R.id.buyer_email_et, "field 'mBuyTicketEmailEditText'", EditText.class);
    target.mPhoneNumberTextInput = Utils.findRequiredViewAsType(source, R.id.phone_number_input, "field 'mPhoneNumberTextInput'", TextInputLayout.class);
    target.mEmailTextInput = Utils.findRequiredViewAsType(source, R.id.email_input, "field 'mEmailTextInput'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.buy_aero_ticket_btn, "field 'mBuyTicketButton' and method 'onBuyButtonPressed'");
    target.mBuyTicketButton = Utils.castView(view, R.id.buy_aero_ticket_btn, "field 'mBuyTicketButton'", Button.class);
    buyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyButtonPressed();
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_data_button, "field 'mFillDataButton' and method 'onFillDataPressed'");
    target.mFillDataButton = Utils.castView(view, R.id.fill_data_button, "field 'mFillDataButton'", Button.class);
    fillDataButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFillDataPressed();
      }
    });
    target.mBuyingRulesTextView = Utils.findRequiredViewAsType(source, R.id.disclaimer, "field 'mBuyingRulesTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    InputDataBuyTicketActivity target = this.target;
    // A second unbind throws instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBuyTicketDateEditText = null;
    target.mBuyTicketDocumentAutocomplete = null;
    target.mBuyTicketLastNameEditText = null;
    target.mBuyTicketFirstNameEditText = null;
    target.mBuyTicketMiddleNameEditText = null;
    target.mBuyTicketPhoneNumberEditText = null;
    target.mBuyTicketSeriesAndNumberEditText = null;
    target.mSeriesAndNumberTextInput = null;
    target.mBuyTicketEmailEditText = null;
    target.mPhoneNumberTextInput = null;
    target.mEmailTextInput = null;
    target.mBuyTicketButton = null;
    target.mFillDataButton = null;
    target.mBuyingRulesTextView = null;

    // Removing the listeners stops them from keeping the activity reachable through the views.
    dateView.setOnClickListener(null);
    dateView = null;
    documentTypeView.setOnClickListener(null);
    documentTypeView = null;
    buyButtonView.setOnClickListener(null);
    buyButtonView = null;
    fillDataButtonView.setOnClickListener(null);
    fillDataButtonView = null;
  }
}
