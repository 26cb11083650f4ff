/*
 * Binds the personal info form: an email view and three edit fields for first name, last name and
 * phone, each paired with its text input layout. inflate adds the layout's views into a parent
 * supplied by the caller and binds that parent, so getRoot returns it. bind finds all seven
 * children by ID. It either returns a complete binding or throws, so no field is ever left null.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.EmailView;

public final class PaymentsdkViewPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EmailView emailView;

  @NonNull
  public final TextInputEditText firstName;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputEditText lastName;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextInputEditText phone;

  @NonNull
  public final TextInputLayout phoneLayout;

  private PaymentsdkViewPersonalInfoBinding(@NonNull View rootView,
      @NonNull EmailView emailView, @NonNull TextInputEditText firstName,
      @NonNull TextInputLayout firstNameLayout, @NonNull TextInputEditText lastName,
      @NonNull TextInputLayout lastNameLayout, @NonNull TextInputEditText phone,
      @NonNull TextInputLayout phoneLayout) {
    this.rootView = rootView;
    this.emailView = emailView;
    this.firstName = firstName;
    this.firstNameLayout = firstNameLayout;
    this.lastName = lastName;
    this.lastNameLayout = lastNameLayout;
    this.phone = phone;
    this.phoneLayout = phoneLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkViewPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, since the views are attached into parent and parent
    // becomes the root the binding holds.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.paymentsdk_view_personal_info, parent);
    return bind(parent);
  }

  @NonNull
  public static PaymentsdkViewPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in field order, from the email view to the phone layout. The first one
    // that finds nothing breaks out, and id then names that view in the exception.
    missingId: {
      id = R.id.email_view;
      EmailView emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.first_name;
      TextInputEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.first_name_layout;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.last_name;
      TextInputEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.last_name_layout;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.phone;
      TextInputEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phone_layout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      return new PaymentsdkViewPersonalInfoBinding(rootView, emailView, firstName,
          firstNameLayout, lastName, lastNameLayout, phone, phoneLayout);
    }
    // getResourceName turns the numeric ID into its full package:type/name form, so the message
    // says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
