/*
 * Builds a new DefaultHttpClient on every call and sends the parameters as a UTF-8 form body for
 * POST, or as a query string for every other method value. Only IOException is caught.
 */
package com.rallaren.social;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;
import java.util.List;

//Sends a web service request and returns the reply body ("" when the request fails).
public class ServiceHandler {
    /**
     * Any method value other than POST, GET included, takes the query-string path.
     */
    public final static int GET = 1;
    public final static int POST = 2;

    public String makeServiceCall(String url, int method, List<NameValuePair> params) {
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpResponse httpResponse;
            if (method == POST) {
                HttpPost httpPost = new HttpPost(url);
                if (params != null) {
                    httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                }
                httpResponse = httpClient.execute(httpPost);
            } else {
                if (params != null) {
                    // Joins with "&" when the URL already has a query, so "list?page=2" with a
                    // userId of 7 becomes "list?page=2&userId=7".
                    url += (url.contains("?") ? "&" : "?") + URLEncodedUtils.format(params, "UTF-8");
                }
                httpResponse = httpClient.execute(new HttpGet(url));
            }
            // The body is returned whatever the status code, so an error page reaches callers as
            // text to parse.
            return EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // Callers that parse JSON get a JSONException from this empty string.
            return "";
        }
    }
}
