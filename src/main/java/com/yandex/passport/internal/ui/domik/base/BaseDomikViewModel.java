/*
 * Holds one DomikErrors, created with the view model, which fragments read through getErrors2 to
 * classify error codes.
 */
package com.yandex.passport.internal.ui.domik.base;

import com.yandex.passport.internal.ui.base.BaseViewModel;
import com.yandex.passport.internal.ui.domik.DomikErrors;

public abstract class BaseDomikViewModel extends BaseViewModel {

  protected final DomikErrors errors2 = new DomikErrors();


  public DomikErrors getErrors2() {
    return errors2;
  }
}
