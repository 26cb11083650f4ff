/*
 * Gives typed access to the paymentsdk_fragment_sbp_challenger layout, which has a
 * ConstraintLayout root, a close button, a header frame, three text views and a
 * ChallengerInputView. inflate creates the tree and defers to bind. bind resolves six children by
 * id and builds the binding only when all of them are present. Otherwise it reports the first id
 * it could not find.
 */
package com.yandex.payment.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.R;
import com.yandex.payment.sdk.ui.view.ChallengerInputView;

public final class PaymentsdkFragmentSbpChallengerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final FrameLayout header;

  /**
   * Typed as the custom ChallengerInputView, so the view found under inputView must be that class
   * or a subclass for the typed lookup to succeed.
   */
  @NonNull
  public final ChallengerInputView inputView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind, which has already checked every argument for null.
   */
  private PaymentsdkFragmentSbpChallengerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView description, @NonNull FrameLayout header,
      @NonNull ChallengerInputView inputView, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.description = description;
    this.header = header;
    this.inputView = inputView;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentsdkFragmentSbpChallengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent gives correct layout params even though the root is not attached
    // yet. It is added below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.paymentsdk_fragment_sbp_challenger, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentsdkFragmentSbpChallengerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: closeButton, descriptionTextView, headerLayout, inputView,
    // subtitleTextView, titleTextView. The first one that returns null ends the block, so that
    // view's id is the one reported.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.descriptionTextView;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.inputView;
      ChallengerInputView inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all six lookups have succeeded.
      return new PaymentsdkFragmentSbpChallengerBinding((ConstraintLayout) rootView, closeButton,
          description, header, inputView, subtitle, title);
    }
    // Reached only through a break, so id always names a view that was searched for and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
