/*
 * Two-valued tag, carried by MapiClientException, separating communication failures from parsing
 * failures.
 */
package core.network.mapi.exception

enum class IssueType {
  COMMUNICATION,
  PARSING
}
