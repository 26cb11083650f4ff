/*
 * Wraps a mutable Expr.Builder in a Kotlin DSL, so callers set the four string fields as
 * properties inside a lambda. Each read, write and clear goes straight to that one builder.
 * Instances come only from _create, and _build turns the builder's current state into an immutable
 * Expr. The expr and copy functions in ExprKtKt call these two in that order.
 */
package com.google.type

object ExprKt {
  /**
   * Each property reads and writes the wrapped builder directly, so a value set earlier in a block
   * is what a later read in the same block returns.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.google.type.Expr.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.google.type.Expr.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.google.type.Expr = _builder.build()

    var expression: kotlin.String
      @JvmName("getExpression")
      get() = _builder.getExpression()
      @JvmName("setExpression")
      set(value) {
        _builder.setExpression(value)
      }
    fun clearExpression() {
      _builder.clearExpression()
    }

    var title: kotlin.String
      @JvmName("getTitle")
      get() = _builder.getTitle()
      @JvmName("setTitle")
      set(value) {
        _builder.setTitle(value)
      }
    fun clearTitle() {
      _builder.clearTitle()
    }

    var description: kotlin.String
      @JvmName("getDescription")
      get() = _builder.getDescription()
      @JvmName("setDescription")
      set(value) {
        _builder.setDescription(value)
      }
    fun clearDescription() {
      _builder.clearDescription()
    }

    var location: kotlin.String
      @JvmName("getLocation")
      get() = _builder.getLocation()
      @JvmName("setLocation")
      set(value) {
        _builder.setLocation(value)
      }
    fun clearLocation() {
      _builder.clearLocation()
    }
  }
}
