package ru.yandex.searchlib.informers.main;

import ru.yandex.searchlib.informers.InformersSource;

/**
 * The source of the combined weather, traffic and rates request.
 */
public interface MainInformersSource extends InformersSource<MainInformersResponse> {
}
