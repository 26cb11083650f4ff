/*
 * Final class typed as a Tink parameters parsing function, declaring no members.
 */
package crypto.tink.serialization;

import com.google.crypto.tink.internal.ParametersParser;

public final class TinkParametersParser implements ParametersParser.ParametersParsingFunction {}
