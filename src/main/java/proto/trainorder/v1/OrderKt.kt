package proto.trainorder.v1

/**
 * Protobuf type `proto.trainorder.v1.Order`
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object OrderKt {
  /**
   * Builder-backed DSL for Order; properties write straight into the wrapped builder.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: proto.trainorder.v1.TrainOrder.Order.Builder
  ) {
    /**
     * Reachable only through _create, since the constructor is private.
     */
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: proto.trainorder.v1.TrainOrder.Order.Builder): Dsl = Dsl(builder)
    }

    /**
     * PublishedApi lets the public inline copy call this internal function.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): proto.trainorder.v1.TrainOrder.Order = _builder.build()

    /**
     * `string order_ya_id = 1;`
     */
    public var orderYaId: kotlin.String
      @JvmName("getOrderYaId")
      get() = _builder.getOrderYaId()
      @JvmName("setOrderYaId")
      set(value) {
        // The non-null String type keeps null away from the builder setter.
        _builder.setOrderYaId(value)
      }
    /**
     * `string order_ya_id = 1;`
     */
    public fun clearOrderYaId() {
      _builder.clearOrderYaId()
    }

    /**
     * ```
     * Заголовок
     * ```
     *
     * `string label = 2;`
     */
    public var label: kotlin.String
      @JvmName("getLabel")
      get() = _builder.getLabel()
      @JvmName("setLabel")
      set(value) {
        _builder.setLabel(value)
      }
    /**
     * ```
     * Заголовок
     * ```
     *
     * `string label = 2;`
     */
    public fun clearLabel() {
      _builder.clearLabel()
    }

    /**
     * ```
     * Время отправления туда
     * ```
     *
     * `string departure = 3;`
     */
    public var departure: kotlin.String
      @JvmName("getDeparture")
      get() = _builder.getDeparture()
      @JvmName("setDeparture")
      set(value) {
        // The time is a plain string: no format, and no ordering against arrival, is checked here.
        _builder.setDeparture(value)
      }
    /**
     * ```
     * Время отправления туда
     * ```
     *
     * `string departure = 3;`
     */
    public fun clearDeparture() {
      _builder.clearDeparture()
    }

    /**
     * ```
     * Время прибытия туда
     * ```
     *
     * `string arrival = 4;`
     */
    public var arrival: kotlin.String
      @JvmName("getArrival")
      get() = _builder.getArrival()
      @JvmName("setArrival")
      set(value) {
        // Same as departure: stored as given, with no parsing or check against the departure time.
        _builder.setArrival(value)
      }
    /**
     * ```
     * Время прибытия туда
     * ```
     *
     * `string arrival = 4;`
     */
    public fun clearArrival() {
      _builder.clearArrival()
    }

    /**
     * ```
     * Время отправления обратно
     * ```
     *
     * `string departure_backward = 5;`
     */
    public var departureBackward: kotlin.String
      @JvmName("getDepartureBackward")
      get() = _builder.getDepartureBackward()
      @JvmName("setDepartureBackward")
      set(value) {
        // Return-leg times are independent fields; nothing here ties them to the outbound pair or
        // requires them.
        _builder.setDepartureBackward(value)
      }
    /**
     * ```
     * Время отправления обратно
     * ```
     *
     * `string departure_backward = 5;`
     */
    public fun clearDepartureBackward() {
      _builder.clearDepartureBackward()
    }

    /**
     * ```
     * Время прибытия обратно
     * ```
     *
     * `string arrival_backward = 6;`
     */
    public var arrivalBackward: kotlin.String
      @JvmName("getArrivalBackward")
      get() = _builder.getArrivalBackward()
      @JvmName("setArrivalBackward")
      set(value) {
        _builder.setArrivalBackward(value)
      }
    /**
     * ```
     * Время прибытия обратно
     * ```
     *
     * `string arrival_backward = 6;`
     */
    public fun clearArrivalBackward() {
      _builder.clearArrivalBackward()
    }

    /**
     * ```
     * Станция отправления туда
     * ```
     *
     * `string departure_station_title = 7;`
     */
    public var departureStationTitle: kotlin.String
      @JvmName("getDepartureStationTitle")
      get() = _builder.getDepartureStationTitle()
      @JvmName("setDepartureStationTitle")
      set(value) {
        _builder.setDepartureStationTitle(value)
      }
    /**
     * ```
     * Станция отправления туда
     * ```
     *
     * `string departure_station_title = 7;`
     */
    public fun clearDepartureStationTitle() {
      _builder.clearDepartureStationTitle()
    }

    /**
     * ```
     * Станция прибытия туда
     * ```
     *
     * `string arrival_station_title = 8;`
     */
    public var arrivalStationTitle: kotlin.String
      @JvmName("getArrivalStationTitle")
      get() = _builder.getArrivalStationTitle()
      @JvmName("setArrivalStationTitle")
      set(value) {
        // Free text; stored exactly as set, with no lookup against a station list here.
        _builder.setArrivalStationTitle(value)
      }
    /**
     * ```
     * Станция прибытия туда
     * ```
     *
     * `string arrival_station_title = 8;`
     */
    public fun clearArrivalStationTitle() {
      _builder.clearArrivalStationTitle()
    }

    /**
     * ```
     * Станция отправления обратно
     * ```
     *
     * `string departure_backward_station_title = 9;`
     */
    public var departureBackwardStationTitle: kotlin.String
      @JvmName("getDepartureBackwardStationTitle")
      get() = _builder.getDepartureBackwardStationTitle()
      @JvmName("setDepartureBackwardStationTitle")
      set(value) {
        _builder.setDepartureBackwardStationTitle(value)
      }
    /**
     * ```
     * Станция отправления обратно
     * ```
     *
     * `string departure_backward_station_title = 9;`
     */
    public fun clearDepartureBackwardStationTitle() {
      _builder.clearDepartureBackwardStationTitle()
    }

    /**
     * ```
     * Станция прибытия обратно
     * ```
     *
     * `string arrival_backward_station_title = 10;`
     */
    public var arrivalBackwardStationTitle: kotlin.String
      @JvmName("getArrivalBackwardStationTitle")
      get() = _builder.getArrivalBackwardStationTitle()
      @JvmName("setArrivalBackwardStationTitle")
      set(value) {
        // Like the other titles, optional: no field here requires another to be set.
        _builder.setArrivalBackwardStationTitle(value)
      }
    /**
     * ```
     * Станция прибытия обратно
     * ```
     *
     * `string arrival_backward_station_title = 10;`
     */
    public fun clearArrivalBackwardStationTitle() {
      _builder.clearArrivalBackwardStationTitle()
    }

    /**
     * ```
     * Номер поезда
     * ```
     *
     * `string train_number = 11;`
     */
    public var trainNumber: kotlin.String
      @JvmName("getTrainNumber")
      get() = _builder.getTrainNumber()
      @JvmName("setTrainNumber")
      set(value) {
        // Kept as a string, so leading zeros or letters are stored as given.
        _builder.setTrainNumber(value)
      }
    /**
     * ```
     * Номер поезда
     * ```
     *
     * `string train_number = 11;`
     */
    public fun clearTrainNumber() {
      // Resets to the default, making the field absent from the serialized message.
      _builder.clearTrainNumber()
    }

    /**
     * ```
     * Номер вагона
     * ```
     *
     * `string car_number = 12;`
     */
    public var carNumber: kotlin.String
      @JvmName("getCarNumber")
      get() = _builder.getCarNumber()
      @JvmName("setCarNumber")
      set(value) {
        // A string as well, so no numeric range applies.
        _builder.setCarNumber(value)
      }
    /**
     * ```
     * Номер вагона
     * ```
     *
     * `string car_number = 12;`
     */
    public fun clearCarNumber() {
      _builder.clearCarNumber()
    }

    /**
     * ```
     * Номера мест
     * ```
     *
     * `repeated string place_numbers = 13;`
     */
     public val placeNumbers: com.google.protobuf.kotlin.DslList<kotlin.String, PlaceNumbersProxy>
      /**
       * Wraps the builder's list view; change it through add, plusAssign, set or clear.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getPlaceNumbersList()
      )
    /**
     * ```
     * Номера мест
     * ```
     *
     * `repeated string place_numbers = 13;`
     * @param value The placeNumbers to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addPlaceNumbers")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, PlaceNumbersProxy>.add(value: kotlin.String) {
      // Appends at the end; order is kept and duplicates are not rejected.
      _builder.addPlaceNumbers(value)
    }
    /**
     * ```
     * Номера мест
     * ```
     *
     * `repeated string place_numbers = 13;`
     * @param value The placeNumbers to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignPlaceNumbers")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, PlaceNumbersProxy>.plusAssign(value: kotlin.String) {
      add(value)
    }
    /**
     * ```
     * Номера мест
     * ```
     *
     * `repeated string place_numbers = 13;`
     * @param values The placeNumbers to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllPlaceNumbers")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, PlaceNumbersProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
      // Appends in the iteration order of values, after existing entries.
      _builder.addAllPlaceNumbers(values)
    }
    /**
     * ```
     * Номера мест
     * ```
     *
     * `repeated string place_numbers = 13;`
     * @param values The placeNumbers to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllPlaceNumbers")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, PlaceNumbersProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
      addAll(values)
    }
    /**
     * ```
     * Номера мест
     * ```
     *
     * `repeated string place_numbers = 13;`
     * @param index The index to set the value at.
     * @param value The placeNumbers to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setPlaceNumbers")
    public operator fun com.google.protobuf.kotlin.DslList<kotlin.String, PlaceNumbersProxy>.set(index: kotlin.Int, value: kotlin.String) {
      // Replaces an existing entry only; index must lie in 0 until size.
      _builder.setPlaceNumbers(index, value)
    }
    /**
     * ```
     * Номера мест
     * ```
     *
     * `repeated string place_numbers = 13;`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setPlaceNumbers")
    public fun com.google.protobuf.kotlin.DslList<kotlin.String, PlaceNumbersProxy>.clear() {
      // Empties the whole list; single entries cannot be removed through this DSL.
      _builder.clearPlaceNumbers()
    }

    /**
     * ```
     * Статус заказа
     * ```
     *
     * `.com.trainorder.v1.OrderStatus status = 14;`
     */
     public var status: proto.trainorder.v1.TrainOrder.OrderStatus
      /**
       * A stored number without a matching constant reads back as UNRECOGNIZED; statusValue gives
       * the raw number.
       */
      @JvmName("getStatus")
      get() = _builder.getStatus()
      @JvmName("setStatus")
      set(value) {
        // Passing UNRECOGNIZED throws IllegalArgumentException, since it has no wire number.
        _builder.setStatus(value)
      }
    /**
     * ```
     * Статус заказа
     * ```
     *
     * `.com.trainorder.v1.OrderStatus status = 14;`
     */
     public var statusValue: kotlin.Int
          @JvmName("getStatusValue")
          get() = _builder.getStatusValue()
          @JvmName("setStatusValue")
          set(value) {
            // Takes any Int, so statuses outside the known constants survive a round trip.
            _builder.setStatusValue(value)
          }
    /**
     * ```
     * Статус заказа
     * ```
     *
     * `.com.trainorder.v1.OrderStatus status = 14;`
     */
    public fun clearStatus() {
      // Resets to the enum's zero-numbered constant, the proto3 default.
      _builder.clearStatus()
    }

    /**
     * ```
     * Дополнительная информация по заказу
     * ```
     *
     * `string sub_label = 15;`
     */
    public var subLabel: kotlin.String
      @JvmName("getSubLabel")
      get() = _builder.getSubLabel()
      @JvmName("setSubLabel")
      set(value) {
        // Free text with no length limit enforced here.
        _builder.setSubLabel(value)
      }
    /**
     * ```
     * Дополнительная информация по заказу
     * ```
     *
     * `string sub_label = 15;`
     */
    public fun clearSubLabel() {
      _builder.clearSubLabel()
    }

    /**
     * ```
     * Дополнительная информация по заказу
     * ```
     *
     * `string sub_label_backward = 16;`
     */
    public var subLabelBackward: kotlin.String
      @JvmName("getSubLabelBackward")
      get() = _builder.getSubLabelBackward()
      @JvmName("setSubLabelBackward")
      set(value) {
        // Independent of subLabel; setting one never changes the other.
        _builder.setSubLabelBackward(value)
      }
    /**
     * ```
     * Дополнительная информация по заказу
     * ```
     *
     * `string sub_label_backward = 16;`
     */
    public fun clearSubLabelBackward() {
      _builder.clearSubLabelBackward()
    }

    /**
     * ```
     * ссылка на meta api по данному заказу
     * ```
     *
     * `string web_view_url = 17;`
     */
    public var webViewUrl: kotlin.String
      @JvmName("getWebViewUrl")
      get() = _builder.getWebViewUrl()
      @JvmName("setWebViewUrl")
      set(value) {
        // Stored as given; no URL syntax check happens here.
        _builder.setWebViewUrl(value)
      }
    /**
     * ```
     * ссылка на meta api по данному заказу
     * ```
     *
     * `string web_view_url = 17;`
     */
    public fun clearWebViewUrl() {
      _builder.clearWebViewUrl()
    }

    /**
     * Type tag only, never instantiated; it separates these extensions from those of other String
     * lists.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class PlaceNumbersProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }
}
