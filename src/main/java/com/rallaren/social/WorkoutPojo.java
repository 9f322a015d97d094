/*
 * Plain data holder for one workout as listed by WorkoutAdapter: the id, title, image path, the
 * exercise, set, time and cardio totals, and the creator. Every field is a string and stays null
 * until its setter runs. WorkoutAdapter reads these fields to fill a row and uses the id when that
 * row is tapped.
 */
package com.rallaren.social;

public class WorkoutPojo {

    /**
     * The counts and times are strings, so they go straight to TextView.setText without
     * conversion; any formatting comes from whatever code sets them.
     */
    String workoutId, workoutTitle, workoutImage, totalExcercises, totalSets, totalWorkoutTime, totalCardio, createdBy;


    public String getWorkoutImage() {
        return workoutImage;
    }

    public String getTotalExcercises() {
        return totalExcercises;
    }

    public String getTotalSets() {
        return totalSets;
    }

    public String getTotalWorkoutTime() {
        return totalWorkoutTime;
    }

    public String getTotalCardio() {
        return totalCardio;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setWorkoutImage(String workoutImage) {
        this.workoutImage = workoutImage;
    }

    public void setTotalExcercises(String totalExcercises) {
        this.totalExcercises = totalExcercises;
    }

    public void setTotalSets(String totalSets) {
        this.totalSets = totalSets;
    }

    public void setTotalWorkoutTime(String totalWorkoutTime) {
        this.totalWorkoutTime = totalWorkoutTime;
    }

    public void setTotalCardio(String totalCardio) {
        this.totalCardio = totalCardio;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public String getWorkoutTitle() {
        return workoutTitle;
    }

    public void setWorkoutTitle(String workoutTitle) {
        this.workoutTitle = workoutTitle;
    }

    /**
     * This id is the value that a tap in WorkoutAdapter puts in the intent and in shared
     * preferences.
     */
    public String getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }
}
