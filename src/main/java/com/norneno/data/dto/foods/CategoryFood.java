/*
 * A menu category read through getters. foods holds its dishes and subCategories its nested
 * categories, and either may be null. As a Parent of the expandable list, it hands out foods as
 * its children and starts collapsed.
 */
package com.norneno.data.dto.foods;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.io.Serializable;
import java.util.List;

/**
 * Java, as Food: callers use isInPrice() and isInDiscounts() as methods. The foods are the expandable children.
 */
public class CategoryFood implements Parent<Food>, Serializable {
    private int id;
    // 0 for a top-level category
    private int parentId;
    private String name;
    /**
     * Both flags are true unless the server sends them, because the no-argument constructor runs
     * these initializers before Gson fills the fields.
     */
    private boolean inPrice = true;
    private boolean inDiscounts = true;
    private List<Food> foods;
    private List<CategoryFood> subCategories;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public boolean isInPrice() {
        return inPrice;
    }

    public boolean isInDiscounts() {
        return inDiscounts;
    }

    public List<Food> getFoods() {
        return foods;
    }

    public void setFoods(List<Food> foods) {
        this.foods = foods;
    }

    public List<CategoryFood> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<CategoryFood> subCategories) {
        this.subCategories = subCategories;
    }

    /**
     * Returns the same list as getFoods, not a copy.
     */
    @Override
    public List<Food> getChildList() {
        return foods;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
