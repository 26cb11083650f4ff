package core.network.mapi.client

import okhttp3.EventListener
import okhttp3.OkHttpClient

/**
 * The listener is supplied on each call, so every created client can carry its own.
 */
interface MapiOkHttpClientProvider {
  /**
   * Creates an [OkHttpClient] instance for making API requests.
   *
   * @param eventListener An [EventListener] to monitor network events during the request lifecycle.
   * @return A configured [OkHttpClient] ready for API communication.
   */
  fun createClient(eventListener: EventListener): OkHttpClient
}
