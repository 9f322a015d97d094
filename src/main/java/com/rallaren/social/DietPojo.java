/*
 * Holds one diet meal as five strings filled through setters and read by DietAdapter when binding
 * a row; the id is what a tap sends to the server.
 */
package com.rallaren.social;

public class DietPojo {
    String dietMealsId;
    /**
     * A path, not a full URL: the adapter prefixes it with the site base before loading.
     */
    String dietImage;
    String dietTitle;
    String dietDescription;
    String dietTime;
    public String getDietImage() {
        return dietImage;
    }

    public String getDietTitle() {
        return dietTitle;
    }

    public String getDietDescription() {
        return dietDescription;
    }

    public String getDietTime() {
        return dietTime;
    }
    public void setDietImage(String dietImage) {
        this.dietImage = dietImage;
    }

    public void setDietTitle(String dietTitle) {
        this.dietTitle = dietTitle;
    }

    public void setDietDescription(String dietDescription) {
        this.dietDescription = dietDescription;
    }

    public void setDietTime(String dietTime) {
        this.dietTime = dietTime;
    }

    public String getDietMealsId() {
        return dietMealsId;
    }

    public void setDietMealsId(String dietMealsId) {
        this.dietMealsId = dietMealsId;
    }
}
