/*
 * Public-API interface whose only member is InstallResult, a source-retained annotation with no
 * elements.
 */
package ru.yandex.searchlib.widget.autoinstall;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import ru.yandex.searchlib.annotations.PublicApi;

@PublicApi
public interface AppWidgetInstallResult {
    @Retention(RetentionPolicy.SOURCE)
    @interface InstallResult {
    }
}
