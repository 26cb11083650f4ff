/*
 * Final class typed as a Tink parameters serialization function, declaring no members.
 */
package crypto.tink.serialization;

import com.google.crypto.tink.internal.ParametersSerializer;

public final class TinkParametersSerializer implements ParametersSerializer.ParametersSerializationFunction {}
