/*
 * Sends a MapiPostRequest through OkHttp and parses the response, reporting progress to an
 * optional listener and recording timings in a RequestDetailsBuilder. post builds the URL from the
 * provider's host and the request's path and query, merges the headers, then runs the blocking
 * call on the IO dispatcher. A network exception, a non-successful status or a parser exception
 * each goes through failure. failure builds the details, tells the listener and returns a
 * MapiClientException tagged COMMUNICATION or PARSING, which post then throws.
 */
package core.network.mapi.client

import core.network.mapi.MapiClient
import core.network.mapi.exception.IssueType
import core.network.mapi.exception.MapiClientException
import core.network.mapi.model.MapiPostRequest
import core.network.mapi.model.MapiRequest
import core.network.mapi.model.MapiRequestDetails
import core.network.mapi.model.MapiRequestDetailsExtractor
import core.network.mapi.model.MapiRequestResult
import core.network.mapi.model.RequestDetailsBuilder
import core.network.mapi.parser.MapiResponseParser
import flex.health.ErrorReporter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.EventListener
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Posts requests with OkHttp to the host the host provider names, with the provider's headers.
 */
class BasicMapiClient(
  private val hostProvider: MapiHostProvider,
  private val headersProvider: MapiHeadersProvider,
  clientProvider: MapiOkHttpClientProvider,
  private val errorReporter: ErrorReporter,
  private val detailsExtractor: MapiRequestDetailsExtractor? = null,
  private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : MapiClient {

  private val client = clientProvider.createClient(EventListener.NONE)

  private class PostedRequest(
    override val url: String,
    override val headers: Map<String, String>,
    override val query: Map<String, String>,
  ) : MapiRequest

  override suspend fun <T> post(
    request: MapiPostRequest,
    parser: MapiResponseParser<T>,
    listener: MapiClient.Listener?,
    detailsBuilder: RequestDetailsBuilder?,
  ): MapiRequestResult<T> {
    // Trimming both sides of the join leaves exactly one slash between host and path, so host "h/"
    // and path "/a" give "h/a".
    val host = hostProvider.getHost().trimEnd('/')
    // Request headers come second, so they replace a provider header of the same name.
    val headers = headersProvider.getHeaders() + request.headers
    val url = "$host/${request.path.trimStart('/')}".toHttpUrl().newBuilder().apply {
      // Each value of a repeated name becomes its own query item, so ids=[1,2] gives ids=1&ids=2.
      request.query.forEach { (name, values) -> values.forEach { addQueryParameter(name, it) } }
    }.build()
    // The default details record only the first value of each query name, or an empty string when
    // that name's list is empty.
    val builder = detailsBuilder ?: RequestDetailsBuilder(
      PostedRequest(url.toString(), headers, request.query.mapValues { it.value.firstOrNull().orEmpty() }),
      errorReporter
    )
    // Set even on a builder the caller passes in, so the details carry the final URL with its
    // query items.
    builder.url = url.toString()
    listener?.onRequestStarted(request)
    val startedAt = System.currentTimeMillis()
    return withContext(ioDispatcher) {
      val httpRequest = Request.Builder()
        .url(url)
        .apply { headers.forEach { (name, value) -> header(name, value) } }
        .post(request.body.toRequestBody(JSON))
        .build()
      val response = try {
        client.newCall(httpRequest).execute()
      } catch (error: Exception) {
        throw failure(builder, listener, error, IssueType.COMMUNICATION)
      }
      // use closes the response, and with it the body stream, on every exit path, including the
      // throws below.
      response.use {
        builder.enrich(detailsExtractor, it)
        if (!it.isSuccessful) {
          throw failure(builder, listener, IllegalStateException("HTTP ${it.code} ${it.message}"), IssueType.COMMUNICATION)
        }
        // Repeated response headers are joined with commas, because the parser takes one string
        // per name.
        val responseHeaders = it.headers.toMultimap().mapValues { (_, values) -> values.joinToString(",") }
        val parseStartedAt = System.currentTimeMillis()
        val data = try {
          parser.parse(responseHeaders, it.body!!.byteStream())
        } catch (error: Exception) {
          throw failure(builder, listener, error, IssueType.PARSING)
        }
        // Parse time is counted from after the status check; total time is counted from before the
        // call was moved to the IO dispatcher.
        builder.parseDurationInMillis = System.currentTimeMillis() - parseStartedAt
        builder.totalDurationInMillis = System.currentTimeMillis() - startedAt
        builder.isCompleted = true
        val details = builder.build()
        listener?.onRequestFinished(details)
        MapiRequestResult(data, details)
      }
    }
  }

  private fun failure(
    builder: RequestDetailsBuilder,
    listener: MapiClient.Listener?,
    error: Throwable,
    issueType: IssueType,
  ): MapiClientException {
    val details = builder.build()
    listener?.onRequestFailed(details, error)
    return MapiClientException(error.message, error, details, issueType)
  }

  companion object {
    private val JSON = "application/json; charset=utf-8".toMediaType()

    /**
     * Hands a (details, error) pair to the listener: a null error means the request finished.
     */
    @JvmStatic
    fun dispatchToListener(listener: MapiClient.Listener?, pair: Pair<*, *>): Any {
      val details = pair.first as? MapiRequestDetails ?: return Unit
      val error = pair.second as? Throwable
      if (error == null) listener?.onRequestFinished(details) else listener?.onRequestFailed(details, error)
      return Unit
    }
  }
}
