/*
 * Turns an inflated view and a layout resource id into the binding object for one of seven
 * layouts. getDataBinder maps the resource id through layoutIds to a local number from 1 to 7,
 * then requires the root view's tag to equal exactly the string paired with that layout before it
 * constructs the binding class. getLayoutId runs the reverse path, from tag string to resource id,
 * through InnerLayoutIdLookup. Both tables and every switch case must list the same layouts and
 * tag strings, or a view can pass one lookup and fail the other.
 */
package ru.yandex.rasp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.yandex.rasp.databinding.DialogTicketListBindingImpl;
import ru.yandex.rasp.databinding.FragmentSimpleTicketCardBindingImpl;
import ru.yandex.rasp.databinding.LayoutToolbarBindingImpl;
import ru.yandex.rasp.databinding.ListItemMoreInfoBindingImpl;
import ru.yandex.rasp.databinding.ListItemShortTicketBindingImpl;
import ru.yandex.rasp.databinding.ViewNativeAppinstallAdBindingImpl;
import ru.yandex.rasp.databinding.ViewNativeContentAdBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a key it lacks, so 0 can
   * mean "not one of these layouts" in getDataBinder.
   */
  private static final int LAYOUT_DIALOGTICKETLIST = 1;

  private static final int LAYOUT_FRAGMENTSIMPLETICKETCARD = 2;

  private static final int LAYOUT_LAYOUTTOOLBAR = 3;

  private static final int LAYOUT_LISTITEMMOREINFO = 4;

  private static final int LAYOUT_LISTITEMSHORTTICKET = 5;

  private static final int LAYOUT_VIEWNATIVEAPPINSTALLAD = 6;

  private static final int LAYOUT_VIEWNATIVECONTENTAD = 7;

  private static final SparseIntArray layoutIds = new SparseIntArray(7);

  static {
    layoutIds.put(R.layout.dialog_ticket_list, LAYOUT_DIALOGTICKETLIST);
    layoutIds.put(R.layout.fragment_simple_ticket_card, LAYOUT_FRAGMENTSIMPLETICKETCARD);
    layoutIds.put(R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    layoutIds.put(R.layout.list_item_more_info, LAYOUT_LISTITEMMOREINFO);
    layoutIds.put(R.layout.list_item_short_ticket, LAYOUT_LISTITEMSHORTTICKET);
    layoutIds.put(R.layout.view_native_appinstall_ad, LAYOUT_VIEWNATIVEAPPINSTALLAD);
    layoutIds.put(R.layout.view_native_content_ad, LAYOUT_VIEWNATIVECONTENTAD);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.layout_toolbar yields 3 and takes the LAYOUT_LAYOUTTOOLBAR case, while
    // any id not put in the static block yields 0 and falls through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root has no tag throws here, before any tag text is compared.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGTICKETLIST: {
          // The match must be exact: a tag of "layout/dialog_ticket_list_1", or any non-String
          // object, fails equals and reaches the IllegalArgumentException, whose message includes
          // the received tag.
          if("layout/dialog_ticket_list_0".equals(tag)) {
            return new DialogTicketListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ticket_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIMPLETICKETCARD: {
          if("layout/fragment_simple_ticket_card_0".equals(tag)) {
            return new FragmentSimpleTicketCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_simple_ticket_card is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if("layout/layout_toolbar_0".equals(tag)) {
            return new LayoutToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMMOREINFO: {
          if("layout/list_item_more_info_0".equals(tag)) {
            return new ListItemMoreInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_more_info is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMSHORTTICKET: {
          if("layout/list_item_short_ticket_0".equals(tag)) {
            return new ListItemShortTicketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_short_ticket is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNATIVEAPPINSTALLAD: {
          if("layout/view_native_appinstall_ad_0".equals(tag)) {
            return new ViewNativeAppinstallAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_native_appinstall_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNATIVECONTENTAD: {
          if("layout/view_native_content_ad_0".equals(tag)) {
            return new ViewNativeContentAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_native_content_ad is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * A null or empty array gives null; otherwise a known layout id still requires a tag on the
   * first view and throws without one, and every remaining case returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
        return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value as a tag missing from the table, so callers cannot tell
    // the two apart.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag; mapping that to 0 avoids the
    // NullPointerException that unboxing null would throw.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0, 1 and 2.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new one-element list holding a fresh instance of the androidx
    // baseAdapters mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Being a nested class, it is initialized on the first read of sKeys rather than when the outer
   * class loads.
   */
  private abstract static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "ticketInfo");
    }
  }

  private abstract static class InnerLayoutIdLookup {
    /**
     * Keys are the exact tag strings that getDataBinder compares against, and values are R.layout
     * ids; it is built lazily in the same way as InnerBrLookup.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(7);

    static {
      sKeys.put("layout/dialog_ticket_list_0", R.layout.dialog_ticket_list);
      sKeys.put("layout/fragment_simple_ticket_card_0", R.layout.fragment_simple_ticket_card);
      sKeys.put("layout/layout_toolbar_0", R.layout.layout_toolbar);
      sKeys.put("layout/list_item_more_info_0", R.layout.list_item_more_info);
      sKeys.put("layout/list_item_short_ticket_0", R.layout.list_item_short_ticket);
      sKeys.put("layout/view_native_appinstall_ad_0", R.layout.view_native_appinstall_ad);
      sKeys.put("layout/view_native_content_ad_0", R.layout.view_native_content_ad);
    }
  }
}
