/*
 * Creates TrainsWebViewActivityViewModel from a web URL supplied per call rather than from the
 * graph, so it holds no providers; create hands out one shared instance.
 */
package ru.yandex.rasp.feature.verticals.trains.webview.activity;

public final class TrainsWebViewActivityViewModel_Factory {
  public static TrainsWebViewActivityViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TrainsWebViewActivityViewModel newInstance(String webUrl) {
    return new TrainsWebViewActivityViewModel(webUrl);
  }

  public TrainsWebViewActivityViewModel createViewModel(String webUrl) {
    return newInstance(webUrl);
  }

  /**
   * The JVM initializes this holder on first access to INSTANCE, so the shared factory is built
   * lazily and only once.
   */
  private abstract static class InstanceHolder {
    static final TrainsWebViewActivityViewModel_Factory INSTANCE = new TrainsWebViewActivityViewModel_Factory();
  }
}
