/*
 * Final class typed as a Tink key serialization function, declaring no members.
 */
package crypto.tink.serialization;

import com.google.crypto.tink.internal.KeySerializer;

public final class TinkKeySerializer implements KeySerializer.KeySerializationFunction {}
