/*
 * Holds one exercise row as plain strings for ExcercisesListAdapter. ExcercisesListActivity fills
 * the fields through setters from one JSON element, and the adapter reads them through getters
 * when binding a card or opening the details screen. No value is parsed or checked, so sets and
 * reps stay text exactly as received.
 */
package com.rallaren.social;

public class ExcercisesListPojo {

    String excerciseTitle;
    String muscle;
    String equipment;
    String excerciseType;
    String sets;
    /**
     * Lower bound of the rep range, from the element's repsFrom key; totalRepsSecond holds repsTo.
     */
    String totalRepsFirst;
    String totalRepsSecond;
    String excerciseImage;
    String description;
    /**
     * The entire exercise-array string, identical on every row, rather than this row's element
     * alone.
     */
    String excerciseArray;

    public String getExcerciseTitle() {
        return excerciseTitle;
    }

    public String getMuscle() {
        return muscle;
    }

    public String getEquipment() {
        return equipment;
    }

    public String getExcerciseType() {
        return excerciseType;
    }

    public String getSets() {
        return sets;
    }

    public String getTotalRepsFirst() {
        return totalRepsFirst;
    }

    public String getTotalRepsSecond() {
        return totalRepsSecond;
    }

    public String getExcerciseImage() {
        return excerciseImage;
    }

    public void setExcerciseTitle(String excerciseTitle) {
        this.excerciseTitle = excerciseTitle;
    }

    public void setMuscle(String muscle) {
        this.muscle = muscle;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public void setExcerciseType(String excerciseType) {
        this.excerciseType = excerciseType;
    }

    public void setSets(String sets) {
        this.sets = sets;
    }

    public void setTotalRepsFirst(String totalRepsFirst) {
        this.totalRepsFirst = totalRepsFirst;
    }

    public void setTotalRepsSecond(String totalRepsSecond) {
        this.totalRepsSecond = totalRepsSecond;
    }

    public void setExcerciseImage(String excerciseImage) {
        this.excerciseImage = excerciseImage;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getExcerciseArray() {
        return excerciseArray;
    }

    public void setExcerciseArray(String excerciseArray) {
        this.excerciseArray = excerciseArray;
    }
}
