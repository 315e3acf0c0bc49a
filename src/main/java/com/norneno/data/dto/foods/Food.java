/*
 * A dish with its size and price variants, the index of the chosen variant, and the portions put
 * in the basket. getChosenParameter resolves chosenParameters against parameters. isHaveModifier
 * and isRequiredModifiers read the modifier groups of that chosen variant, so changing the index
 * changes their answers. clone gives a shallow copy whose portion list is new and empty, so
 * portions added to the copy leave the original untouched.
 */
package com.norneno.data.dto.foods;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java, so Kotlin callers can use both food.setChosenParameters(index) and food.chosenParameters = index.
 */
public class Food implements Cloneable, Serializable {
    private int id;
    private int categoryId;
    private String name;
    private String description;
    private String image;
    private List<FoodParameter> parameters;
    // ids of the CategoryModifiers offered with this food
    private List<Integer> modifiers;
    // index of the chosen entry of parameters
    private int chosenParameters;
    // one copy of the chosen parameter per portion in the basket
    private List<FoodParameter> uniqueParameters = new ArrayList<>();
    private boolean inPrice = true;
    private boolean inDiscount = true;

    public int getId() {
        return id;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public List<FoodParameter> getParameters() {
        return parameters;
    }

    public List<Integer> getModifiers() {
        return modifiers;
    }

    public int getChosenParameters() {
        return chosenParameters;
    }

    public void setChosenParameters(int chosenParameters) {
        this.chosenParameters = chosenParameters;
    }

    /**
     * parameters must be non-null and chosenParameters a valid index into it, or this throws.
     */
    public FoodParameter getChosenParameter() {
        return parameters.get(chosenParameters);
    }

    public List<FoodParameter> getUniqueParameters() {
        return uniqueParameters;
    }

    /**
     * A null group list and an empty one both count as no modifiers.
     */
    public boolean isHaveModifier() {
        List<CategoryModifiers> categories = getChosenParameter().getCategoryModifiers();
        return categories != null && !categories.isEmpty();
    }

    /**
     * Example: with groups [optional, required] this returns true at the second group; with no
     * groups it returns false without looping.
     */
    public boolean isRequiredModifiers() {
        if (isHaveModifier()) {
            for (CategoryModifiers category : getChosenParameter().getCategoryModifiers()) {
                if (category.getRequired()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isInPrice() {
        return inPrice;
    }

    public void setInPrice(boolean inPrice) {
        this.inPrice = inPrice;
    }

    public boolean isInDiscount() {
        return inDiscount;
    }

    public void setInDiscount(boolean inDiscount) {
        this.inDiscount = inDiscount;
    }

    /** A shallow copy with no portions of its own. */
    @Override
    public Food clone() {
        try {
            Food copy = (Food) super.clone();
            // super.clone copies the fields, so the parameters and modifiers lists stay shared
            // with the original.
            copy.uniqueParameters = new ArrayList<>();
            return copy;
        } catch (CloneNotSupportedException e) {
            // Food implements Cloneable, so super.clone cannot throw here.
            throw new AssertionError(e);
        }
    }
}
