/*
 * Registers contextual serializers so the document parser decodes EquableDivData and
 * EquableDivPatchData through DivKit-backed factories.
 */
package flex.extension.divkit

import com.yandex.div.core.DivKit

import core.divkit.wrap.factory.EquableDivDataFactory
import core.divkit.wrap.model.EquableDivData

import flex.extension.divkit.logger.DivkitParseLoggerFactory
import flex.parser.document.DocumentParserExtension

import kotlinx.serialization.modules.SerializersModuleBuilder

internal class DivkitDocumentParserExtension(
    divKit: DivKit,
    divkitParseLoggerFactory: DivkitParseLoggerFactory
) : DocumentParserExtension {

    /**
     * Both factories are built once from the DivKit instance and shared by every parse done
     * through these serializers.
     */
    private val divDataFactory = EquableDivDataFactory(divKit)
    private val patchDataFactory = EquableDivPatchDataFactory(divKit)

    override fun extendDocumentParser(builder: SerializersModuleBuilder) {
        // Contextual registration applies these parsers wherever the serializers module is asked
        // for a contextual serializer of these classes.
        builder.contextual(EquableDivData::class, EquableDivDataParser(divDataFactory, null))
        builder.contextual(EquableDivPatchData::class, EquableDivPatchDataParser(patchDataFactory, null))
    }
}
