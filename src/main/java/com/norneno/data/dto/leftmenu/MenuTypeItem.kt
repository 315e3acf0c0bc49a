package com.norneno.data.dto.leftmenu

/**
 * Left-menu rows and main pages; HEADER is the drawer's district row, not a page.
 */
enum class MenuTypeItem {
    HEADER,
    MENU,
    SALE,
    BASKET,
    ORDER_HISTORY,
    FEEDBACK,
    NOTIFICATIONS,
    CHAT,
    ABOUT
}
