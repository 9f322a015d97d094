/*
 * Carries one food of the user's own plan in twelve string fields, each with a plain getter and
 * setter. Nothing is checked or converted, and an unset field reads as null.
 */
package com.rallaren.social.dietPlan;

/**
 * One food in the user's own diet plan. dietDayTime is the meal as text, "0" breakfast to
 * "4" water; quantity and the amounts stay strings as received.
 */
public class MyDietPlanPojo {

    /**
     * calories and totalCalories are separate fields, and nothing here derives one from the other
     * through quantity. Whoever fills them must keep them consistent.
     */
    String title, description, calories, carbohydrates, proteins, fats, serving, dietImage, dietMealId, dietDayTime, quantity, totalCalories;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getCarbohydrates() {
        return carbohydrates;
    }

    public void setCarbohydrates(String carbohydrates) {
        this.carbohydrates = carbohydrates;
    }

    public String getProteins() {
        return proteins;
    }

    public void setProteins(String proteins) {
        this.proteins = proteins;
    }

    public String getFats() {
        return fats;
    }

    public void setFats(String fats) {
        this.fats = fats;
    }

    public String getServing() {
        return serving;
    }

    public void setServing(String serving) {
        this.serving = serving;
    }

    public String getDietImage() {
        return dietImage;
    }

    public void setDietImage(String dietImage) {
        this.dietImage = dietImage;
    }

    public String getDietMealId() {
        return dietMealId;
    }

    public void setDietMealId(String dietMealId) {
        this.dietMealId = dietMealId;
    }

    public String getDietDayTime() {
        return dietDayTime;
    }

    /**
     * Any text is accepted, including codes outside "0" to "4". Only the code that reads the value
     * decides what such a code means.
     */
    public void setDietDayTime(String dietDayTime) {
        this.dietDayTime = dietDayTime;
    }

    public String getQuantity() {
        return quantity;
    }

    /**
     * Kept as text, so "2" and "2.0" are different values here. Compare or compute with them only
     * after parsing.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getTotalCalories() {
        return totalCalories;
    }

    public void setTotalCalories(String totalCalories) {
        this.totalCalories = totalCalories;
    }
}
