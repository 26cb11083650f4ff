/*
 * Wraps a TrainOrderListResponse builder in a Kotlin DSL so a message can be filled in with
 * property syntax inside a lambda. _create wraps a builder, the lambda changes it through the
 * members below, and _build turns it into an immutable message. Every member reads or writes that
 * one builder directly. Each of the two repeated Order fields gets a DslList typed by its own
 * proxy class, which steers add, set and clear to the matching builder method. A boolean flag gets
 * a plain property.
 */
package proto.trainorder.v1

object TrainOrderListResponseKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: proto.trainorder.v1.TrainOrder.TrainOrderListResponse.Builder
  ) {
    /**
     * _create keeps the builder it is given rather than copying it, so every DSL change lands in
     * that builder; trainOrderListResponse passes a fresh one from newBuilder() and copy passes
     * toBuilder() of an existing message.
     */
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: proto.trainorder.v1.TrainOrder.TrainOrderListResponse.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds from whatever the builder holds at this moment; any later DSL call on this instance
     * would still change the same builder.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): proto.trainorder.v1.TrainOrder.TrainOrderListResponse = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    class OrdersProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
      * Each read wraps the builder's current orders list; changes go through the extensions below,
      * which are selected by the OrdersProxy type argument, so none of them touch completedOrders.
      */
     val orders: com.google.protobuf.kotlin.DslList<proto.trainorder.v1.TrainOrder.Order, OrdersProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.ordersList
      )
    /**
     * @param value The orders to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addOrders")
    fun com.google.protobuf.kotlin.DslList<proto.trainorder.v1.TrainOrder.Order, OrdersProxy>.add(value: proto.trainorder.v1.TrainOrder.Order) {
      // The receiver only picks this overload and the value is appended to the builder, so after
      // orders.add(a) and orders.add(b) the field holds [a, b].
      _builder.addOrders(value)
    }

    /**
     * @param value The orders to add.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("plusAssignOrders")
    inline operator fun com.google.protobuf.kotlin.DslList<proto.trainorder.v1.TrainOrder.Order, OrdersProxy>.plusAssign(value: proto.trainorder.v1.TrainOrder.Order) {
      add(value)
    }

    /**
     * @param values The orders to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllOrders")
    fun com.google.protobuf.kotlin.DslList<proto.trainorder.v1.TrainOrder.Order, OrdersProxy>.addAll(values: Iterable<proto.trainorder.v1.TrainOrder.Order>) {
      // Appends the elements of values in iteration order after the existing orders; an empty
      // iterable leaves the field unchanged.
      _builder.addAllOrders(values)
    }

    /**
     * @param values The orders to add.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("plusAssignAllOrders")
    inline operator fun com.google.protobuf.kotlin.DslList<proto.trainorder.v1.TrainOrder.Order, OrdersProxy>.plusAssign(values: Iterable<proto.trainorder.v1.TrainOrder.Order>) {
      addAll(values)
    }

    /**
     * @param index The index to set the value at.
     * @param value The orders to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setOrders")
    operator fun com.google.protobuf.kotlin.DslList<proto.trainorder.v1.TrainOrder.Order, OrdersProxy>.set(index: kotlin.Int, value: proto.trainorder.v1.TrainOrder.Order) {
      // Replaces the element at index in the builder's current list, so index must name an
      // existing element; set never appends.
      _builder.setOrders(index, value)
    }

    /**
     * Empties only the orders field; completedOrders and hasMoreOrders keep their values.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearOrders")
    fun com.google.protobuf.kotlin.DslList<proto.trainorder.v1.TrainOrder.Order, OrdersProxy>.clear() {
      _builder.clearOrders()
    }


     /**
      * This list has the same element type as orders, so only CompletedOrdersProxy tells the
      * compiler which add, set and clear overloads apply to it.
      */
     val completedOrders: com.google.protobuf.kotlin.DslList<proto.trainorder.v1.TrainOrder.Order, CompletedOrdersProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.completedOrdersList
      )
    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    class CompletedOrdersProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    /**
     * @param value The completedOrders to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addCompletedOrders")
    fun com.google.protobuf.kotlin.DslList<proto.trainorder.v1.TrainOrder.Order, CompletedOrdersProxy>.add(value: proto.trainorder.v1.TrainOrder.Order) {
      _builder.addCompletedOrders(value)
    }

    /**
     * @param value The completedOrders to add.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("plusAssignCompletedOrders")
    inline operator fun com.google.protobuf.kotlin.DslList<proto.trainorder.v1.TrainOrder.Order, CompletedOrdersProxy>.plusAssign(value: proto.trainorder.v1.TrainOrder.Order) {
      add(value)
    }

    /**
     * @param values The completedOrders to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllCompletedOrders")
    fun com.google.protobuf.kotlin.DslList<proto.trainorder.v1.TrainOrder.Order, CompletedOrdersProxy>.addAll(values: Iterable<proto.trainorder.v1.TrainOrder.Order>) {
      _builder.addAllCompletedOrders(values)
    }

    /**
     * @param values The completedOrders to add.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("plusAssignAllCompletedOrders")
    inline operator fun com.google.protobuf.kotlin.DslList<proto.trainorder.v1.TrainOrder.Order, CompletedOrdersProxy>.plusAssign(values: Iterable<proto.trainorder.v1.TrainOrder.Order>) {
      addAll(values)
    }

    /**
     * @param index The index to set the value at.
     * @param value The completedOrders to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setCompletedOrders")
    operator fun com.google.protobuf.kotlin.DslList<proto.trainorder.v1.TrainOrder.Order, CompletedOrdersProxy>.set(index: kotlin.Int, value: proto.trainorder.v1.TrainOrder.Order) {
      _builder.setCompletedOrders(index, value)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearCompletedOrders")
    fun com.google.protobuf.kotlin.DslList<proto.trainorder.v1.TrainOrder.Order, CompletedOrdersProxy>.clear() {
      _builder.clearCompletedOrders()
    }


    /**
     * Reads and writes go straight to the builder with no extra state in the DSL.
     */
    var hasMoreOrders: kotlin.Boolean
      @JvmName("getHasMoreOrders")
      get() = _builder.getHasMoreOrders()
      @JvmName("setHasMoreOrders")
      set(value) {
        _builder.setHasMoreOrders(value)
      }
    /**
     * Resets the flag to its default value, whereas assigning hasMoreOrders records whatever value
     * is given.
     */
    fun clearHasMoreOrders() {
      _builder.clearHasMoreOrders()
    }
  }
}
