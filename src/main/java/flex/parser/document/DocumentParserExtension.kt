package flex.parser.document

import kotlinx.serialization.modules.SerializersModuleBuilder

/**
 * Adds a content kind's serializers to the module the document parser is built with.
 */
interface DocumentParserExtension {
    fun extendDocumentParser(builder: SerializersModuleBuilder)
}
