/*
 * Static setters that assign the two injected fields of a given FavoriteWidgetFactory directly,
 * which needs those fields to be non-private; each call simply overwrites the field.
 */
package ru.yandex.rasp.widget;

import ru.yandex.rasp.util.am.PassportInteractor;

public abstract class FavoriteWidgetFactory_MembersInjector {
    public static void injectPassportInteractor(FavoriteWidgetFactory instance,
                                                PassportInteractor passportInteractor) {
        instance.passportInteractor = passportInteractor;
    }

    public static void injectUpdateTrigger(FavoriteWidgetFactory instance,
                                           WidgetUpdateTrigger updateTrigger) {
        instance.updateTrigger = updateTrigger;
    }
}
