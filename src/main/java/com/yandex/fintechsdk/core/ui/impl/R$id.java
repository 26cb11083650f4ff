/*
 * Holds fixed integer view IDs as public constants; the binding classes here use IDs of the same
 * names, through R.id, to find required child views.
 */
package com.yandex.fintechsdk.core.ui.impl;

public abstract class R$id {
  public static final int finsdkBackButton = 2131362438;

  public static final int finsdkCloseButton = 2131362443;

  public static final int finsdkLinearlayout = 2131362454;

  public static final int finsdkLoadingCircle = 2131362455;

  public static final int finsdkShimmerCards = 2131362465;

  public static final int finsdkShimmerFrameLayout = 2131362466;

  public static final int finsdkTryAgainButton = 2131362468;
}
