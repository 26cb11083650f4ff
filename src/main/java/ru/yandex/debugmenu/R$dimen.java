/*
 * Dimension resource identifiers; the fragment reads list_item_one_line_height as the fixed height
 * of each host radio button.
 */
package ru.yandex.debugmenu;

public abstract class R$dimen {

  public static final int default_margin = 2131165375;//resId

  public static final int list_item_one_line_height = 2131165553;//resId
  public static final int radio_button_inner_padding = 2131166447;//resId
  public static final int radio_group_left_margin = 2131166448;//resId
  public static final int text_primary = 2131166486;//resId
  public static final int text_secondary = 2131166487;//resId
}
