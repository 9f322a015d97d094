/*
 * Holds one gym's data as plain strings plus a JSON array of gallery images, with a getter and
 * setter for each. The six-argument constructor fills the fields GymCatalougeAdapter reads for its
 * list cards: id, title, short address, offerings, phone and image path. The remaining fields stay
 * null until their setters are called. No value is checked or converted, so any getter can return
 * null.
 */
package com.rallaren.social;

import org.json.JSONArray;

public class GymCatalougePojo {

    /**
     * All text fields, including numeric-looking ones such as cost, distance and pinCode, are kept
     * as String exactly as supplied.
     */
    String gymCatalougeTitle, gymCatalougeDescription, gymCatalougeAddress, gymCatalougeShortAddress, gymCatalougeId, gymCatalougeImage
            , gymCatalougeOfferings;
    String gymCatalougePhone;
    String gymCost;
    String firstImage;
    String secondImage;
    String thirdImage;
    String fourthImage;
    String city;
    String state;
    String distance;
    String pinCode;
    /**
     * The array is held by reference, and the getter hands out the same array, so edits made
     * through it change this entry.
     */
    JSONArray galleryImages;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public GymCatalougePojo() {
    }

    /**
     * The argument order differs from the field order, with id first and image last. Because all
     * six arguments are String, two swapped arguments still compile.
     */
    public GymCatalougePojo(String gymCatalougeId, String gymCatalougeTitle, String gymCatalougeShortAddress, String gymCatalougeOfferings, String gymCatalougePhone, String gymCatalougeImage) {
        this.gymCatalougeId = gymCatalougeId;
        this.gymCatalougeTitle = gymCatalougeTitle;
        this.gymCatalougeShortAddress = gymCatalougeShortAddress;
        this.gymCatalougeOfferings = gymCatalougeOfferings;
        this.gymCatalougePhone = gymCatalougePhone;
        this.gymCatalougeImage = gymCatalougeImage;
    }

    public String getGymCatalougeImage() {
        return gymCatalougeImage;
    }

    public void setGymCatalougeImage(String gymCatalougeImage) {
        this.gymCatalougeImage = gymCatalougeImage;
    }

    public String getGymCatalougeTitle() {
        return gymCatalougeTitle;
    }

    public void setGymCatalougeTitle(String gymCatalougeTitle) {
        this.gymCatalougeTitle = gymCatalougeTitle;
    }

    /**
     * The full address is separate from the short address shown on list cards and can be filled
     * only through its setter.
     */
    public String getGymCatalougeAddress() {
        return gymCatalougeAddress;
    }

    public void setGymCatalougeAddress(String gymCatalougeAddress) {
        this.gymCatalougeAddress = gymCatalougeAddress;
    }

    public String getGymCatalougeDescription() {
        return gymCatalougeDescription;
    }

    public void setGymCatalougeDescription(String gymCatalougeDescription) {
        this.gymCatalougeDescription = gymCatalougeDescription;
    }

    public String getGymCatalougeShortAddress() {
        return gymCatalougeShortAddress;
    }

    public String getGymCatalougeOfferings() {
        return gymCatalougeOfferings;
    }

    public void setGymCatalougeShortAddress(String gymCatalougeShortAddress) {
        this.gymCatalougeShortAddress = gymCatalougeShortAddress;
    }

    public void setGymCatalougeOfferings(String gymCatalougeOfferings) {
        this.gymCatalougeOfferings = gymCatalougeOfferings;
    }

    public String getGymCatalougeId() {
        return gymCatalougeId;
    }

    public void setGymCatalougeId(String gymCatalougeId) {
        this.gymCatalougeId = gymCatalougeId;
    }

    public String getGymCatalougePhone() {
        return gymCatalougePhone;
    }

    public void setGymCatalougePhone(String gymCatalougePhone) {
        this.gymCatalougePhone = gymCatalougePhone;
    }


    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Distance is stored as the given text, with no unit or parsing applied here.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getGymCost() {
        return gymCost;
    }

    public void setGymCost(String gymCost) {
        this.gymCost = gymCost;
    }

    /**
     * Returns the stored array itself, so a caller iterating it sees later changes made through
     * the setter's argument.
     */
    public JSONArray getGalleryImages() {
        return galleryImages;
    }

    public void setGalleryImages(JSONArray galleryImages) {
        this.galleryImages = galleryImages;
    }

    /**
     * The four numbered image fields are independent of gymCatalougeImage, which is the only image
     * GymCatalougeAdapter loads.
     */
    public String getFirstImage() {
        return firstImage;
    }

    public void setFirstImage(String firstImage) {
        this.firstImage = firstImage;
    }

    public String getSecondImage() {
        return secondImage;
    }

    public void setSecondImage(String secondImage) {
        this.secondImage = secondImage;
    }

    public String getThirdImage() {
        return thirdImage;
    }

    public void setThirdImage(String thirdImage) {
        this.thirdImage = thirdImage;
    }

    public String getFourthImage() {
        return fourthImage;
    }

    public void setFourthImage(String fourthImage) {
        this.fourthImage = fourthImage;
    }
}
