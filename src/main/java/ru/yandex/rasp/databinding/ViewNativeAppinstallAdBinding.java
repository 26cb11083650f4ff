/*
 * Exposes the views of the view_native_appinstall_ad layout and the ways to obtain a binding for
 * it. inflate builds the layout through DataBindingUtil, either standalone or with a parent, and
 * bind wraps a view that is already inflated. The concrete subclass receives each found view in
 * its constructor, and this class stores it in a final field.
 */
package ru.yandex.rasp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.yandex.mobile.ads.nativeads.MediaView;
import com.yandex.mobile.ads.nativeads.NativeAdView;
import ru.yandex.rasp.ui.main.view.MyRatingView;
import ru.yandex.rasp.R;

/**
 * Base for the native app-install ad layout: the content ad views plus call-to-action, rating and
 * review count.
 */
public abstract class ViewNativeAppinstallAdBinding extends ViewDataBinding {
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
  public final Button callToActionView;

  @NonNull
  public final TextView domainView;

  @NonNull
  public final ImageView feedbackView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final MediaView mediaView;

  @NonNull
  public final MyRatingView ratingView;

  @NonNull
  public final TextView reviewCountView;

  @NonNull
  public final TextView sponsoredView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView warningView;

  /**
   * The twelve child views come in the same order as the slots the subclass maps, so changing this
   * parameter list means changing that mapping too.
   */
  protected ViewNativeAppinstallAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NativeAdView nativeAdView, TextView ageView, TextView bodyView, Button callToActionView, TextView domainView, ImageView feedbackView, ImageView iconView, MediaView mediaView, MyRatingView ratingView, TextView reviewCountView, TextView sponsoredView, TextView titleView, TextView warningView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nativeAdView = nativeAdView;
    this.ageView = ageView;
    this.bodyView = bodyView;
    this.callToActionView = callToActionView;
    this.domainView = domainView;
    this.feedbackView = feedbackView;
    this.iconView = iconView;
    this.mediaView = mediaView;
    this.ratingView = ratingView;
    this.reviewCountView = reviewCountView;
    this.sponsoredView = sponsoredView;
    this.titleView = titleView;
    this.warningView = warningView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout params are not resolved
   * against any container.
   */
  @NonNull
  public static ViewNativeAppinstallAdBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.view_native_appinstall_ad, null, false);
  }

  /**
   * root supplies the layout params, and when attachToRoot is true the inflated layout is also
   * added to it.
   */
  @NonNull
  public static ViewNativeAppinstallAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.view_native_appinstall_ad, root, attachToRoot);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static ViewNativeAppinstallAdBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
