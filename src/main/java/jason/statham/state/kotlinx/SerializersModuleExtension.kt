/*
 * Adds contextual serializers for six model classes to a SerializersModule builder. A Json
 * instance built with this module can then resolve them, including the JasonObject lookup that
 * JasonValueSerializer depends on.
 */
package jason.statham.state.kotlinx

import jason.statham.model.JasonNode
import jason.statham.model.JasonObject
import jason.statham.model.JasonPath
import jason.statham.model.JasonState
import jason.statham.model.JasonTags
import jason.statham.model.JasonValue
import kotlinx.serialization.modules.SerializersModuleBuilder

/**
 * Registers [JasonState], [JasonValue] and all related serializers in this context.
 */
fun SerializersModuleBuilder.registerSerializers() {
  // Each class is bound to one serializer. The Jason ones are resolved only when a property or
  // lookup goes through contextual resolution.
  contextual(JasonState::class, JasonStateSerializer)
  contextual(JasonValue::class, JasonValueSerializer)
  contextual(JasonObject::class, JasonObjectSerializer)
  contextual(JasonNode::class, JasonNodeSerializer)
  contextual(JasonTags::class, JasonTagsSerializer)
  contextual(JasonPath::class, JasonPathSerializer)
}
