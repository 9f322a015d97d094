/*
 * A mutable holder for one diet plan: its id, title, description, image path and calorie and macro
 * figures, all kept as strings, plus one JSONArray and one JSONObject slot. Every field has a
 * plain getter and setter with no checks or conversion, so any value, including null, passes
 * through unchanged.
 */
package com.rallaren.social.dietPlan;

import org.json.JSONArray;
import org.json.JSONObject;

public class DietPlanPojo {

    String dietPlanId;
    String title;
    String description;
    /**
     * Numeric figures are stored as text, so any parsing, units or validation fall to the code
     * that reads them.
     */
    String calories;
    String carbohydrates;
    String proteins;
    String fats;
    String dietPlanImage;

    /**
     * Both JSON setters store the reference they are given and the getters return that same
     * reference, so a change made through either one is seen by every holder of it.
     */
    JSONArray dietPlanArray;
    JSONObject dietPlanObject;

    public String getDietPlanId() {
        return dietPlanId;
    }

    public void setDietPlanId(String dietPlanId) {
        this.dietPlanId = dietPlanId;
    }

    public String getTitle() {
        return title;
    }

    public  String getDescription() {
        return description;
    }

    public String getCalories() {
        return calories;
    }

    public String getProteins() {
        return proteins;
    }

    public String getCarbohydrates() {
        return carbohydrates;
    }

    public String getFats() {
        return fats;
    }


    public String getDietPlanImage() {
        return dietPlanImage;
    }

    public void setDietPlanImage(String dietPlanImage) {
        this.dietPlanImage = dietPlanImage;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public void setProteins(String proteins) {
        this.proteins = proteins;
    }

    public void setCarbohydrates(String carbohydrates) {
        this.carbohydrates = carbohydrates;
    }

    public void setFats(String fats) {
        this.fats = fats;
    }

    public JSONArray getDietPlanArray() {
        return dietPlanArray;
    }

    public void setDietPlanArray(JSONArray dietPlanArray) {
        this.dietPlanArray = dietPlanArray;
    }

    public JSONObject getDietPlanObject() {
        return dietPlanObject;
    }

    public void setDietPlanObject(JSONObject dietPlanObject) {
        this.dietPlanObject = dietPlanObject;
    }


}
