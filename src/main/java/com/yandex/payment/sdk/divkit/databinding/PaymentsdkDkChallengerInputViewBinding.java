/*
 * Binds the views of the paymentsdk_dk_challenger_input_view layout to typed fields, so callers
 * can reach them without repeated lookups. inflateInto inflates the layout directly into a parent
 * supplied by the caller, then passes that parent to bind. bind looks up nineteen child views by
 * resource ID in a fixed order. The first lookup that returns null ends the search and throws a
 * NullPointerException naming that ID, so a binding object exists only when every view was found.
 * All fields are final and are set once in the private constructor.
 */
package com.yandex.payment.sdk.divkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.yandex.payment.sdk.divkit.R;

public final class PaymentsdkDkChallengerInputViewBinding implements ViewBinding {
  /**
   * This is the view passed to bind. After inflateInto it is the parent ViewGroup itself, not a
   * view created by the inflater.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View blur;

  /**
   * code1 to code8 are bound as TextView, while blur and the cursor fields are bound as plain
   * View, so only View methods are available on those.
   */
  @NonNull
  public final TextView code1;

  @NonNull
  public final TextView code2;

  @NonNull
  public final TextView code3;

  @NonNull
  public final TextView code4;

  @NonNull
  public final TextView code5;

  @NonNull
  public final TextView code6;

  @NonNull
  public final TextView code7;

  @NonNull
  public final TextView code8;

  @NonNull
  public final View cursor0;

  @NonNull
  public final View cursor1;

  @NonNull
  public final View cursor2;

  @NonNull
  public final View cursor3;

  @NonNull
  public final View cursor4;

  @NonNull
  public final View cursor7;

  @NonNull
  public final View cursor8;

  /**
   * editCodeReal is the only EditText in this binding; every other code and cursor view is a
   * TextView or a plain View.
   */
  @NonNull
  public final EditText editCodeReal;

  @NonNull
  public final LinearLayout llCodeWrapper;

  @NonNull
  public final RelativeLayout mainContainer;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * each argument is non-null.
   */
  private PaymentsdkDkChallengerInputViewBinding(@NonNull View rootView, @NonNull View blur,
      @NonNull TextView code1, @NonNull TextView code2, @NonNull TextView code3,
      @NonNull TextView code4, @NonNull TextView code5, @NonNull TextView code6,
      @NonNull TextView code7, @NonNull TextView code8, @NonNull View cursor0,
      @NonNull View cursor1, @NonNull View cursor2, @NonNull View cursor3, @NonNull View cursor4,
      @NonNull View cursor7, @NonNull View cursor8, @NonNull EditText editCodeReal,
      @NonNull LinearLayout llCodeWrapper, @NonNull RelativeLayout mainContainer) {
    this.rootView = rootView;
    this.blur = blur;
    this.code1 = code1;
    this.code2 = code2;
    this.code3 = code3;
    this.code4 = code4;
    this.code5 = code5;
    this.code6 = code6;
    this.code7 = code7;
    this.code8 = code8;
    this.cursor0 = cursor0;
    this.cursor1 = cursor1;
    this.cursor2 = cursor2;
    this.cursor3 = cursor3;
    this.cursor4 = cursor4;
    this.cursor7 = cursor7;
    this.cursor8 = cursor8;
    this.editCodeReal = editCodeReal;
    this.llCodeWrapper = llCodeWrapper;
    this.mainContainer = mainContainer;
  }

  /**
   * Returns the view given to bind, not one of its children. After inflateInto this is the parent
   * container.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each step stores its ID in id before searching, so when the labelled block is left by a break,
   * id still holds the ID that failed. Example: if blur, code1 and code2 are found but code3 is
   * not, the break leaves id equal to R.id.code3, and the exception names that resource.
   */
  @NonNull
  public static PaymentsdkDkChallengerInputViewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block works as a forward jump. Any break skips the constructor call and lands
    // on the error path below the block.
    missingId: {
      id = R.id.blur;
      View blur = ViewBindings.findChildViewById(rootView, id);
      if (blur == null) {
        break missingId;
      }

      id = R.id.code1;
      TextView code1 = ViewBindings.findChildViewById(rootView, id);
      if (code1 == null) {
        break missingId;
      }

      id = R.id.code2;
      TextView code2 = ViewBindings.findChildViewById(rootView, id);
      if (code2 == null) {
        break missingId;
      }

      id = R.id.code3;
      TextView code3 = ViewBindings.findChildViewById(rootView, id);
      if (code3 == null) {
        break missingId;
      }

      id = R.id.code4;
      TextView code4 = ViewBindings.findChildViewById(rootView, id);
      if (code4 == null) {
        break missingId;
      }

      id = R.id.code5;
      TextView code5 = ViewBindings.findChildViewById(rootView, id);
      if (code5 == null) {
        break missingId;
      }

      id = R.id.code6;
      TextView code6 = ViewBindings.findChildViewById(rootView, id);
      if (code6 == null) {
        break missingId;
      }

      id = R.id.code7;
      TextView code7 = ViewBindings.findChildViewById(rootView, id);
      if (code7 == null) {
        break missingId;
      }

      id = R.id.code8;
      TextView code8 = ViewBindings.findChildViewById(rootView, id);
      if (code8 == null) {
        break missingId;
      }

      id = R.id.cursor0;
      View cursor0 = ViewBindings.findChildViewById(rootView, id);
      if (cursor0 == null) {
        break missingId;
      }

      id = R.id.cursor1;
      View cursor1 = ViewBindings.findChildViewById(rootView, id);
      if (cursor1 == null) {
        break missingId;
      }

      id = R.id.cursor2;
      View cursor2 = ViewBindings.findChildViewById(rootView, id);
      if (cursor2 == null) {
        break missingId;
      }

      id = R.id.cursor3;
      View cursor3 = ViewBindings.findChildViewById(rootView, id);
      if (cursor3 == null) {
        break missingId;
      }

      id = R.id.cursor4;
      View cursor4 = ViewBindings.findChildViewById(rootView, id);
      if (cursor4 == null) {
        break missingId;
      }

      id = R.id.cursor7;
      View cursor7 = ViewBindings.findChildViewById(rootView, id);
      if (cursor7 == null) {
        break missingId;
      }

      id = R.id.cursor8;
      View cursor8 = ViewBindings.findChildViewById(rootView, id);
      if (cursor8 == null) {
        break missingId;
      }

      id = R.id.editCodeReal;
      EditText editCodeReal = ViewBindings.findChildViewById(rootView, id);
      if (editCodeReal == null) {
        break missingId;
      }

      id = R.id.llCodeWrapper;
      LinearLayout llCodeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (llCodeWrapper == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      RelativeLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      // This line is reached only when all nineteen lookups returned a view.
      return new PaymentsdkDkChallengerInputViewBinding(rootView, blur, code1, code2, code3, code4,
          code5, code6, code7, code8, cursor0, cursor1, cursor2, cursor3, cursor4, cursor7, cursor8,
          editCodeReal, llCodeWrapper, mainContainer);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the exception
    // message names the view instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Unlike an inflate that returns a new root, this method adds the layout's views straight into
   * parent and binds against parent. Every required ID must therefore be findable under parent
   * after inflation.
   */
  @NonNull
  public static PaymentsdkDkChallengerInputViewBinding inflateInto(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" rather than somewhere inside the
    // inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated views to that root.
    inflater.inflate(R.layout.paymentsdk_dk_challenger_input_view, parent);
    // bind searches everything under parent, so its lookups cover all of parent's children, not
    // only the ones just inflated.
    return bind(parent);
  }
}
