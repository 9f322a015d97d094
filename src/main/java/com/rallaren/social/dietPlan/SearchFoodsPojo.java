/*
 * Holds one food entry as plain strings, filled through setters and read by SearchFoodsAdapter for
 * the card text, the image path and the two ids sent when a card is tapped.
 */
package com.rallaren.social.dietPlan;

public class SearchFoodsPojo {

    /**
     * Every value stays a string and each getter returns null until its setter runs; dietMealId
     * and dietDayTime are the values sent to the server.
     */
    String dietMealId,title, description, caloriesServing,
            totalCalories,dietImage,dietDayTime;

    public String getDietMealId() {
        return dietMealId;
    }

    public void setDietMealId(String dietMealId) {
        this.dietMealId = dietMealId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCaloriesServing() {
        return caloriesServing;
    }

    public String getTotalCalories() {
        return totalCalories;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCaloriesServing(String caloriesServing) {
        this.caloriesServing = caloriesServing;
    }

    public void setTotalCalories(String totalCalories) {
        this.totalCalories = totalCalories;
    }

    public String getDietImage() {
        return dietImage;
    }

    public void setDietImage(String dietImage) {
        this.dietImage = dietImage;
    }

    public String getDietDayTime() {
        return dietDayTime;
    }

    public void setDietDayTime(String dietDayTime) {
        this.dietDayTime = dietDayTime;
    }
}
