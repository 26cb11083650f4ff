/*
 * Dagger scope annotation: types marked with it get one instance per UiStateComponent.
 */
package com.yandex.imagesearch.uistates;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface UiStateScope {
}
