/*
 * Collects the controls of the view_debug_menu layout: text fields, a feature list, radio groups
 * each paired with a title, a delete button and a PreferenceSwitchView. inflate creates the layout
 * without attaching it, optionally adds it to parent, and calls bind. bind looks up twenty-three
 * child ids one after another and stops at the first one absent, throwing with that id's resource
 * name. When all are found, they go in lookup order into the private constructor, which stores
 * them in public final fields; the root must be a ConstraintLayout because bind casts it.
 */
package ru.yandex.rasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.yandex.rasp.R;
import ru.yandex.rasp.base.ui.ListViewWithWrapContentHeight;
import ru.yandex.rasp.ui.main.view.PreferenceSwitchView;

public final class ViewDebugMenuBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button deleteDataSyncButton;

  /**
   * Typed as the app's ListViewWithWrapContentHeight, so the view with this id in the layout must
   * be of that class or a subclass, or the lookup in bind fails its cast.
   */
  @NonNull
  public final ListViewWithWrapContentHeight featureListView;

  @NonNull
  public final TextView featuresTitle;

  @NonNull
  public final AppCompatEditText locationCacheEditText;

  @NonNull
  public final TextView locationCacheTitle;

  /**
   * This edit text and paymentTokenLayout below are looked up by separate ids; if either one is
   * missing, bind fails.
   */
  @NonNull
  public final TextInputEditText paymentTokenEditText;

  @NonNull
  public final TextInputLayout paymentTokenLayout;

  /**
   * Like the payment token pair, this edit text and suburbanTokenLayout are bound separately, each
   * by its own id.
   */
  @NonNull
  public final TextInputEditText suburbanTokenEditText;

  @NonNull
  public final TextInputLayout suburbanTokenLayout;

  @NonNull
  public final AppCompatEditText updaterTestUrlEditText;

  @NonNull
  public final AppCompatEditText updaterVersionCodeEditText;

  /**
   * Each hosts RadioGroup field has a matching title TextView; bind looks up each group just
   * before its title.
   */
  @NonNull
  public final RadioGroup exportHostsRadioGroup;

  @NonNull
  public final TextView exportHostsTitle;

  @NonNull
  public final RadioGroup s3ApiHostsRadioGroup;

  @NonNull
  public final TextView s3ApiHostsTitle;

  @NonNull
  public final RadioGroup sellingHostsRadioGroup;

  @NonNull
  public final TextView sellingHostsTitle;

  @NonNull
  public final RadioGroup suburbanAppHostsRadioGroup;

  @NonNull
  public final TextView suburbanAppHostsTitle;

  @NonNull
  public final RadioGroup supHostsRadioGroup;

  @NonNull
  public final TextView supHostsTitle;

  @NonNull
  public final TextView updaterTitle;

  /**
   * Filled from the id R.id.test_enviroment, which differs from this field name; search for that
   * id when changing the layout.
   */
  @NonNull
  public final PreferenceSwitchView testEnvironment;

  /**
   * The parameter order must match the argument order in bind's return statement. Many neighbours
   * share a type, such as the TextView titles or the RadioGroups, so swapping two would still
   * compile but would wire the wrong views to the fields.
   */
  private ViewDebugMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button deleteDataSyncButton, @NonNull ListViewWithWrapContentHeight featureListView,
      @NonNull TextView featuresTitle, @NonNull AppCompatEditText locationCacheEditText,
      @NonNull TextView locationCacheTitle, @NonNull TextInputEditText paymentTokenEditText,
      @NonNull TextInputLayout paymentTokenLayout,
      @NonNull TextInputEditText suburbanTokenEditText,
      @NonNull TextInputLayout suburbanTokenLayout,
      @NonNull AppCompatEditText updaterTestUrlEditText,
      @NonNull AppCompatEditText updaterVersionCodeEditText,
      @NonNull RadioGroup exportHostsRadioGroup, @NonNull TextView exportHostsTitle,
      @NonNull RadioGroup s3ApiHostsRadioGroup, @NonNull TextView s3ApiHostsTitle,
      @NonNull RadioGroup sellingHostsRadioGroup, @NonNull TextView sellingHostsTitle,
      @NonNull RadioGroup suburbanAppHostsRadioGroup, @NonNull TextView suburbanAppHostsTitle,
      @NonNull RadioGroup supHostsRadioGroup, @NonNull TextView supHostsTitle,
      @NonNull TextView updaterTitle, @NonNull PreferenceSwitchView testEnvironment) {
    this.rootView = rootView;
    this.deleteDataSyncButton = deleteDataSyncButton;
    this.featureListView = featureListView;
    this.featuresTitle = featuresTitle;
    this.locationCacheEditText = locationCacheEditText;
    this.locationCacheTitle = locationCacheTitle;
    this.paymentTokenEditText = paymentTokenEditText;
    this.paymentTokenLayout = paymentTokenLayout;
    this.suburbanTokenEditText = suburbanTokenEditText;
    this.suburbanTokenLayout = suburbanTokenLayout;
    this.updaterTestUrlEditText = updaterTestUrlEditText;
    this.updaterVersionCodeEditText = updaterVersionCodeEditText;
    this.exportHostsRadioGroup = exportHostsRadioGroup;
    this.exportHostsTitle = exportHostsTitle;
    this.s3ApiHostsRadioGroup = s3ApiHostsRadioGroup;
    this.s3ApiHostsTitle = s3ApiHostsTitle;
    this.sellingHostsRadioGroup = sellingHostsRadioGroup;
    this.sellingHostsTitle = sellingHostsTitle;
    this.suburbanAppHostsRadioGroup = suburbanAppHostsRadioGroup;
    this.suburbanAppHostsTitle = suburbanAppHostsTitle;
    this.supHostsRadioGroup = supHostsRadioGroup;
    this.supHostsTitle = supHostsTitle;
    this.updaterTitle = updaterTitle;
    this.testEnvironment = testEnvironment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDebugMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets parent supply layout params while the returned view stays the
    // layout's own root, which bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.view_debug_menu, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDebugMenuBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    missingId: {
      // The ids start with either debugMenu or debugmenu. These are distinct resource names, so
      // match each one exactly when adding or renaming views.
      id = R.id.debugMenuDeleteDataSyncButton;
      Button deleteDataSyncButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteDataSyncButton == null) {
        break missingId;
      }

      id = R.id.debugMenuFeatureListView;
      // findChildViewById's result is cast to the declared type on assignment, so an id found on a
      // view of another class throws a ClassCastException here instead of producing the
      // missing-view message.
      ListViewWithWrapContentHeight featureListView = ViewBindings.findChildViewById(rootView, id);
      if (featureListView == null) {
        break missingId;
      }

      id = R.id.debugMenuFeaturesTitle;
      TextView featuresTitle = ViewBindings.findChildViewById(rootView, id);
      if (featuresTitle == null) {
        break missingId;
      }

      id = R.id.debugMenuLocationCacheEditText;
      AppCompatEditText locationCacheEditText = ViewBindings.findChildViewById(rootView, id);
      if (locationCacheEditText == null) {
        break missingId;
      }

      id = R.id.debugMenuLocationCacheTitle;
      TextView locationCacheTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationCacheTitle == null) {
        break missingId;
      }

      id = R.id.debugMenuPaymentTokenEditText;
      TextInputEditText paymentTokenEditText = ViewBindings.findChildViewById(rootView, id);
      if (paymentTokenEditText == null) {
        break missingId;
      }

      id = R.id.debugMenuPaymentTokenLayout;
      TextInputLayout paymentTokenLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentTokenLayout == null) {
        break missingId;
      }

      id = R.id.debugMenuSuburbanTokenEditText;
      TextInputEditText suburbanTokenEditText = ViewBindings.findChildViewById(rootView, id);
      if (suburbanTokenEditText == null) {
        break missingId;
      }

      id = R.id.debugMenuSuburbanTokenLayout;
      TextInputLayout suburbanTokenLayout = ViewBindings.findChildViewById(rootView, id);
      if (suburbanTokenLayout == null) {
        break missingId;
      }

      id = R.id.debugMenuUpdaterTestUrlEditText;
      AppCompatEditText updaterTestUrlEditText = ViewBindings.findChildViewById(rootView, id);
      if (updaterTestUrlEditText == null) {
        break missingId;
      }

      id = R.id.debugMenuUpdaterVersionCodeEditText;
      AppCompatEditText updaterVersionCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (updaterVersionCodeEditText == null) {
        break missingId;
      }

      // From here on, each RadioGroup lookup is followed by its title lookup, the same order used
      // for the fields and the constructor parameters.
      id = R.id.debugmenuExportHostsRadioGroup;
      RadioGroup exportHostsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (exportHostsRadioGroup == null) {
        break missingId;
      }

      id = R.id.debugmenuExportHostsTitle;
      TextView exportHostsTitle = ViewBindings.findChildViewById(rootView, id);
      if (exportHostsTitle == null) {
        break missingId;
      }

      id = R.id.debugmenuS3ApiHostsRadioGroup;
      RadioGroup s3ApiHostsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (s3ApiHostsRadioGroup == null) {
        break missingId;
      }

      id = R.id.debugmenuS3ApiHostsTitle;
      TextView s3ApiHostsTitle = ViewBindings.findChildViewById(rootView, id);
      if (s3ApiHostsTitle == null) {
        break missingId;
      }

      id = R.id.debugmenuSellingHostsRadioGroup;
      RadioGroup sellingHostsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (sellingHostsRadioGroup == null) {
        break missingId;
      }

      id = R.id.debugmenuSellingHostsTitle;
      TextView sellingHostsTitle = ViewBindings.findChildViewById(rootView, id);
      if (sellingHostsTitle == null) {
        break missingId;
      }

      id = R.id.debugmenuSuburbanAppHostsRadioGroup;
      RadioGroup suburbanAppHostsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (suburbanAppHostsRadioGroup == null) {
        break missingId;
      }

      id = R.id.debugmenuSuburbanAppHostsTitle;
      TextView suburbanAppHostsTitle = ViewBindings.findChildViewById(rootView, id);
      if (suburbanAppHostsTitle == null) {
        break missingId;
      }

      id = R.id.debugmenuSupHostsRadioGroup;
      RadioGroup supHostsRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (supHostsRadioGroup == null) {
        break missingId;
      }

      id = R.id.debugmenuSupHostsTitle;
      TextView supHostsTitle = ViewBindings.findChildViewById(rootView, id);
      if (supHostsTitle == null) {
        break missingId;
      }

      id = R.id.debugmenuUpdaterTitle;
      TextView updaterTitle = ViewBindings.findChildViewById(rootView, id);
      if (updaterTitle == null) {
        break missingId;
      }

      // Last lookup; once it passes, each of the twenty-three views the constructor needs is
      // non-null.
      id = R.id.test_enviroment;
      PreferenceSwitchView testEnvironment = ViewBindings.findChildViewById(rootView, id);
      if (testEnvironment == null) {
        break missingId;
      }

      // The cast can throw a ClassCastException if the layout's root is not a ConstraintLayout,
      // even though all the child lookups have already succeeded.
      return new ViewDebugMenuBinding((ConstraintLayout) rootView, deleteDataSyncButton,
          featureListView, featuresTitle, locationCacheEditText, locationCacheTitle,
          paymentTokenEditText, paymentTokenLayout, suburbanTokenEditText, suburbanTokenLayout,
          updaterTestUrlEditText, updaterVersionCodeEditText, exportHostsRadioGroup,
          exportHostsTitle, s3ApiHostsRadioGroup, s3ApiHostsTitle, sellingHostsRadioGroup,
          sellingHostsTitle, suburbanAppHostsRadioGroup, suburbanAppHostsTitle, supHostsRadioGroup,
          supHostsTitle, updaterTitle, testEnvironment);
    }
    // Example: if debugmenuSellingHostsTitle is absent, the sixteen lookups before it succeed, id
    // is left at that value, and the message reports its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
