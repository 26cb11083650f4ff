package com.google.type

/**
 * Holds the DSL behind postalAddress and copy. Each Dsl instance writes straight into the one
 * builder it wraps.
 */
public object PostalAddressKt {
  /**
   * The DSL marker stops a nested block from silently reaching the members of an outer Dsl
   * receiver.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: PostalAddress.Builder
  ) {
    /**
     * The constructor is private, so instances come only from _create.
     */
    public companion object {
      /**
       * PublishedApi lets the public inline builders call this internal factory. JvmSynthetic
       * hides it from Java callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: PostalAddress.Builder): Dsl = Dsl(builder)
    }

    /**
     * Returns a new message. Later changes to the builder do not alter a message that has already
     * been returned.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): PostalAddress = _builder.build()

    /**
     * <pre>
     * The schema revision of the `PostalAddress`.
     * All new revisions **must** be backward compatible with old revisions.
     * </pre>
     */
    public var revision: kotlin.Int
      /**
       * The JVM names keep the Java-visible accessors as getRevision and setRevision.
       */
      @JvmName("getRevision")
      get() = _builder.getRevision()
      @JvmName("setRevision")
      set(value) {
        // The write goes to the builder at once, so reading revision later in the same block sees
        // the new value.
        _builder.setRevision(value)
      }
    /**
     * <pre>
     * The schema revision of the `PostalAddress`.
     * All new revisions **must** be backward compatible with old revisions.
     * </pre>
     */
    public fun clearRevision() {
      // Resets the field to its default, so the getter then returns 0.
      _builder.clearRevision()
    }

    /**
     * <pre>
     * Required. CLDR region code of the country/region of the address.
     * </pre>
     */
    public var regionCode: kotlin.String
      /**
       * The getter never returns null. An unset field reads as the field default.
       */
      @JvmName("getRegionCode")
      get() = _builder.getRegionCode()
      @JvmName("setRegionCode")
      set(value) {
        // Any string is accepted here. The "Required" note is not checked when the message is
        // built.
        _builder.setRegionCode(value)
      }
    /**
     * <pre>
     * Required. CLDR region code of the country/region of the address.
     * </pre>
     */
    public fun clearRegionCode() {
      // After clearing, the getter returns the field default until the field is set again.
      _builder.clearRegionCode()
    }

    /**
     * <pre>
     * Optional. BCP-47 language code of the contents of this address (if
     * known). This is often the UI language of the input form or is expected
     * to match one of the languages used in the address' country/region, or their
     * transliterated equivalents.
     * This can affect formatting in certain countries, but is not critical
     * to the correctness of the data and will never affect any validation or
     * other non-formatting related operations.
     *
     * If this value is not known, it should be omitted (rather than specifying a
     * possibly incorrect default).
     *
     * Examples: "zh-Hant", "ja", "ja-Latn", "en".
     * </pre>
     */
    public var languageCode: kotlin.String
      @JvmName("getLanguageCode")
      get() = _builder.getLanguageCode()
      @JvmName("setLanguageCode")
      set(value) {
        // Stored exactly as given. The value is not parsed or checked as a BCP-47 tag here.
        _builder.setLanguageCode(value)
      }
    /**
     * <pre>
     * Optional. BCP-47 language code of the contents of this address (if
     * known). This is often the UI language of the input form or is expected
     * to match one of the languages used in the address' country/region, or their
     * transliterated equivalents.
     * This can affect formatting in certain countries, but is not critical
     * to the correctness of the data and will never affect any validation or
     * other non-formatting related operations.
     *
     * If this value is not known, it should be omitted (rather than specifying a
     * possibly incorrect default).
     *
     * Examples: "zh-Hant", "ja", "ja-Latn", "en".
     * </pre>
     */
    public fun clearLanguageCode() {
      // The field note asks for clearing, not a guessed code, when the language is not known.
      _builder.clearLanguageCode()
    }

    /**
     * <pre>
     * Optional. Postal code of the address. Not all countries use or require
     * postal codes to be present, but where they are used, they may trigger
     * additional validation with other parts of the address (e.g. state/zip
     * validation in the U.S.A.).
     * </pre>
     */
    public var postalCode: kotlin.String
      @JvmName("getPostalCode")
      get() = _builder.getPostalCode()
      @JvmName("setPostalCode")
      set(value) {
        // Stored exactly as given. No format check or cross-field check against the region is made
        // here.
        _builder.setPostalCode(value)
      }
    /**
     * <pre>
     * Optional. Postal code of the address. Not all countries use or require
     * postal codes to be present, but where they are used, they may trigger
     * additional validation with other parts of the address (e.g. state/zip
     * validation in the U.S.A.).
     * </pre>
     */
    public fun clearPostalCode() {
      _builder.clearPostalCode()
    }

    /**
     * <pre>
     * Optional. Additional, country-specific, sorting code. This is not used
     * in most regions. Where it is used, the value is either a string like
     * "CEDEX", optionally followed by a number (e.g. "CEDEX 7"), or just a number
     * alone, representing the "sector code" (Jamaica), "delivery area indicator"
     * (Malawi) or "post office indicator" (e.g. Côte d'Ivoire).
     * </pre>
     */
    public var sortingCode: kotlin.String
      @JvmName("getSortingCode")
      get() = _builder.getSortingCode()
      @JvmName("setSortingCode")
      set(value) {
        // Kept as a single string, so a value such as "CEDEX 7" stays whole.
        _builder.setSortingCode(value)
      }
    /**
     * <pre>
     * Optional. Additional, country-specific, sorting code. This is not used
     * in most regions. Where it is used, the value is either a string like
     * "CEDEX", optionally followed by a number (e.g. "CEDEX 7"), or just a number
     * alone, representing the "sector code" (Jamaica), "delivery area indicator"
     * (Malawi) or "post office indicator" (e.g. Côte d'Ivoire).
     * </pre>
     */
    public fun clearSortingCode() {
      _builder.clearSortingCode()
    }

    /**
     * <pre>
     * Optional. Highest administrative subdivision which is used for postal
     * addresses of a country or region.
     * For example, this can be a state, a province, an oblast, or a prefecture.
     * Specifically, for Spain this is the province and  not the autonomous
     * community (e.g. "Barcelona" and not "Catalonia").
     * Many countries don't use an administrative area in postal addresses. E.g.
     * in Switzerland this should be left unpopulated.
     * </pre>
     */
    public var administrativeArea: kotlin.String
      @JvmName("getAdministrativeArea")
      get() = _builder.getAdministrativeArea()
      @JvmName("setAdministrativeArea")
      set(value) {
        // Stored exactly as given. No check is made that this region uses an administrative area
        // at all.
        _builder.setAdministrativeArea(value)
      }
    /**
     * <pre>
     * Optional. Highest administrative subdivision which is used for postal
     * addresses of a country or region.
     * For example, this can be a state, a province, an oblast, or a prefecture.
     * Specifically, for Spain this is the province and  not the autonomous
     * community (e.g. "Barcelona" and not "Catalonia").
     * Many countries don't use an administrative area in postal addresses. E.g.
     * in Switzerland this should be left unpopulated.
     * </pre>
     */
    public fun clearAdministrativeArea() {
      _builder.clearAdministrativeArea()
    }

    /**
     * <pre>
     * Optional. Generally refers to the city/town portion of the address.
     * Examples: US city, IT comune, UK post town.
     * In regions of the world where localities are not well defined or do not fit
     * into this structure well, leave locality empty and use address_lines.
     * </pre>
     */
    public var locality: kotlin.String
      @JvmName("getLocality")
      get() = _builder.getLocality()
      @JvmName("setLocality")
      set(value) {
        // Stored exactly as given. Per the field note, leave it unset where a locality does not
        // fit, and put that text in addressLines.
        _builder.setLocality(value)
      }
    /**
     * <pre>
     * Optional. Generally refers to the city/town portion of the address.
     * Examples: US city, IT comune, UK post town.
     * In regions of the world where localities are not well defined or do not fit
     * into this structure well, leave locality empty and use address_lines.
     * </pre>
     */
    public fun clearLocality() {
      _builder.clearLocality()
    }

    /**
     * <pre>
     * Optional. Sublocality of the address.
     * For example, this can be neighborhoods, boroughs, districts.
     * </pre>
     */
    public var sublocality: kotlin.String
      @JvmName("getSublocality")
      get() = _builder.getSublocality()
      @JvmName("setSublocality")
      set(value) {
        // Independent of locality. Setting one does not change or require the other.
        _builder.setSublocality(value)
      }
    /**
     * <pre>
     * Optional. Sublocality of the address.
     * For example, this can be neighborhoods, boroughs, districts.
     * </pre>
     */
    public fun clearSublocality() {
      _builder.clearSublocality()
    }

    /**
     * <pre>
     * Unstructured address lines describing the lower levels of an address.
     * Because values in address_lines do not have type information and may
     * sometimes contain multiple values in a single field (e.g.
     * "Austin, TX"), it is important that the line order is clear. The order of
     * address lines should be "envelope order" for the country/region of the
     * address. In places where this can vary (e.g. Japan), address_language is
     * used to make it explicit (e.g. "ja" for large-to-small ordering and
     * "ja-Latn" or "en" for small-to-large). This way, the most specific line of
     * an address can be selected based on the language.
     * The minimum permitted structural representation of an address consists
     * of a region_code with all remaining information placed in the
     * address_lines. It would be possible to format such an address very
     * approximately without geocoding, but no semantic reasoning could be
     * made about any of the address components until it was at least
     * partially resolved.
     * Creating an address only containing a region_code and address_lines, and
     * then geocoding is the recommended way to handle completely unstructured
     * addresses (as opposed to guessing which parts of the address should be
     * localities or administrative areas).
     * </pre>
     */
    public val addressLines: com.google.protobuf.kotlin.DslList<kotlin.String, AddressLinesProxy>
      /**
       * Each read wraps the builder's current list in a new DslList. Adds, sets and clears go
       * through the extension functions below, which write to the builder.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getAddressLinesList()
      )
    /**
     * <pre>
     * Unstructured address lines describing the lower levels of an address.
     * Because values in address_lines do not have type information and may
     * sometimes contain multiple values in a single field (e.g.
     * "Austin, TX"), it is important that the line order is clear. The order of
     * address lines should be "envelope order" for the country/region of the
     * address. In places where this can vary (e.g. Japan), address_language is
     * used to make it explicit (e.g. "ja" for large-to-small ordering and
     * "ja-Latn" or "en" for small-to-large). This way, the most specific line of
     * an address can be selected based on the language.
     * The minimum permitted structural representation of an address consists
     * of a region_code with all remaining information placed in the
     * address_lines. It would be possible to format such an address very
     * approximately without geocoding, but no semantic reasoning could be
     * made about any of the address components until it was at least
     * partially resolved.
     * Creating an address only containing a region_code and address_lines, and
     * then geocoding is the recommended way to handle completely unstructured
     * addresses (as opposed to guessing which parts of the address should be
     * localities or administrative areas).
     * </pre>
     *
     * @param value The addressLines to add.
     */
    @kotlin.jvm.JvmSynthetic
     @kotlin.jvm.JvmName("addAddressLines")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, AddressLinesProxy>.add(value: kotlin.String) {
      // Appends at the end, so call order becomes line order. The field note asks for envelope
      // order for the region.
      _builder.addAddressLines(value)
    }
    /**
     * <pre>
     * Unstructured address lines describing the lower levels of an address.
     * Because values in address_lines do not have type information and may
     * sometimes contain multiple values in a single field (e.g.
     * "Austin, TX"), it is important that the line order is clear. The order of
     * address lines should be "envelope order" for the country/region of the
     * address. In places where this can vary (e.g. Japan), address_language is
     * used to make it explicit (e.g. "ja" for large-to-small ordering and
     * "ja-Latn" or "en" for small-to-large). This way, the most specific line of
     * an address can be selected based on the language.
     * The minimum permitted structural representation of an address consists
     * of a region_code with all remaining information placed in the
     * address_lines. It would be possible to format such an address very
     * approximately without geocoding, but no semantic reasoning could be
     * made about any of the address components until it was at least
     * partially resolved.
     * Creating an address only containing a region_code and address_lines, and
     * then geocoding is the recommended way to handle completely unstructured
     * addresses (as opposed to guessing which parts of the address should be
     * localities or administrative areas).
     * </pre>
     *
     * @param values The addressLines to add.
     */
    @kotlin.jvm.JvmSynthetic
     @kotlin.jvm.JvmName("addAllAddressLines")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, AddressLinesProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
      // Appends the elements in iteration order after any existing lines. Nothing already present
      // is replaced.
      _builder.addAllAddressLines(values)
    }
    /**
     * <pre>
     * Unstructured address lines describing the lower levels of an address.
     * Because values in address_lines do not have type information and may
     * sometimes contain multiple values in a single field (e.g.
     * "Austin, TX"), it is important that the line order is clear. The order of
     * address lines should be "envelope order" for the country/region of the
     * address. In places where this can vary (e.g. Japan), address_language is
     * used to make it explicit (e.g. "ja" for large-to-small ordering and
     * "ja-Latn" or "en" for small-to-large). This way, the most specific line of
     * an address can be selected based on the language.
     * The minimum permitted structural representation of an address consists
     * of a region_code with all remaining information placed in the
     * address_lines. It would be possible to format such an address very
     * approximately without geocoding, but no semantic reasoning could be
     * made about any of the address components until it was at least
     * partially resolved.
     * Creating an address only containing a region_code and address_lines, and
     * then geocoding is the recommended way to handle completely unstructured
     * addresses (as opposed to guessing which parts of the address should be
     * localities or administrative areas).
     * </pre>
     *
     * @param index The index to set the value at.
     * @param value The addressLines to set.
     */
    @kotlin.jvm.JvmSynthetic
     @kotlin.jvm.JvmName("setAddressLines")
    public operator fun com.google.protobuf.kotlin.DslList<kotlin.String, AddressLinesProxy>.set(index: kotlin.Int, value: kotlin.String) {
      // Replaces an existing line only, so the index must be below the current size. For example,
      // with two lines, index 2 cannot be used to add a third line.
      _builder.setAddressLines(index, value)
    }
    
    /**
     * <pre>
     * Unstructured address lines describing the lower levels of an address.
     * Because values in address_lines do not have type information and may
     * sometimes contain multiple values in a single field (e.g.
     * "Austin, TX"), it is important that the line order is clear. The order of
     * address lines should be "envelope order" for the country/region of the
     * address. In places where this can vary (e.g. Japan), address_language is
     * used to make it explicit (e.g. "ja" for large-to-small ordering and
     * "ja-Latn" or "en" for small-to-large). This way, the most specific line of
     * an address can be selected based on the language.
     * The minimum permitted structural representation of an address consists
     * of a region_code with all remaining information placed in the
     * address_lines. It would be possible to format such an address very
     * approximately without geocoding, but no semantic reasoning could be
     * made about any of the address components until it was at least
     * partially resolved.
     * Creating an address only containing a region_code and address_lines, and
     * then geocoding is the recommended way to handle completely unstructured
     * addresses (as opposed to guessing which parts of the address should be
     * localities or administrative areas).
     * </pre>
     */
    @kotlin.jvm.JvmSynthetic
     @kotlin.jvm.JvmName("setAddressLines")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, AddressLinesProxy>.clear() {
      // Removes every address line. Recipients and all other fields are untouched.
      _builder.clearAddressLines()
    }

    /**
     * <pre>
     * Optional. The recipient at the address.
     * This field may, under certain circumstances, contain multiline information.
     * For example, it might contain "care of" information.
     * </pre>
     */
    public val recipients: com.google.protobuf.kotlin.DslList<kotlin.String, RecipientsProxy>
      /**
       * Like addressLines, each read is a fresh wrapper over the builder's current recipients.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getRecipientsList()
      )
    /**
     * <pre>
     * Optional. The recipient at the address.
     * This field may, under certain circumstances, contain multiline information.
     * For example, it might contain "care of" information.
     * </pre>
     *
     * @param value The recipients to add.
     */
    @kotlin.jvm.JvmSynthetic
     @kotlin.jvm.JvmName("addRecipients")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, RecipientsProxy>.add(value: kotlin.String) {
      // Multiline text is stored as one entry, so a "care of" note can stay within a single
      // recipient.
      _builder.addRecipients(value)
    }
    /**
     * <pre>
     * Optional. The recipient at the address.
     * This field may, under certain circumstances, contain multiline information.
     * For example, it might contain "care of" information.
     * </pre>
     *
     * @param values The recipients to add.
     */
    @kotlin.jvm.JvmSynthetic
     @kotlin.jvm.JvmName("addAllRecipients")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, RecipientsProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
      // Appends in iteration order after any recipients already present.
      _builder.addAllRecipients(values)
    }
    /**
     * <pre>
     * Optional. The recipient at the address.
     * This field may, under certain circumstances, contain multiline information.
     * For example, it might contain "care of" information.
     * </pre>
     *
     * @param index The index to set the value at.
     * @param value The recipients to set.
     */
    @kotlin.jvm.JvmSynthetic
     @kotlin.jvm.JvmName("setRecipients")
    public operator fun com.google.protobuf.kotlin.DslList<kotlin.String, RecipientsProxy>.set(index: kotlin.Int, value: kotlin.String) {
      // The index must refer to an existing recipient. This call cannot extend the list.
      _builder.setRecipients(index, value)
    }
    
    /**
     * <pre>
     * Optional. The recipient at the address.
     * This field may, under certain circumstances, contain multiline information.
     * For example, it might contain "care of" information.
     * </pre>
     */
    @kotlin.jvm.JvmSynthetic
     @kotlin.jvm.JvmName("setRecipients")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, RecipientsProxy>.clear() {
      // Removes every recipient. Address lines and all other fields are untouched.
      _builder.clearRecipients()
    }

    /**
     * <pre>
     * Optional. The name of the organization at the address.
     * </pre>
     */
    public var organization: kotlin.String
      @JvmName("getOrganization")
      get() = _builder.getOrganization()
      @JvmName("setOrganization")
      set(value) {
        // Stored exactly as given, separate from recipients.
        _builder.setOrganization(value)
      }
    /**
     * <pre>
     * Optional. The name of the organization at the address.
     * </pre>
     */
    public fun clearOrganization() {
      _builder.clearOrganization()
    }
    /**
     * Enables `addressLines += "line"`. The JVM name separates this from the recipients overload,
     * because the two signatures are identical after type erasure.
     */
    @kotlin.jvm.JvmName("plusAssignAddressLines")
    public inline fun com.google.protobuf.kotlin.DslList<kotlin.String, AddressLinesProxy>.plusAssign(value: kotlin.String) {
      add(value)
    }
    /**
     * Enables `addressLines += listOf(a, b)`, which appends a and then b.
     */
    @kotlin.jvm.JvmName("plusAssignAllAddressLines")
    public inline fun com.google.protobuf.kotlin.DslList<kotlin.String, AddressLinesProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
      addAll(values)
    }
    /**
     * Enables `recipients += "name"`. The JVM name is needed for the same erasure reason.
     */
    @kotlin.jvm.JvmName("plusAssignRecipients")
    public inline fun com.google.protobuf.kotlin.DslList<kotlin.String, RecipientsProxy>.plusAssign(value: kotlin.String) {
      add(value)
    }
    /**
     * Appends each recipient in iteration order.
     */
    @kotlin.jvm.JvmName("plusAssignAllRecipients")
    public inline fun com.google.protobuf.kotlin.DslList<kotlin.String, RecipientsProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
      addAll(values)
    }
    /**
     * Never instantiated. This type only tags DslList, so address-line operations resolve to this
     * field and not to recipients.
     */
    public class AddressLinesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    /**
     * Never instantiated. This type tags DslList so that recipient operations resolve to the
     * recipients field.
     */
    public class RecipientsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }
}
