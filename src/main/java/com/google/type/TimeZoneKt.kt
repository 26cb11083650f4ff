package com.google.type

/**
 * Both fields are plain strings. Neither the zone id nor the database version is checked against
 * the IANA database here.
 */
public object TimeZoneKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: TimeZone.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: TimeZone.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): TimeZone = _builder.build()

    /**
     * <pre>
     * IANA Time Zone Database time zone, e.g. "America/New_York".
     * </pre>
     */
    public var id: kotlin.String
      @JvmName("getId")
      get() = _builder.getId()
      @JvmName("setId")
      set(value) {
        // Stored exactly as given. Changing the id does not clear or update version.
        _builder.setId(value)
      }
    /**
     * <pre>
     * IANA Time Zone Database time zone, e.g. "America/New_York".
     * </pre>
     */
    public fun clearId() {
      _builder.clearId()
    }

    /**
     * <pre>
     * Optional. IANA Time Zone Database version number, e.g. "2019a".
     * </pre>
     */
    public var version: kotlin.String
      @JvmName("getVersion")
      get() = _builder.getVersion()
      @JvmName("setVersion")
      set(value) {
        _builder.setVersion(value)
      }
    /**
     * <pre>
     * Optional. IANA Time Zone Database version number, e.g. "2019a".
     * </pre>
     */
    public fun clearVersion() {
      // Clears only the optional version. The id stays as it is.
      _builder.clearVersion()
    }
  }
}
