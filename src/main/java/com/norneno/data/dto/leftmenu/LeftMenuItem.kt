/*
 * One drawer row: the page it stands for, its title and its icon resource id.
 */
package com.norneno.data.dto.leftmenu

class LeftMenuItem(
        val type: MenuTypeItem,
        val title: String?,
        val iconRes: Int
)
