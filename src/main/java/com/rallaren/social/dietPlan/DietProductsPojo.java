/*
 * Holds one food of a diet plan as plain strings, with one getter and one setter per field and no
 * checks, so any field read before it is set returns null.
 */
package com.rallaren.social.dietPlan;

/**
 * One food of a diet plan's meal. dietPlanJsonObject is the whole plan as JSON text, passed on
 * to the food's detail screen; the amounts stay strings as received.
 */
public class DietProductsPojo {

    /**
     * Every value is kept as text, including the calories, the macros and the id. Callers that
     * compute with them must parse them and deal with text that is not a number.
     */
    String title, description, caloriesServing, dietProductImage, totalCalories, dietProductId, carbohydrates, fats, proteins, dietPlanJsonObject;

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

    public String getCaloriesServing() {
        return caloriesServing;
    }

    public void setCaloriesServing(String caloriesServing) {
        this.caloriesServing = caloriesServing;
    }

    public String getDietProductImage() {
        return dietProductImage;
    }

    public void setDietProductImage(String dietProductImage) {
        this.dietProductImage = dietProductImage;
    }

    public String getTotalCalories() {
        return totalCalories;
    }

    public void setTotalCalories(String totalCalories) {
        this.totalCalories = totalCalories;
    }

    public String getDietProductId() {
        return dietProductId;
    }

    public void setDietProductId(String dietProductId) {
        this.dietProductId = dietProductId;
    }

    public String getCarbohydrates() {
        return carbohydrates;
    }

    public void setCarbohydrates(String carbohydrates) {
        this.carbohydrates = carbohydrates;
    }

    public String getFats() {
        return fats;
    }

    public void setFats(String fats) {
        this.fats = fats;
    }

    public String getProteins() {
        return proteins;
    }

    public void setProteins(String proteins) {
        this.proteins = proteins;
    }

    public String getDietPlanJsonObject() {
        return dietPlanJsonObject;
    }

    /**
     * Stored exactly as given, with no parsing here. Text that is not valid JSON only fails later,
     * where the detail screen parses it.
     */
    public void setDietPlanJsonObject(String dietPlanJsonObject) {
        this.dietPlanJsonObject = dietPlanJsonObject;
    }
}
