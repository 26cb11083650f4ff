/*
 * Exposes the views of the view_native_content_ad layout and three ways to obtain a binding for
 * it: inflate without a parent, inflate with a parent and an attach flag, or bind to a view that
 * is already inflated. The concrete subclass passes in every view it has found.
 */
package ru.yandex.rasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import ru.yandex.rasp.R;

/**
 * Base for the native content ad layout: the ad view root and the asset views its binder registers.
 */
public abstract class ViewNativeContentAdBinding extends ViewDataBinding {
  /**
   * Root view of the layout, taken from binding slot 0.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final TextView ageView;

  @NonNull
  public final TextView bodyView;

  @NonNull
  public final TextView domainView;

  @NonNull
  public final ImageView feedbackView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final TextView sponsoredView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView warningView;

  protected ViewNativeContentAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NativeAdView nativeAdView, TextView ageView, TextView bodyView, TextView domainView, ImageView feedbackView, ImageView iconView, MediaView mediaView, TextView sponsoredView, TextView titleView, TextView warningView) {
    // Compared with the app-install ad binding, this one has no call-to-action, rating or
    // review-count view, so it has three fewer fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.nativeAdView = nativeAdView;
    this.ageView = ageView;
    this.bodyView = bodyView;
    this.domainView = domainView;
    this.feedbackView = feedbackView;
    this.iconView = iconView;
    this.mediaView = mediaView;
    this.sponsoredView = sponsoredView;
    this.titleView = titleView;
    this.warningView = warningView;
  }

  /**
   * Inflates with no parent and without attaching.
   */
  @NonNull
  public static ViewNativeContentAdBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.view_native_content_ad, null, false);
  }

  /**
   * root supplies the layout params, and when attachToRoot is true the inflated layout is also
   * added to it.
   */
  @NonNull
  public static ViewNativeContentAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.view_native_content_ad, root, attachToRoot);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static ViewNativeContentAdBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
