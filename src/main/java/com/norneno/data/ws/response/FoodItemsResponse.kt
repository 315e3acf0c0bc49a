/*
 * Menu answer with foods, categories and modifier groups; Food.modifiers names these groups by id,
 * and any list may be null.
 */
package com.norneno.data.ws.response

import com.norneno.data.dto.foods.CategoryFood
import com.norneno.data.dto.foods.CategoryModifiers
import com.norneno.data.dto.foods.Food

class FoodItemsResponse : BaseResponse<FoodItemsResponse>() {
    var items: List<Food>? = null
    var categories: List<CategoryFood>? = null
    var modifiers: List<CategoryModifiers>? = null
}
