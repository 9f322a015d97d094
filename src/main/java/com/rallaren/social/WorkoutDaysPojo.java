package com.rallaren.social;

/**
 * One day of a workout. A title of "RESTDAY" marks a rest day; excerciseJsonArray is the
 * day's exercises as JSON array text, handed on to the exercise list.
 */
public class WorkoutDaysPojo {

    String title, noOfExcercises, excerciseJsonArray;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNoOfExcercises() {
        return noOfExcercises;
    }

    public void setNoOfExcercises(String noOfExcercises) {
        this.noOfExcercises = noOfExcercises;
    }

    public String getExcerciseJsonArray() {
        return excerciseJsonArray;
    }

    public void setExcerciseJsonArray(String excerciseJsonArray) {
        this.excerciseJsonArray = excerciseJsonArray;
    }
}
