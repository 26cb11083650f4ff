/*
 * Binds the onboarding screen layout: a ConstraintLayout holding a ViewPager2 pager, a TabLayout
 * page indicator, a primary button and a TextView used as the skip control. The views are resolved
 * once in bind, which is called directly or through the inflate methods. A missing view stops
 * construction with an exception that names its id.
 */
package ru.yandex.rasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import ru.yandex.rasp.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the id onboardingViewPager, so the field name and the id differ.
   */
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TabLayout pageIndicator;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final TextView skipButton;

  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 viewPager, @NonNull TabLayout pageIndicator,
      @NonNull AppCompatButton primaryButton, @NonNull TextView skipButton) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.pageIndicator = pageIndicator;
    this.primaryButton = primaryButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, serves only for layout params; the view is attached afterwards and only
    // on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.onboardingViewPager;
      // Each found view takes the type of its local; findChildViewById casts without a check, so a
      // view of another class under this id fails with ClassCastException.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      TabLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.skipButton;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // rootView must be the layout's ConstraintLayout root, or the cast throws.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, viewPager, pageIndicator,
          primaryButton, skipButton);
    }
    // Reached only through a break, with id naming the first view not found; for example a missing
    // skip button reports the skipButton id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
