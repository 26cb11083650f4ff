/*
 * Holds int resource identifiers used as view ids for the scaffold container and the background,
 * top, bottom and overlay views.
 */
package flex.feature.divkit.scaffold;

public abstract class R$id {
   public static final int flexsdk_divkit_scaffold_background_view_id = 2131362483;
   public static final int flexsdk_divkit_scaffold_bottom_view_id = 2131362484;
   public static final int flexsdk_divkit_scaffold_container_id = 2131362485;
   public static final int flexsdk_divkit_scaffold_overlay_view_id = 2131362486;
   public static final int flexsdk_divkit_scaffold_top_view_id = 2131362487;
}
