/*
 * Opened for result with one serialized CategoryFood, it uses a bare FrameLayout as content and
 * places one fragment in it, chosen by the category. A category with null or empty sub-categories
 * shows FoodMenuFragment with its foods. Otherwise CategoriesMenuFragment lists the
 * sub-categories, and its listener ends this activity with an OK result.
 */
package com.norneno.presentation.feature.menu.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout

import com.norneno.R
import com.norneno.data.dto.foods.CategoryFood
import com.norneno.domain.Globals
import com.norneno.presentation.base.activity.NorneNoBaseActivity
import com.norneno.presentation.feature.menu.fragment.CategoriesMenuFragment
import com.norneno.presentation.feature.menu.fragment.FoodMenuFragment

/**
 * Hosts a parent category's sub-categories, or the foods of a category that has none.
 * Going to the basket finishes with OK, so the main screen shows the basket page.
 */
class SubMenuActivity : NorneNoBaseActivity() {

    override fun injectDI() {
        (application as Globals).appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The frame gets R.id.frame_layout as its id, so a container with that id exists in this
        // activity without a layout file.
        setContentView(FrameLayout(this).apply { id = R.id.frame_layout })

        // The cast throws if the extra is missing, so the activity must be started through the
        // companion's startActivityForResult.
        val category = intent.getSerializableExtra(EXTRA_CATEGORY) as CategoryFood
        if (category.subCategories.isNullOrEmpty()) {
            addFragment(FoodMenuFragment.TAG) {
                FoodMenuFragment.newInstance().apply { setFoods(category) }
            }
        } else {
            addFragment(CategoriesMenuFragment.TAG) {
                CategoriesMenuFragment.newInstance().apply {
                    setParentCategory(category)
                    listener = { finishWithOk() }
                }
            }
        }
    }

    companion object {
        private const val EXTRA_CATEGORY = "EXTRA_CATEGORY"

        /**
         * The requestCode comes back to the calling activity's onActivityResult together with the
         * result set here.
         */
        fun startActivityForResult(activity: Activity, category: CategoryFood, requestCode: Int) {
            val intent = Intent(activity, SubMenuActivity::class.java).putExtra(EXTRA_CATEGORY, category)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
