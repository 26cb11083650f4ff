/*
 * Checks that JustAdapter, built from item-to-adapter bindings, routes each item to the adapter
 * whose matcher accepts it, inside a real RecyclerView laid out in a Robolectric activity.
 * TextItem is bound to TextAdapter, which shows its text in a TextView, while OtherItem has no
 * binding at all.
 */
package just

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import just.adapter.ItemAdapter
import just.adapter.JustAdapter
import just.adapter.item.Item
import just.adapter.manager.composite.ItemAdapterBinding
import just.adapter.manager.composite.ItemMatcher
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class JustAdapterTest {

    class TextItem(val text: String) : Item()

    class OtherItem : Item()

    class TextAdapter : ItemAdapter<TextItem, TextAdapter.Holder>() {
        class Holder(val view: TextView) : RecyclerView.ViewHolder(view)

        /**
         * Each holder gets a bare TextView, so the test can cast the child view and read its text.
         */
        override fun createViewHolder(parent: ViewGroup) = Holder(TextView(parent.context))

        override fun bindViewHolder(holder: Holder, item: TextItem) {
            holder.view.text = item.text
        }

        /**
         * Binding sets only the text, so there is nothing to release.
         */
        override fun unbindViewHolder(holder: Holder) {}
    }

    @Test
    fun itemsAreBoundThroughTheirMatchingAdapter() {
        // The matcher accepts only TextItem, so OtherItem matches no binding.
        val binding = ItemAdapterBinding(object : ItemMatcher<TextItem> {
            override fun matches(item: Item) = item is TextItem
        }, TextAdapter())
        // The adapter starts with one item, but the assertions check the list set later.
        val adapter = JustAdapter.createFromBindings(arrayOf(binding), items = listOf(TextItem("a")))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val recyclerView = RecyclerView(activity)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        // At 600 pixels tall there is room for all three rows, so childCount equals the item
        // count.
        activity.setContentView(recyclerView, ViewGroup.LayoutParams(300, 600))

        adapter.setItems(listOf(TextItem("a"), OtherItem(), TextItem("b")))
        // Runs pending main-looper work so the new list is applied and laid out before the views
        // are read.
        ShadowLooper.idleMainLooper()

        assertEquals(3, adapter.itemCount)
        assertEquals(3, recyclerView.childCount)
        assertEquals("a", (recyclerView.getChildAt(0) as TextView).text.toString())
        // an item that no binding matches gets the empty adapter's view, not a text view
        assertEquals(false, recyclerView.getChildAt(1) is TextView)
        assertEquals("b", (recyclerView.getChildAt(2) as TextView).text.toString())
    }
}
