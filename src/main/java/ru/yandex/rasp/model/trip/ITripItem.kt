/*
 * Empty marker interface extended by ITripEmbeddedItem and implemented by TripSegmentItem.
 */
package ru.yandex.rasp.model.trip

interface ITripItem
