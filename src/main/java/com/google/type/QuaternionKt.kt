package com.google.type

/**
 * Components are stored exactly as given. Nothing here normalizes the quaternion to unit length.
 */
public object QuaternionKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Quaternion.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Quaternion.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Quaternion = _builder.build()

    /**
     * <pre>
     * The x component.
     * </pre>
     */
    public var x: kotlin.Double
      @JvmName("getX")
      get() = _builder.getX()
      @JvmName("setX")
      set(value) {
        _builder.setX(value)
      }
    /**
     * <pre>
     * The x component.
     * </pre>
     */
    public fun clearX() {
      // Clearing resets the component to 0.0. With nothing set, all four components are 0.0, which
      // is not a unit quaternion.
      _builder.clearX()
    }

    /**
     * <pre>
     * The y component.
     * </pre>
     */
    public var y: kotlin.Double
      @JvmName("getY")
      get() = _builder.getY()
      @JvmName("setY")
      set(value) {
        _builder.setY(value)
      }
    /**
     * <pre>
     * The y component.
     * </pre>
     */
    public fun clearY() {
      _builder.clearY()
    }

    /**
     * <pre>
     * The z component.
     * </pre>
     */
    public var z: kotlin.Double
      @JvmName("getZ")
      get() = _builder.getZ()
      @JvmName("setZ")
      set(value) {
        _builder.setZ(value)
      }
    /**
     * <pre>
     * The z component.
     * </pre>
     */
    public fun clearZ() {
      _builder.clearZ()
    }

    /**
     * <pre>
     * The scalar component.
     * </pre>
     */
    public var w: kotlin.Double
      /**
       * w is the scalar part. The identity rotation is w = 1.0, with x, y and z at 0.0.
       */
      @JvmName("getW")
      get() = _builder.getW()
      @JvmName("setW")
      set(value) {
        _builder.setW(value)
      }
    /**
     * <pre>
     * The scalar component.
     * </pre>
     */
    public fun clearW() {
      _builder.clearW()
    }
  }
}
