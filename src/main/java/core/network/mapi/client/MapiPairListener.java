/*
 * Adapts a MapiClient.Listener into a Kotlin Function1 that forwards received pairs for dispatch.
 */
package core.network.mapi.client;

import core.network.mapi.MapiClient;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class MapiPairListener implements Function1 {
   public MapiClient.Listener listener;

   public MapiPairListener(MapiClient.Listener listener) {
      this.listener = listener;
   }

   @Override
   public final Object invoke(Object value) {
      return BasicMapiClient.dispatchToListener(this.listener, (Pair)value);
   }
}
