/*
 * Abstract base that adds nothing to MapiClient.Listener; subclasses supply its members.
 */
package flex.core.loader.network.listener

import core.network.mapi.MapiClient

abstract class DocumentMapiClientListener : MapiClient.Listener
