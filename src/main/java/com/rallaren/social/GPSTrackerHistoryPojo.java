/*
 * Holds the display strings for one journey-history row. The activity fills it through the setters
 * with labels and units already added, and stores mapImage as the server's relative path. The
 * four-argument constructor leaves mapImage null until setMapImage is called.
 */
package com.rallaren.social;

public class GPSTrackerHistoryPojo {
    String topSpeed,averageSpeed,distanceCovered,totalTime,mapImage;

    public GPSTrackerHistoryPojo() {
    }

    public String getMapImage() {
        return mapImage;
    }

    /**
     * mapImage is not set by this constructor and stays null until setMapImage is called.
     */
    public GPSTrackerHistoryPojo(String topSpeed, String averageSpeed, String distanceCovered, String totalTime) {
        this.topSpeed = topSpeed;
        this.averageSpeed = averageSpeed;
        this.distanceCovered = distanceCovered;
        this.totalTime = totalTime;
    }

    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }

    public String getTopSpeed() {
        return topSpeed;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public String getDistanceCovered() {
        return distanceCovered;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public void setTopSpeed(String topSpeed) {
        this.topSpeed = topSpeed;
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public void setDistanceCovered(String distanceCovered) {
        this.distanceCovered = distanceCovered;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }
}
