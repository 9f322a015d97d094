/*
 * Carries one gallery entry. It holds the image path that GalleryAdapter shows and the entry's
 * JSONArray, which the adapter passes on as text. galleryArray is the string field that
 * GallerySlideShowActivity fills with that text.
 */
package com.rallaren.social;

import org.json.JSONArray;

public class GalleryPojo {
    String  galleryImage,galleryArray;
    JSONArray galleryJsonArray;

    public String getGalleryImage() {
        return galleryImage;
    }

    public void setGalleryImage(String galleryImage) {
        this.galleryImage = galleryImage;
    }

    public JSONArray getGalleryJsonArray() {
        return galleryJsonArray;
    }

    public void setGalleryJsonArray(JSONArray galleryJsonArray) {
        this.galleryJsonArray = galleryJsonArray;
    }

    public String getGalleryArray() {
        return galleryArray;
    }

    public void setGalleryArray(String galleryArray) {
        this.galleryArray = galleryArray;
    }
}
