/*
 * A debug screen for experiments. It shows the experiments holder as text and lets the user put a
 * single key and value into it or replace it with Experiments.create(). It also switches the
 * network helper between testing and production, sets test ids and starts a network update, and
 * lists flags that each have an override dialog. onCreate takes shared instances from the Dagger
 * global component and attaches listener objects that are given this activity. onResume refreshes
 * the text and reloads the flags on a background task. Choosing an option in a row's dialog writes
 * to the overrides store and triggers another reload.
 */
package com.yandex.strannik.internal.experiments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.yandex.strannik.R
import com.yandex.strannik.impl.EnvironmentType
import com.yandex.strannik.impl.di.DaggerWrapper
import com.yandex.strannik.impl.experiments.AccountsRetriever
import com.yandex.strannik.impl.experiments.BooleanExperimentFlag
import com.yandex.strannik.impl.experiments.ExperimentFlag2
import com.yandex.strannik.impl.experiments.ExperimentsHolder
import com.yandex.strannik.impl.experiments.ExperimentsNetworkHelper
import com.yandex.strannik.impl.experiments.ExperimentsOverrides
import com.yandex.strannik.impl.experiments.Experiments
import com.yandex.strannik.impl.experiments.AccountsLoader
import com.yandex.strannik.impl.experiments.ClearCacheListener
import com.yandex.strannik.impl.experiments.DialogItemListener
import com.yandex.strannik.impl.experiments.EnvironmentListener
import com.yandex.strannik.impl.experiments.FlagsErrorListener
import com.yandex.strannik.impl.experiments.FlagsSuccessListener
import com.yandex.strannik.impl.experiments.ItemClickListener
import com.yandex.strannik.impl.experiments.MoreToggleListener
import com.yandex.strannik.impl.experiments.UpdateKeyListener
import com.yandex.strannik.impl.experiments.UpdateNetworkListener
import com.yandex.strannik.impl.tasks.AsyncTask
import com.yandex.strannik.impl.util.ExperimentTestIds

class ExperimentsInternalTestActivity : AppCompatActivity() {
    /**
     * Supplies each flag's value and override state to FlagWithValue.create. It is assigned from
     * the component field named experimentsSchema.
     */
    private lateinit var experimentsSchema: AccountsRetriever
    /**
     * The dump shows this holder through toString, and clearCache and updateExperimentKey write
     * into it.
     */
    private lateinit var experiments: ExperimentsHolder
    /**
     * BooleanFlagViewHolder writes serialized override values into this store, keyed by flag key.
     */
    private lateinit var experimentsOverrides: ExperimentsOverrides
    private lateinit var experimentsNetworkHelper: ExperimentsNetworkHelper
    private lateinit var experimentsDump: TextView
    private lateinit var experimentKey: TextView
    private lateinit var experimentValue: TextView
    private lateinit var experimentTestIds: TextView

    private lateinit var recycler: RecyclerView
    /**
     * The adapter is created with the activity, so it already exists when onCreate attaches it to
     * the recycler.
     */
    private val adapter = FlagsAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every lateinit field must be assigned in onCreate before any other method reads it.
        val component = DaggerWrapper.getPassportProcessGlobalComponent()
        experiments = component.experimentsHolder
        experimentsNetworkHelper = component.experimentsNetworkHelper
        experimentsOverrides = component.experimentsOverrides
        experimentsSchema = component.experimentsSchema
        // The views looked up below exist only after setContentView, so every findViewById call
        // has to follow it.
        setContentView(R.layout.passport_inernal_test_activity)
        experimentsDump = findViewById(R.id.passport_experiments_dump)
        experimentKey = findViewById(R.id.passport_experiment_key)
        experimentValue = findViewById(R.id.passport_experiment_value)
        findViewById<View>(R.id.passport_experiments_update_key_button).setOnClickListener(
            UpdateKeyListener(
                this
            )
        )
        findViewById<View>(R.id.passport_experiments_clear_cache_button).setOnClickListener(
            ClearCacheListener(
                this
            )
        )
        findViewById<ToggleButton>(R.id.passport_experiments_environment_button).apply {
            // The listener is attached before isChecked is set. If that assignment changes the
            // state, the listener fires. For example, a TESTING environment flips the toggle to
            // checked, and the listener receives true.
            setOnCheckedChangeListener(EnvironmentListener(this@ExperimentsInternalTestActivity))
            isChecked = experimentsNetworkHelper.getEnvironment() == EnvironmentType.TESTING
        }

        experimentTestIds = findViewById(R.id.passport_experiment_test_ids)
        // updateNetworkExperiments later parses whatever text is in this field at that moment.
        experimentTestIds.text = experimentsNetworkHelper.getTestIds()
        findViewById<View>(R.id.passport_experiments_network_update_button).setOnClickListener(
            UpdateNetworkListener(
                this
            )
        )
        val buttonMore: Button = findViewById(R.id.button_more)
        val layoutMore = findViewById<ViewGroup>(R.id.layout_more)
        buttonMore.setOnClickListener(MoreToggleListener(layoutMore, buttonMore))
        recycler = findViewById(R.id.recycler_flags)
        recycler.layoutManager = LinearLayoutManager(this)
        recycler.adapter = adapter
        // These settings tell the RecyclerView that adapter changes do not alter its own size, and
        // keep it out of nested scrolling.
        recycler.setHasFixedSize(true)
        recycler.isNestedScrollingEnabled = false
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // This runs each time the screen returns. The dump updates at once, while the flag list
        // arrives later from a background task.
        refreshDump()
        reloadFlags()
    }

    fun clearCache() {
        // Only the dump is refreshed here. The flag list keeps its last loaded values until the
        // next reload.
        experiments.replace(Experiments.create())
        refreshDump()
    }

    fun setEnvironment(testing: Boolean) {
        // A checked toggle maps to TESTING and an unchecked one to PRODUCTION; there is no other
        // case.
        if (testing) {
            experimentsNetworkHelper.setEnvironment(EnvironmentType.TESTING)
        } else {
            experimentsNetworkHelper.setEnvironment(EnvironmentType.PRODUCTION)
        }
    }

    fun updateExperimentKey() {
        // An empty key is ignored, but an empty value is still written. For example, key "a" with
        // a blank value puts "a" -> "".
        if (experimentKey.text.isEmpty()) return
        experiments.put(experimentKey.text.toString(), experimentValue.text.toString())
        refreshDump()
        reloadFlags()
    }

    fun updateNetworkExperiments() {
        // The activity finishes as soon as update() returns and does not wait for any later
        // result.
        experimentsNetworkHelper.setTestIds(ExperimentTestIds.parse(experimentTestIds.text.toString()))
        experimentsNetworkHelper.update()
        finish()
    }

    private fun reloadFlags() {
        // Each call starts its own task, so overlapping calls may both deliver results. Successes
        // go to a FlagsSuccessListener built with this activity, and errors go to the shared
        // FlagsErrorListener.INSTANCE.
        AsyncTask.from(AccountsLoader(this))
            .runInBackground()
            .subscribe(FlagsSuccessListener(this), FlagsErrorListener.INSTANCE)
    }

    @SuppressLint("SetTextI18n")
    private fun refreshDump() {
        experimentsDump.text = experiments.toString()
    }

    companion object

    /**
     * A snapshot of one flag, taken when the object is created. Later changes do not update it, so
     * rows refresh only when new instances are built.
     */
    internal class FlagWithValue<T>(
        val flag: ExperimentFlag2<T>,
        val value: T,
        val overridden: Boolean
    ) {
        companion object {
            fun <T> create(expFlag: ExperimentFlag2<T>, experimentsSchema: AccountsRetriever): FlagWithValue<T> {
                // Both the value and the overridden state are read from experimentsSchema at the
                // time of this call.
                return FlagWithValue(expFlag, experimentsSchema.getValue(expFlag), experimentsSchema.isOverridden(expFlag))
            }
        }
    }

    private inner class FlagsAdapter :
        RecyclerView.Adapter<FlagViewHolder<*>>() {
        private val flags = mutableListOf<FlagWithValue<*>>()

        /**
         * This replaces the whole list and redraws every row without diffing, so an empty list
         * clears the screen.
         */
        fun setFlags(newItems: List<FlagWithValue<*>>) {
            flags.clear()
            flags.addAll(newItems)
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return flags.size
        }

        // Only boolean flags are supported; they use view type 1.
        override fun getItemViewType(position: Int): Int {
            // Any other flag type throws here, so setFlags must receive only boolean flags or
            // binding will crash.
            return when (flags[position].flag) {
                is BooleanExperimentFlag -> 1
                else -> {
                    throw IllegalArgumentException("Unknown flag type")
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlagViewHolder<*> {
            return when (viewType) {
                // The row is inflated with attachToRoot false because RecyclerView attaches it
                // itself.
                1 -> BooleanFlagViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.passport_item_boolean_flag, parent, false)
                )

                else -> {
                    throw IllegalArgumentException("Unknown flag type")
                }
            }
        }

        override fun onBindViewHolder(holder: FlagViewHolder<*>, position: Int) {
            // These casts depend on getItemViewType: type 1 means the holder came from
            // onCreateViewHolder as a BooleanFlagViewHolder. The generic cast is unchecked because
            // of erasure.
            @Suppress("UNCHECKED_CAST")
            when (getItemViewType(position)) {
                1 -> (holder as BooleanFlagViewHolder).bindFlag(
                    flags[position] as FlagWithValue<Boolean>
                )

                else -> {
                    throw IllegalArgumentException("Unknown flag type")
                }
            }
        }
    }

    /**
     * The type parameter only marks the bound value type; the class adds nothing to ViewHolder.
     */
    private abstract class FlagViewHolder<T>(item: View) : RecyclerView.ViewHolder(item)

    /**
     * The holder is an inner class so it can reach experimentsOverrides and reloadFlags on the
     * activity.
     */
    private inner class BooleanFlagViewHolder(item: View) : FlagViewHolder<Boolean>(item) {
        private val textKey: TextView = item.findViewById(R.id.text_key)
        private val textCurrentValue: TextView = item.findViewById(R.id.text_current_value)
        /**
         * bindFlag sets this field. Reading it through getCurrentItem before the first bind throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var currentItem: FlagWithValue<Boolean>

        init {
            item.setOnClickListener(ItemClickListener(this))
        }

        fun getCurrentItem(): FlagWithValue<Boolean> = currentItem

        internal fun showValueDialogFor(flagWithValue: FlagWithValue<Boolean>) {
            // mapOf keeps insertion order, so the dialog lists true, false and "Don't override" in
            // that order. The same map goes to DialogItemListener along with the flag.
            val options = mapOf("true" to true, "false" to false, "Don't override" to null)
            val context = itemView.context
            AlertDialog.Builder(context)
                .setTitle(flagWithValue.flag.getKey())
                .setItems(
                    options.keys.toTypedArray(),
                    DialogItemListener(
                        this,
                        flagWithValue,
                        options
                    )
                )
                .show()
        }

        fun applyFlagValue(flag: ExperimentFlag2<Boolean>, value: Boolean?) {
            applyFlagValueInternal(flag, value)
        }

        // A null value means the flag is no longer overridden.
        private fun applyFlagValueInternal(flag: ExperimentFlag2<Boolean>, value: Boolean?) {
            // The row that is currently bound is not changed directly. The new value appears only
            // after the reload finishes.
            experimentsOverrides
                .put(flag.getKey(), flag.serialize(value))

            reloadFlags()
        }

        @SuppressLint("SetTextI18n")
        internal fun bindFlag(flagWithValue: FlagWithValue<Boolean>) {
            // The item is stored because rows are recycled, so later clicks act on the flag this
            // row now shows.
            currentItem = flagWithValue
            textKey.text = flagWithValue.flag.getKey()
            // An overridden flag shows only its value, for example "true". Otherwise the row
            // reads, for example, "Don't override (false)", with the current value in brackets.
            textCurrentValue.text = if (flagWithValue.overridden)
                "${flagWithValue.value}"
            else
                "Don't override (${flagWithValue.value})"
        }
    }

}
