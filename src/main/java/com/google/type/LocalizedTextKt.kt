/*
 * Kotlin DSL over LocalizedText.Builder with text and languageCode as String properties that
 * forward straight to the builder. The localizedText and copy functions create it with _create,
 * run the caller's block and finish with _build.
 */
package com.google.type

object LocalizedTextKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.google.type.LocalizedText.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.google.type.LocalizedText.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.google.type.LocalizedText = _builder.build()

    /**
     * Nothing here ties text to languageCode, so either one can be set, cleared or left unset on
     * its own.
     */
    var text: kotlin.String
      @JvmName("getText")
      get() = _builder.getText()
      @JvmName("setText")
      set(value) {
        _builder.setText(value)
      }
    fun clearText() {
      _builder.clearText()
    }

    var languageCode: kotlin.String
      @JvmName("getLanguageCode")
      get() = _builder.getLanguageCode()
      @JvmName("setLanguageCode")
      set(value) {
        _builder.setLanguageCode(value)
      }
    fun clearLanguageCode() {
      _builder.clearLanguageCode()
    }
  }
}
