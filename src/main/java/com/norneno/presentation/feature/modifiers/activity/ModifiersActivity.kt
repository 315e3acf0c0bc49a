/*
 * Opened for result with a serialized Food, it builds its list in code. Each entry of
 * uniqueParameters gets a numbered portion header, then a header for each modifier category and
 * one row per modifier with plus and minus buttons. The buttons change count directly on the
 * Modifier objects of the food read from the intent. The done button hands that same food to the
 * injected basket and finishes with OK.
 */
package com.norneno.presentation.feature.modifiers.activity

import android.app.Fragment
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.norneno.R
import com.norneno.analytics.eventprovider.FoodItemEvents
import com.norneno.data.dto.foods.Food
import com.norneno.data.dto.foods.Modifier
import com.norneno.domain.Basket
import com.norneno.domain.Globals
import com.norneno.presentation.base.activity.NorneNoBaseActivity
import com.norneno.presentation.base.view.CostTextView

import javax.inject.Inject

/**
 * Edits the modifier counts of each portion of a food, then puts the food back in the basket.
 */
class ModifiersActivity : NorneNoBaseActivity() {

    /**
     * Filled by the app component in injectDI; read only when done is tapped.
     */
    @Inject
    lateinit var basket: Basket

    override fun injectDI() {
        (application as Globals).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_modifiers)
        val food = intent.getSerializableExtra(EXTRA_FOOD) as Food

        val toolbar = findViewById<Toolbar>(R.id.modifiers_toolbar)
        toolbar.title = food.name
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val container = findViewById<LinearLayout>(R.id.modifiers_container)
        // Portions are numbered from 1: index 0 is formatted into the header as 1.
        food.uniqueParameters.forEachIndexed { index, parameter ->
            container.addView(createHeader(getString(R.string.modifiers_portion, index + 1)))
            // Null category or modifier lists are skipped, so a portion without modifiers shows
            // only its header.
            parameter.categoryModifiers?.forEach { category ->
                container.addView(createHeader(category.name))
                category.modifiers?.forEach { container.addView(createModifierRow(container, it)) }
            }
        }

        findViewById<View>(R.id.modifiers_done).setOnClickListener {
            basket.addFoodItem(food)
            finishWithOk()
        }
    }

    private fun createHeader(text: String?) = TextView(this).apply {
        this.text = text
        setTypeface(typeface, Typeface.BOLD)
        // setPadding takes raw pixels, not density-independent units.
        setPadding(0, 16, 0, 8)
    }

    private fun createModifierRow(container: LinearLayout, modifier: Modifier): View {
        val row = LayoutInflater.from(this).inflate(R.layout.list_item_modifier, container, false)
        row.findViewById<TextView>(R.id.modifier_name).text = modifier.name
        row.findViewById<CostTextView>(R.id.modifier_cost).setCost(modifier.cost)
        val countView = row.findViewById<TextView>(R.id.modifier_count)
        // The row starts from the count already stored on the modifier, so counts chosen before
        // show again.
        countView.text = modifier.count.toString()

        row.findViewById<View>(R.id.modifier_plus).setOnClickListener {
            FoodItemEvents.addModifiers()
            modifier.count++
            countView.text = modifier.count.toString()
        }
        row.findViewById<View>(R.id.modifier_minus).setOnClickListener {
            // Counts never go below 0; a tap at 0 changes nothing and logs no event.
            if (modifier.count > 0) {
                FoodItemEvents.removeModifiers()
                modifier.count--
                countView.text = modifier.count.toString()
            }
        }
        return row
    }

    companion object {
        private const val EXTRA_FOOD = "EXTRA_FOOD"

        /**
         * Started from an android.app.Fragment, so the result goes to that fragment's
         * onActivityResult with the given requestCode.
         */
        fun startActivity(fragment: Fragment, food: Food, requestCode: Int) {
            val intent = Intent(fragment.activity, ModifiersActivity::class.java).putExtra(EXTRA_FOOD, food)
            fragment.startActivityForResult(intent, requestCode)
        }
    }
}
