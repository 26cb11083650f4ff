/*
 * Holds fixed integer layout IDs; the banner shimmer binding inflates one of the same name.
 */
package com.yandex.fintechsdk.core.ui.impl;

public abstract class R$layout {
  public static final int finsdk_banner_shimmer_default = 2131558507;

  public static final int finsdk_error_view_default = 2131558508;

  public static final int finsdk_fragment_shimmers_default = 2131558510;
}
