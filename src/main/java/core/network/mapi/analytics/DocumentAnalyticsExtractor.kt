/*
 * Declares an empty interface, so implementers need not provide any members.
 */
package core.network.mapi.analytics

interface DocumentAnalyticsExtractor
