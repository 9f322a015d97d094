/*
 * Holds one event's text fields as plain strings, with a getter and a setter for each and no
 * checks or conversion. Any field is null until it is set.
 */
package com.rallaren.social;

public class EventPojo {

    /**
     * The fields are package-private, so code in this package can read or write them without the
     * accessors. Times, fee and id stay unparsed strings, so callers must format or compare them
     * themselves.
     */
    String eventTitle , eventShortAddress, eventImage, eventStartTime , eventEndTime ;
    String eventTags , eventMapPhoto , eventDescription , eventAddress , eventFee , eventId;

    public String getEventTitle() {
        return eventTitle;
    }

    public String getEventShortAddress() {
        return eventShortAddress;
    }

    public String getEventImage() {
        return eventImage;
    }

    /**
     * Returned exactly as stored; no date parsing happens here.
     */
    public String getEventStartTime() {
        return eventStartTime;
    }

    public String getEventEndTime() {
        return eventEndTime;
    }

    public String getEventTags() {
        return eventTags;
    }

    public String getEventMapPhoto() {
        return eventMapPhoto;
    }

    public String getEventDescription() {
        return eventDescription;
    }

    public String getEventAddress() {
        return eventAddress;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setEventShortAddress(String eventShortAddress) {
        this.eventShortAddress = eventShortAddress;
    }

    public void setEventImage(String eventImage) {
        this.eventImage = eventImage;
    }

    public void setEventStartTime(String eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public void setEventEndTime(String eventEndTime) {
        this.eventEndTime = eventEndTime;
    }

    public void setEventTags(String eventTags) {
        this.eventTags = eventTags;
    }

    public void setEventMapPhoto(String eventMapPhoto) {
        this.eventMapPhoto = eventMapPhoto;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public void setEventAddress(String eventAddress) {
        this.eventAddress = eventAddress;
    }

    public String getEventFee() {
        return eventFee;
    }

    public void setEventFee(String eventFee) {
        this.eventFee = eventFee;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
}
