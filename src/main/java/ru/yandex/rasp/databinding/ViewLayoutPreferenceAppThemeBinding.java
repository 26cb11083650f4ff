/*
 * Gives typed access to the four child views of the view_layout_preference_app_theme layout: an
 * info icon, a title, a value text and the LinearLayout around that value. inflate builds the
 * layout detached, optionally adds it to parent, and binds its root. bind finds each view by a
 * preference_app_theme_ id in field order and throws, naming the first id missing. The root is
 * cast to ConstraintLayout and is reachable only through getRoot.
 */
package ru.yandex.rasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.yandex.rasp.R;

public final class ViewLayoutPreferenceAppThemeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field names drop the preference_app_theme_ prefix of the ids they are bound from; for
   * example, this field comes from preference_app_theme_info_icon.
   */
  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * Bound by its own id, separately from value, so the layout must have both a container with this
   * id and a value text with its own id.
   */
  @NonNull
  public final LinearLayout valueContainer;

  private ViewLayoutPreferenceAppThemeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView infoIcon, @NonNull TextView title, @NonNull TextView value,
      @NonNull LinearLayout valueContainer) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.title = title;
    this.value = value;
    this.valueContainer = valueContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLayoutPreferenceAppThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout's own root as the returned view, while parent still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.view_layout_preference_app_theme, parent, false);
    // A true flag with a null parent throws a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLayoutPreferenceAppThemeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the failure message can name the missing view.
    int id;
    missingId: {
      // Lookups follow field order; the first one that returns null ends the block with id
      // pointing at it.
      id = R.id.preference_app_theme_info_icon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.preference_app_theme_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.preference_app_theme_value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.preference_app_theme_value_container;
      LinearLayout valueContainer = ViewBindings.findChildViewById(rootView, id);
      if (valueContainer == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast then fails with a ClassCastException
      // if the root is not a ConstraintLayout.
      return new ViewLayoutPreferenceAppThemeBinding((ConstraintLayout) rootView, infoIcon, title,
          value, valueContainer);
    }
    // For example, if preference_app_theme_value_container is missing, the first three lookups
    // pass, and the message ends with that container's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
