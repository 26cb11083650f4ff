/*
 * Builds JsonParserFactory instances around a kotlinx Json configured for tolerant decoding of the
 * document model. Each call creates a new Json whose serializer module registers the
 * parser-context serializers, then one contextual serializer per model class, then each extension
 * in list order, and finally the caller's block. Registering a second, different serializer for a
 * class already in the module makes kotlinx throw. So extensions and callers can only add classes
 * not yet registered, not replace the built-in ones. DocumentResponseParserFactory uses the caller
 * block to add its DocumentResponse parser.
 */
package flex.parser

import core.kotlinx.parser.context.registerParserContextSerializers
import flex.core.model.Content
import flex.core.model.Document
import flex.core.model.OpaqueData
import flex.core.model.Scaffold
import flex.core.model.SharedData
import flex.core.model.Action
import flex.core.query.DocumentQuery
import flex.parser.JsonParser.JsonParserFactory
import flex.parser.action.ActionParser
import flex.parser.callbacks.DocumentActionsParser
import flex.parser.content.ContentParser
import flex.parser.document.DocumentParser
import flex.parser.document.DocumentParserExtension
import flex.parser.opaque.OpaqueDataParser
import flex.parser.query.DocumentQueryParser
import flex.parser.scaffold.ScaffoldParser
import flex.parser.shared.SharedDataParser
import flex.parser.transition.TransitionSettingsParser
import jason.statham.JasonScenario
import jason.statham.state.kotlinx.JasonScenarioSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.SerializersModuleBuilder

class DocumentJsonProvider(
    private val documentParser: DocumentParser,
    private val documentQueryParser: DocumentQueryParser,
    private val documentActionsParser: DocumentActionsParser,
    private val contentParser: ContentParser,
    private val scaffoldParser: ScaffoldParser,
    private val actionParser: ActionParser,
    private val sharedDataParser: SharedDataParser,
    private val contextParser: OpaqueDataParser,
    private val transitionSettingsParser: TransitionSettingsParser,
    private val extensions: List<DocumentParserExtension>,
) {
    /**
     * Callers can pass extra contextual registrations that run after every built-in one; an empty
     * block leaves the module as built here.
     */
    fun createParserFactory(contextualSerializersConfiguration: SerializersModuleBuilder.() -> Unit = {}): JsonParserFactory {
        return JsonParserFactory(Json {
            // Json configuration flags
            ignoreUnknownKeys = true
            // Accepts non-strict JSON, such as unquoted keys and string values.
            isLenient = true
            // When encoding, properties equal to their default values are left out.
            encodeDefaults = false
            // A null for a non-null property or an unknown enum value is replaced by the
            // property's default, when it has one, instead of failing.
            coerceInputValues = true
            serializersModule = SerializersModule {
                registerParserContextSerializers()

                // Contextual parsers for the document model
                contextual(Document::class, documentParser)
                contextual(DocumentQuery::class, documentQueryParser)
                contextual(Content::class, contentParser)
                contextual(Scaffold::class, scaffoldParser)
                contextual(SharedData::class, sharedDataParser)
                contextual(OpaqueData::class, contextParser)
                contextual(Document.Actions::class, documentActionsParser)
                contextual(Action::class, actionParser)
                contextual(Document.TransitionSettings::class, transitionSettingsParser)
                contextual(JasonScenario::class, JasonScenarioSerializer)

                // Extensions receive this builder in list order and may register further
                // contextual serializers.
                extensions.forEach { documentParserExtension ->
                    documentParserExtension.extendDocumentParser(this)
                }

                contextualSerializersConfiguration()
            }
        })
    }
}
