/*
 * Builds the object graph for the image search screen. The builder collects a configuration and
 * the activity, and the constructor runs initialize once; initialize stores a chain of providers
 * in fields, each built from providers assigned before it. Most providers are wrapped in
 * DoubleCheck, which creates the object on the first get and returns that same object afterwards,
 * so it is single per component; the unwrapped ones are not cached here. Two nested builders
 * create child components: one holds UI states around a StateData, the other a camera preview
 * session around two callbacks. Both children read the parent's provider fields directly, so they
 * share its cached objects.
 */
package com.yandex.imagesearch;

import android.app.Activity;
import android.content.Context;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.yandex.alicekit.core.experiments.ExperimentConfig;
import com.yandex.alicekit.core.interfaces.UriHandler;
import com.yandex.alicekit.core.widget.TypefaceProvider;
import com.yandex.alicekit.core.widget.YandexSansTypefaceProvider;
import com.yandex.alicekit.core.widget.YandexSansTypefaceProvider_Factory;
import com.yandex.camera.CameraApi;
import com.yandex.camera.FlashMode;
import com.yandex.images.ImageCache;
import com.yandex.images.ImageManager;
import com.yandex.images.ImageSaver;
import com.yandex.imagesearch.crop.CropViewController;
import com.yandex.imagesearch.crop.ImageSearchCropViewController;
import com.yandex.imagesearch.crop.ImageSearchCropViewController_Factory;
import com.yandex.imagesearch.crop.ScannerCropViewController;
import com.yandex.imagesearch.crop.ScannerCropViewController_Factory;
import com.yandex.imagesearch.passport.ImageSearchAccountManager;
import com.yandex.imagesearch.preview.AutoShotController;
import com.yandex.imagesearch.preview.AutoShotController_Factory;
import com.yandex.imagesearch.preview.CameraApiController;
import com.yandex.imagesearch.preview.CameraApiController_Factory;
import com.yandex.imagesearch.preview.CameraApiSessionController;
import com.yandex.imagesearch.preview.CameraApiSessionController_Factory;
import com.yandex.imagesearch.preview.CameraPreviewController;
import com.yandex.imagesearch.preview.CameraPreviewController_Factory;
import com.yandex.imagesearch.preview.CameraSurfaceController;
import com.yandex.imagesearch.preview.CameraSurfaceController_Factory;
import com.yandex.imagesearch.preview.GalleryController;
import com.yandex.imagesearch.preview.GalleryController_Factory;
import com.yandex.imagesearch.preview.ImageSearchPreviewComponent;
import com.yandex.imagesearch.preview.ImageSearchPreviewModule;
import com.yandex.imagesearch.preview.ImageSearchPreviewModule_ProvideCameraApiFactory;
import com.yandex.imagesearch.preview.ImageSearchPreviewSession;
import com.yandex.imagesearch.preview.ImageSearchPreviewSession_Factory;
import com.yandex.imagesearch.preview.PreviewSessionCallback;
import com.yandex.imagesearch.preview.PreviewStreamController;
import com.yandex.imagesearch.preview.StateIndicator;
import com.yandex.imagesearch.preview.StateIndicator_Factory;
import com.yandex.imagesearch.preview.TakePictureWatchDog;
import com.yandex.imagesearch.preview.TakePictureWatchDog_Factory;
import com.yandex.imagesearch.qr.ui.QrActionAdapterFactory;
import com.yandex.imagesearch.qr.ui.QrActionAdapterFactory_Factory;
import com.yandex.imagesearch.qr.ui.QrIconProvider;
import com.yandex.imagesearch.qr.ui.QrLoggingController;
import com.yandex.imagesearch.qr.ui.QrLoggingController_Factory;
import com.yandex.imagesearch.qr.ui.QrResultAdapter;
import com.yandex.imagesearch.qr.ui.QrResultController;
import com.yandex.imagesearch.qr.ui.QrResultController_Factory;
import com.yandex.imagesearch.qr.ui.QrResultFunctionFactory;
import com.yandex.imagesearch.qr.ui.QrResultFunctionFactory_Factory;
import com.yandex.imagesearch.qr.ui.QrResultViewController;
import com.yandex.imagesearch.qr.ui.QrResultViewController_Factory;
import com.yandex.imagesearch.reporting.ImageSearchInternalLogger;
import com.yandex.imagesearch.reporting.ImageSearchLogger;
import com.yandex.imagesearch.uistates.CameraPermissionState;
import com.yandex.imagesearch.uistates.CameraPermissionState_Factory;
import com.yandex.imagesearch.uistates.CameraPreviewState;
import com.yandex.imagesearch.uistates.CameraPreviewState_Factory;
import com.yandex.imagesearch.uistates.CropState;
import com.yandex.imagesearch.uistates.CropState_Factory;
import com.yandex.imagesearch.uistates.ErrorState;
import com.yandex.imagesearch.uistates.ErrorState_Factory;
import com.yandex.imagesearch.uistates.StateData;
import com.yandex.imagesearch.uistates.UiStateComponent;
import com.yandex.imagesearch.uistates.UploadState;
import com.yandex.imagesearch.uistates.UploadState_Factory;
import com.yandex.imagesearch.upload.AliceImageUploader;
import com.yandex.imagesearch.upload.AliceImageUploader_Factory;
import com.yandex.imagesearch.upload.ImageUploader;
import com.yandex.imagesearch.upload.NetClient_Factory;
import com.yandex.imagesearch.utils.DeviceOrientationProvider;
import com.yandex.imagesearch.utils.DeviceOrientationProvider_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Holds one provider field per binding and reads each only through get. Child components reach
 * these same fields through the enclosing instance, so anything cached here is shared with every
 * child.
 */
final class DaggerImageSearchActivityComponent implements ImageSearchActivityComponent {
  private Provider<ImageSearchActivity> a;

  private Provider<Activity> b;

  private Provider<ImageSearchIntentParameters> c;

  /**
   * d and T hand out a fresh builder on every get, which is how each request ends up with a
   * separate child component.
   */
  private Provider<UiStateComponent.Builder> d;

  private Provider<UiStateFactory> e;

  private Provider<ImageSearchLogger> f;

  private Provider<ImageSearchInternalLogger> g;

  private Provider<PreviewStreamController> h;

  private Provider<ImageSearchController> i;

  /**
   * j and k are both Provider<ViewGroup>, so they are told apart only by which field a factory
   * receives; swapping them would still compile.
   */
  private Provider<ViewGroup> j;

  private Provider<ViewGroup> k;

  private Provider<ExperimentConfig> l;

  private Provider<ImageSearchResult> m;

  private Provider<ImageSearchCropViewController> n;

  private Provider<Context> o;

  private Provider<CameraModeStorage> p;

  private Provider<CameraModeProvider> q;

  private Provider<ScannerCropViewController> r;

  private Provider<CropViewController> s;

  private Provider<ImageCache> t;

  private Provider<ImageManager> u;

  private Provider<View> v;

  private Provider<SpinnerProgressScreen> w;

  private Provider<ProgressScreen> x;

  private Provider<ImageView> y;

  /**
   * Declared as a raw Provider, so its element type is not checked where it is passed to the
   * uploader factory.
   */
  private Provider z;

  private Provider<ImageSaver> A;

  private Provider<AliceImageUploader> B;

  /**
   * C comes straight from the configuration, while D is built from c, B and C; upload state
   * receives D.
   */
  private Provider<ImageUploader> C;

  private Provider<ImageUploader> D;

  private Provider<ErrorViewController> E;

  private Provider<CameraPermissionViewController> F;

  private Provider<SwitchModesViewHolder> G;

  private Provider<ControlsViewHolder> H;

  private Provider<UriHandler> I;

  private Provider<QrActionAdapterFactory> J;

  private Provider<QrIconProvider> K;

  private Provider<QrResultViewController> L;

  private Provider<QrLoggingController> M;

  private Provider<ImageSearchAccountManager> N;

  private Provider<QrResultFunctionFactory> O;

  private Provider<QrResultAdapter> P;

  private Provider<QrResultController> Q;

  private Provider<DeviceOrientationProvider> R;

  private Provider<TextureView> S;

  private Provider<ImageSearchPreviewComponent.Builder> T;

  private Provider<CameraPreviewController> U;

  private Provider<YandexSansTypefaceProvider> V;

  private Provider<TypefaceProvider> W;

  private Provider<GalleryController> X;

  private Provider<AutoShotController> Y;

  private Provider<FlashMode> Z;

  private Provider<ManualFocusIndicatorView> aa;

  /**
   * Private, so instances come only from Builder.build, which has already checked that both
   * arguments are set.
   */
  private DaggerImageSearchActivityComponent(ImageSearchConfiguration configurationParam,
      ImageSearchActivity activityParam) {

    initialize(configurationParam, activityParam);

  }

  /**
   * Each call returns a new, empty builder; configuration and activity must both be set before
   * build.
   */
  public static ImageSearchActivityComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order is required. Each factory receives the current value of the fields passed to
   * it, so a field passed before its own assignment would be captured as null. For example, e
   * takes a, c and d, so those three are set first.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final ImageSearchConfiguration configurationParam,
      final ImageSearchActivity activityParam) {
    // Every get returns the exact activity object given to the builder.
    this.a = InstanceFactory.create(activityParam);
    // raw casts let a subtype provider serve as the supertype's provider
    this.b = DoubleCheck.provider((Provider) a);
    // Not wrapped in DoubleCheck, so this component does not cache the intent parameters; each get
    // goes through the module factory again.
    this.c = ImageSearchActivityModule_ProvideIntentParametersFactory.create(b);
    // An anonymous inner class, so each builder it creates is bound to this component and its
    // cached providers.
    this.d = new Provider<UiStateComponent.Builder>() {
      @Override
      public UiStateComponent.Builder get() {
        return new UiStateComponentBuilder();
      }
    };
    // DoubleCheck keeps the first object built, so every consumer of e in this component and its
    // children gets the same UiStateFactory.
    this.e = DoubleCheck.provider(UiStateFactory_Factory.create(a, c, d));
    // Configuration bindings such as f, l, t, C, I, N and P are not wrapped, so this component
    // keeps no copy of their results.
    this.f = ImageSearchConfiguration_GetLoggerFactory.create(configurationParam);
    this.g = DoubleCheck.provider(ImageSearchActivityModule_ProvideInternalLoggerFactory.create(b, f, c));
    this.h = DoubleCheck.provider(ImageSearchActivityModule_ProvidePreviewStreamControllerFactory.create(c));
    // The controller depends on b, e, g and h, all assigned above; getController returns this
    // cached instance.
    this.i = DoubleCheck.provider(ImageSearchController_Factory.create(b, e, g, h));
    this.j = DoubleCheck.provider(ImageSearchViewModule_ProvideContentViewFactory.create(b));
    // The camera controls view is derived from the content view j, so j must be assigned first.
    this.k = DoubleCheck.provider(ImageSearchViewModule_ProvideCameraControlsViewFactory.create(j));
    this.l = ImageSearchConfiguration_GetExperimentConfigFactory.create(configurationParam);
    this.m = DoubleCheck.provider(ImageSearchResult_Factory.getInstance());
    this.n = DoubleCheck.provider(ImageSearchCropViewController_Factory.create(j, i, m, c));
    // The same activity instance as a, served as a Context.
    this.o = DoubleCheck.provider((Provider) a);
    // p is not wrapped, yet it is passed to both q and G, so this component does not guarantee
    // that they share one storage object.
    this.p = CameraModeStorage_Factory.create(o, l);
    this.q = DoubleCheck.provider(CameraModeProvider_Factory.create(o, c, p));
    this.r = DoubleCheck.provider(ScannerCropViewController_Factory.create(j, m, a, c));
    // The CropViewController binding is derived from l, n, q and r, so both concrete crop
    // controllers must be assigned before it.
    this.s = DoubleCheck.provider(ImageSearchViewModule_ProvideCropViewControllerFactory.create(l, n, q, r));
    this.t = ImageSearchConfiguration_GetImageCacheFactory.create(configurationParam);
    this.u = DoubleCheck.provider(ImageSearchActivityModule_ProvideImageManagerFactory.create(o, t));
    this.v = DoubleCheck.provider(ImageSearchViewModule_ProvideSimpleProgressViewFactory.create(j));
    // w builds a new SpinnerProgressScreen per get; x wraps it so that every ProgressScreen
    // consumer shares one.
    this.w = SpinnerProgressScreen_Factory.create(v, k);
    this.x = DoubleCheck.provider((Provider) w);
    this.y = DoubleCheck.provider(ImageSearchViewModule_ProvideGalleryPreviewControlViewFactory.create(j));
    this.z = NetClient_Factory.create(c);
    this.A = DoubleCheck.provider(ImageSearchActivityModule_ProvideImageSaverFactory.create(b));
    // The uploader takes q, z, g, m, c and A; A is the same cached saver that the camera
    // permission and preview states receive.
    this.B = DoubleCheck.provider(AliceImageUploader_Factory.create(q, z, g, m, c, A));
    this.C = ImageSearchConfiguration_GetExternalImageUploaderFactory.create(configurationParam);
    // Unwrapped, so each get builds this uploader again from c, B and C.
    this.D = ImageSearchActivityModule_ProvideImageUploaderFactory.create(c, B, C);
    this.E = DoubleCheck.provider(ErrorViewController_Factory.create(j));
    this.F = DoubleCheck.provider(CameraPermissionViewController_Factory.create(j));
    this.G = DoubleCheck.provider(SwitchModesViewHolder_Factory.create(k, q, p));
    this.H = DoubleCheck.provider(ControlsViewHolder_Factory.create(k, c, q, G));
    this.I = ImageSearchConfiguration_GetUriHandlerFactory.create(configurationParam);
    this.J = QrActionAdapterFactory_Factory.create(l, u, c);
    this.K = DoubleCheck.provider(ImageSearchActivityModule_ProvideQrIconProviderFactory.create(l, c));
    // All eight inputs are assigned above; J is uncached while K is cached.
    this.L = DoubleCheck.provider(QrResultViewController_Factory.create(b, j, c, I, l, u, J, K));
    this.M = DoubleCheck.provider(QrLoggingController_Factory.create(g));
    this.N = ImageSearchConfiguration_GetAccountManagerFactory.create(configurationParam);
    this.O = DoubleCheck.provider(QrResultFunctionFactory_Factory.create(o, a, N, l));
    this.P = ImageSearchConfiguration_GetQrResultAdapterFactory.create(configurationParam);
    // Q is shared by the camera preview state and by the surface controller of every preview
    // component.
    this.Q = DoubleCheck.provider(QrResultController_Factory.create(L, M, O, P));
    this.R = DoubleCheck.provider(DeviceOrientationProvider_Factory.create(b));
    this.S = DoubleCheck.provider(ImageSearchViewModule_ProvideTextureViewFactory.create(j));
    // U receives this provider rather than one builder, so it can ask for a fresh preview builder
    // each time.
    this.T = new Provider<ImageSearchPreviewComponent.Builder>() {
      @Override
      public ImageSearchPreviewComponent.Builder get() {
        return new ImageSearchPreviewComponentBuilder();
      }
    };
    this.U = DoubleCheck.provider(CameraPreviewController_Factory.create(S, T));
    this.V = YandexSansTypefaceProvider_Factory.create(o);
    // Wrapped the same way as x: one cached instance, served as a TypefaceProvider.
    this.W = DoubleCheck.provider((Provider) V);
    this.X = DoubleCheck.provider(GalleryController_Factory.create(a, W, g));
    this.Y = DoubleCheck.provider(AutoShotController_Factory.create(a, U, l, g));
    // Flash mode is derived from the controls view holder H and is unwrapped, so each get calls
    // through the module again.
    this.Z = ImageSearchActivityModule_ProvideDesiredFlashModeFactory.create(H);
    this.aa = DoubleCheck.provider(ImageSearchViewModule_ProvideManualFocusIndicatorViewFactory.create(j));
  }

  /**
   * Returns the same controller on every call; the first call creates it.
   */
  @Override
  public ImageSearchController getController() {
    return i.get();
  }

  /**
   * Child component for one StateData. Each instance caches its own states, while activity-level
   * bindings come from the enclosing component and are shared across all such children.
   */
  private final class UiStateComponentImpl implements UiStateComponent {
    private Provider<CropState> cropState;

    private Provider<StateData> stateData;

    private Provider<UploadState> uploadState;

    private Provider<ErrorState> errorState;

    private Provider<CameraPermissionState> cameraPermissionState;

    private Provider<CameraPreviewState> cameraPreviewState;

    private UiStateComponentImpl(StateData stateDataParam) {
      this.initialize(stateDataParam);
    }

    /**
     * cropState comes before stateData because it does not need it; the other four states take
     * stateData and must follow its assignment.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final StateData stateDataParam) {
      this.cropState = DoubleCheck.provider(CropState_Factory.create(DaggerImageSearchActivityComponent.this.k, DaggerImageSearchActivityComponent.this.s, DaggerImageSearchActivityComponent.this.i, DaggerImageSearchActivityComponent.this.u, DaggerImageSearchActivityComponent.this.c));
      // Holds the StateData given to the builder; build has already checked that it is set.
      this.stateData = InstanceFactory.create(stateDataParam);
      this.uploadState = DoubleCheck.provider(UploadState_Factory.create(DaggerImageSearchActivityComponent.this.a, DaggerImageSearchActivityComponent.this.x, DaggerImageSearchActivityComponent.this.y, DaggerImageSearchActivityComponent.this.g, DaggerImageSearchActivityComponent.this.D, stateData, DaggerImageSearchActivityComponent.this.i));
      this.errorState = DoubleCheck.provider(ErrorState_Factory.create(DaggerImageSearchActivityComponent.this.E, DaggerImageSearchActivityComponent.this.k, DaggerImageSearchActivityComponent.this.e, DaggerImageSearchActivityComponent.this.i, stateData));
      this.cameraPermissionState = DoubleCheck.provider(CameraPermissionState_Factory.create(DaggerImageSearchActivityComponent.this.a, DaggerImageSearchActivityComponent.this.F, DaggerImageSearchActivityComponent.this.A, DaggerImageSearchActivityComponent.this.e, DaggerImageSearchActivityComponent.this.i));
      // Takes fourteen providers, mixing parent bindings such as U, X and Y with this child's
      // stateData; the result is cached per child.
      this.cameraPreviewState = DoubleCheck.provider(CameraPreviewState_Factory.create(DaggerImageSearchActivityComponent.this.a, DaggerImageSearchActivityComponent.this.g, DaggerImageSearchActivityComponent.this.H, DaggerImageSearchActivityComponent.this.Q, DaggerImageSearchActivityComponent.this.A, DaggerImageSearchActivityComponent.this.R, DaggerImageSearchActivityComponent.this.U, stateData, DaggerImageSearchActivityComponent.this.e, DaggerImageSearchActivityComponent.this.q, DaggerImageSearchActivityComponent.this.i, DaggerImageSearchActivityComponent.this.X, DaggerImageSearchActivityComponent.this.Y, DaggerImageSearchActivityComponent.this.N));
    }

    /**
     * Each getter returns the state cached in this child. Repeated calls on one child give the
     * same object, while another child gives different ones.
     */
    @Override
    public CropState getCropState() {
      return cropState.get();
    }

    @Override
    public CameraPermissionState getCameraPermissionState() {
      return cameraPermissionState.get();
    }

    @Override
    public UploadState getUploadState() {
      return uploadState.get();
    }

    @Override
    public CameraPreviewState getCameraPreviewState() {
      return cameraPreviewState.get();
    }

    @Override
    public ErrorState getErrorState() {
      return errorState.get();
    }
  }

  /**
   * An inner class, so build can create a child tied to this component. Calling build twice gives
   * two separate children over the same StateData.
   */
  private final class UiStateComponentBuilder implements UiStateComponent.Builder {
    private StateData stateData;

    /**
     * Rejects null here with a NullPointerException, instead of failing later in build.
     */
    public UiStateComponentBuilder assignStateData(StateData stateDataParam) {
      Preconditions.checkNotNull(stateDataParam);
      this.stateData = stateDataParam;
      return this;
    }

    @Override
    public UiStateComponent.Builder setStateData(StateData stateDataParam) {
      return assignStateData(stateDataParam);
    }

    @Override
    public UiStateComponent build() {
      // Throws IllegalStateException if setStateData was never called.
      Preconditions.checkBuilderRequirement(stateData, StateData.class);
      return new UiStateComponentImpl(stateData);
    }
  }

  /**
   * Child component for one camera preview session. Its objects are cached per instance, and the
   * surface controller, API controller and session share one stateIndicator and one
   * takePictureWatchDog.
   */
  private final class ImageSearchPreviewComponentImpl implements ImageSearchPreviewComponent {
    private Provider<PreviewSessionCallback> previewSessionCallback;

    private Provider<CameraPreviewState.PreviewControllerCallback> previewControllerCallback;

    private Provider<StateIndicator> stateIndicator;

    private Provider<TakePictureWatchDog> takePictureWatchDog;

    private Provider<CameraSurfaceController> cameraSurfaceController;

    private Provider<CameraApiSessionController> cameraApiSessionController;

    private Provider<CameraApi> cameraApi;

    private Provider<CameraApiController> cameraApiController;

    private Provider<ImageSearchPreviewSession> previewSession;

    private ImageSearchPreviewComponentImpl(final ImageSearchPreviewModule imageSearchPreviewModuleParam,
        CameraPreviewState.PreviewControllerCallback previewControllerCallbackParam,
        PreviewSessionCallback previewSessionCallbackParam) {

      this.initialize(imageSearchPreviewModuleParam, previewControllerCallbackParam, previewSessionCallbackParam);

    }

    /**
     * Order follows dependencies: first the two callbacks, then the indicator and watchdog, then
     * the surface controller, session controller, camera API and API controller, and finally the
     * session that uses them.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ImageSearchPreviewModule imageSearchPreviewModuleParam,
        final CameraPreviewState.PreviewControllerCallback previewControllerCallbackParam,
        final PreviewSessionCallback previewSessionCallbackParam) {
      this.previewSessionCallback = InstanceFactory.create(previewSessionCallbackParam);
      this.previewControllerCallback = InstanceFactory.create(previewControllerCallbackParam);
      this.stateIndicator = DoubleCheck.provider(StateIndicator_Factory.getInstance());
      this.takePictureWatchDog = DoubleCheck.provider(TakePictureWatchDog_Factory.create(previewControllerCallback));
      this.cameraSurfaceController = DoubleCheck.provider(CameraSurfaceController_Factory.create(DaggerImageSearchActivityComponent.this.h, previewControllerCallback, DaggerImageSearchActivityComponent.this.R, DaggerImageSearchActivityComponent.this.Q, DaggerImageSearchActivityComponent.this.S, stateIndicator, takePictureWatchDog));
      this.cameraApiSessionController = DoubleCheck.provider(CameraApiSessionController_Factory.create(DaggerImageSearchActivityComponent.this.a, DaggerImageSearchActivityComponent.this.S, DaggerImageSearchActivityComponent.this.q, DaggerImageSearchActivityComponent.this.h, cameraSurfaceController, previewSessionCallback, previewControllerCallback));
      // The camera API comes from the module instance created in build, together with this
      // component's session controller.
      this.cameraApi = DoubleCheck.provider(ImageSearchPreviewModule_ProvideCameraApiFactory.create(imageSearchPreviewModuleParam, cameraApiSessionController));
      // Mixes parent bindings such as a, Z, aa and g with this session's objects, so the API
      // controller sees the same surface controller and watchdog as the session controller.
      this.cameraApiController = DoubleCheck.provider(CameraApiController_Factory.create(DaggerImageSearchActivityComponent.this.a, cameraApi, DaggerImageSearchActivityComponent.this.Z, previewControllerCallback, stateIndicator, takePictureWatchDog, DaggerImageSearchActivityComponent.this.aa, cameraSurfaceController, DaggerImageSearchActivityComponent.this.g));
      this.previewSession = DoubleCheck.provider(ImageSearchPreviewSession_Factory.create(previewSessionCallback, cameraApiSessionController, cameraApiController, DaggerImageSearchActivityComponent.this.g, stateIndicator));
    }

    /**
     * Returns the one session cached in this component; a new session needs a new component from
     * T.
     */
    @Override
    public ImageSearchPreviewSession getSession() {
      return previewSession.get();
    }
  }

  private final class ImageSearchPreviewComponentBuilder implements ImageSearchPreviewComponent.Builder {
    private CameraPreviewState.PreviewControllerCallback previewControllerCallback;

    private PreviewSessionCallback previewSessionCallback;

    /**
     * Null is rejected at once, so build only has to detect callbacks that were never set.
     */
    public ImageSearchPreviewComponentBuilder assignSessionCallback(PreviewSessionCallback sessionCallback) {
      Preconditions.checkNotNull(sessionCallback);
      this.previewSessionCallback = sessionCallback;
      return this;
    }

    public ImageSearchPreviewComponentBuilder assignControllerCallback(CameraPreviewState.PreviewControllerCallback controllerCallback) {
      Preconditions.checkNotNull(controllerCallback);
      this.previewControllerCallback = controllerCallback;
      return this;
    }

    @Override
    public ImageSearchPreviewComponent.Builder setSessionCallback(PreviewSessionCallback sessionCallback) {
      return assignSessionCallback(sessionCallback);
    }

    @Override
    public ImageSearchPreviewComponent.Builder setControllerCallback(CameraPreviewState.PreviewControllerCallback controllerCallback) {
      return assignControllerCallback(controllerCallback);
    }

    @Override
    public ImageSearchPreviewComponent build() {
      // Both callbacks are required, and a missing one throws IllegalStateException; the
      // controller callback is checked first, so it is the one named when both are missing.
      Preconditions.checkBuilderRequirement(previewControllerCallback, CameraPreviewState.PreviewControllerCallback.class);
      Preconditions.checkBuilderRequirement(previewSessionCallback, PreviewSessionCallback.class);
      // A new module is created on each build, so no preview component reuses another's module.
      return new ImageSearchPreviewComponentImpl(new ImageSearchPreviewModule(), previewControllerCallback, previewSessionCallback);
    }
  }

  /**
   * Static because it needs no enclosing instance; it only gathers the two constructor arguments.
   */
  private static final class Builder implements ImageSearchActivityComponent.Builder {
    private ImageSearchConfiguration configuration;

    private ImageSearchActivity activity;

    public Builder assignActivity(ImageSearchActivity activityParam) {
      Preconditions.checkNotNull(activityParam);
      this.activity = activityParam;
      return this;
    }

    public Builder assignConfiguration(ImageSearchConfiguration configurationParam) {
      Preconditions.checkNotNull(configurationParam);
      this.configuration = configurationParam;
      return this;
    }

    /**
     * The interface setters delegate to the assign methods, so the null checks live in one place.
     */
    @Override
    public ImageSearchActivityComponent.Builder bindActivity(ImageSearchActivity activityParam) {
      return assignActivity(activityParam);
    }

    @Override
    public ImageSearchActivityComponent.Builder setConfiguration(ImageSearchConfiguration configurationParam) {
      return assignConfiguration(configurationParam);
    }

    @Override
    public ImageSearchActivityComponent build() {
      // Configuration is checked before activity, so when both are missing the error names the
      // configuration.
      Preconditions.checkBuilderRequirement(configuration, ImageSearchConfiguration.class);
      Preconditions.checkBuilderRequirement(activity, ImageSearchActivity.class);
      return new DaggerImageSearchActivityComponent(configuration, activity);
    }
  }
}
