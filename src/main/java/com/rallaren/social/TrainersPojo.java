/*
 * Plain data holder for one trainer: the image path, name, experience and offerings, all kept as
 * strings. Values are set one at a time through the setters and stay null until set.
 * TrainersAdapter reads them when it fills a row.
 */
package com.rallaren.social;

public class TrainersPojo {

    /**
     * trainerImage holds a relative path that the adapter appends to a base path to form the photo
     * URL.
     */
    String trainerImage, trainerName, trainerExperience, trainerOfferings;

    public String getTrainerImage() {
        return trainerImage;
    }

    public String getTrainerName() {
        return trainerName;
    }

    public String getTrainerExperience() {
        return trainerExperience;
    }

    public String getTrainerOfferings() {
        return trainerOfferings;
    }

    public void setTrainerImage(String trainerImage) {
        this.trainerImage = trainerImage;
    }

    public void setTrainerName(String trainerName) {
        this.trainerName = trainerName;
    }

    public void setTrainerExperience(String trainerExperience) {
        this.trainerExperience = trainerExperience;
    }

    public void setTrainerOfferings(String trainerOfferings) {
        this.trainerOfferings = trainerOfferings;
    }
}
