package core.network.mapi.parser

import java.io.InputStream

/**
 * Turns a response body into a value; the headers are the response's, by name.
 */
fun interface MapiResponseParser<T> {
  fun parse(headers: Map<String, String>, stream: InputStream): T
}
