/*
 * Holds constants for video uploads: the upload URL, built from the photo upload path with post
 * and video query values, and two JSON tag names.
 */
package com.rallaren.social;

public class Config {
    public static final ApiConstantFile apiConstantFile = new ApiConstantFile();
    // file upload url
    public static final String UPLOAD_URL = apiConstantFile.photoUploadUrl + "?photoType=post&mediaType=video";

    // json array tags
    public static final String TAG_SIZE = "size";
    public static final String TAG_URL = "url";
}
