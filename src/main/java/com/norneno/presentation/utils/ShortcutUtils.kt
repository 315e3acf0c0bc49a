/*
 * Publishes and withdraws the app's launcher shortcuts, which exist only from API 25 (N_MR1); the
 * public create and remove calls do nothing on older versions. create builds three shortcuts, for
 * the menu, sales and order history. Each opens LocationActivity with the menu item name as an
 * extra, and together they replace the dynamic set. remove clears the dynamic set and disables the
 * same three ids, so the ids built in createShortCut and getShortCutIds must stay in step.
 */
package com.norneno.presentation.utils

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.support.v4.content.ContextCompat

import com.norneno.R
import com.norneno.data.SharedPrefUtil
import com.norneno.data.dto.leftmenu.MenuTypeItem
import com.norneno.extension.getTitle
import com.norneno.presentation.feature.locations.activity.LocationActivity

object ShortcutUtils {

    fun create(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            createInternal(context)
        }
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun createInternal(context: Context) {
        val shortcuts = ArrayList<ShortcutInfo>()

        // The first label follows the activity type saved in shared preferences when create runs,
        // so it changes only when create is called again.
        val menuTitleResId = getTitle(SharedPrefUtil.getActivityType(context))
        shortcuts.add(createShortCut(context, menuTitleResId, R.drawable.side_menu, MenuTypeItem.MENU))
        shortcuts.add(createShortCut(context, R.string.title_sales, R.drawable.side_sale, MenuTypeItem.SALE))
        shortcuts.add(createShortCut(context, R.string.title_order_history, R.drawable.side_history, MenuTypeItem.ORDER_HISTORY))

        val shortcutManager = context.getSystemService(ShortcutManager::class.java)!!
        // Assigning dynamicShortcuts replaces any dynamic shortcuts published earlier instead of
        // adding to them.
        shortcutManager.dynamicShortcuts = shortcuts
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun createShortCut(context: Context, titleResId: Int, drawableResId: Int, menu: MenuTypeItem): ShortcutInfo {
        // The id is "id" plus the enum name, for example "idSALE" for MenuTypeItem.SALE.
        return ShortcutInfo.Builder(context, "id${menu.name}")
                .setShortLabel(context.getString(titleResId))
                .setIntent(getIntent(context, menu))
                .setIcon(getIcon(context, drawableResId))
                .build()
    }

    private fun getIntent(context: Context, menuTypeItem: MenuTypeItem): Intent {
        val intent = Intent(context, LocationActivity::class.java)
        // Shortcut intents need an action, and ShortcutInfo.Builder rejects an intent without one.
        intent.action = Intent.ACTION_MAIN
        intent.putExtra("EXTRA_TYPE_ITEM", menuTypeItem.name)
        intent.putExtra("EXTRA_IS_SHORT_CUT", true)
        return intent
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun getIcon(context: Context, drawableResId: Int): Icon {
        // mutate keeps the tint on this instance, off the drawer's icons that share its state.
        val drawable = ContextCompat.getDrawable(context, drawableResId)!!.mutate()
        drawable.setTint(ContextCompat.getColor(context, R.color.main_color))
        val bitmap = ImageUtils.createBitmapFromDrawable(drawable)
        return Icon.createWithBitmap(bitmap)
    }

    fun remove(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            removeInternal(context)
        }
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    private fun removeInternal(context: Context) {
        val shortcutManager = context.getSystemService(ShortcutManager::class.java)!!
        shortcutManager.removeAllDynamicShortcuts()
        // Removing dynamic shortcuts leaves any copies the user pinned; disabling the ids makes
        // those pinned copies unusable as well.
        shortcutManager.disableShortcuts(getShortCutIds())
    }

    private fun getShortCutIds(): List<String> {
        val ids = mutableListOf<String>()
        ids.add("id${MenuTypeItem.MENU.name}")
        ids.add("id${MenuTypeItem.SALE.name}")
        ids.add("id${MenuTypeItem.ORDER_HISTORY.name}")
        return ids
    }
}
