/*
 * An empty abstract type in the presentation package, with no members.
 */
package ru.yandex.rasp.feature.verticals.trains.searchresult.presentation;

public abstract class TrainsSearchResultPresentation { }
