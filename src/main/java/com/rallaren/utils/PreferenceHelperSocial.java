/*
 * Stores the social module's signed-in user in its own private SharedPreferences file, separate
 * from the one PreferenceHelper uses. putUserInfo saves all twelve fields in a single commit, each
 * getter reads one back with a fallback, and clearAllData removes them all.
 */
package com.rallaren.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

//This Class Having Preferences of Social Module Only.
@SuppressLint("CommitPrefEdits")
public class PreferenceHelperSocial
{
    Context _context;
    int PRIVATE_MODE = 0;
    /**
     * This file name differs from PreferenceHelper's, so clearing one helper leaves the other's
     * data in place.
     */
    private static final String PREF_NAME = "fittarge_preferencehelper_social";
    public static final String KEY_USERID = "id";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_FNAME = "firstName";
    public static final String KEY_LNAME = "lastName";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_LOGINTYPE = "loginType";
    public static final String KEY_STATUS = "status";
    public static final String KEY_TIMEZONE = "timezone";
    public static final String KEY_USERTOKEN = "token";
    public static final String KEY_AUTHTOKEN = "authToken";
    public static final String KEY_USERNAME = "userName";
    public static final String KEY_USERPIC = "photo";


    SharedPreferences pref;
    SharedPreferences.Editor editor;

    @SuppressLint("CommitPrefEdits")
    public PreferenceHelperSocial(Context context)
    {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // One Editor made here serves both putUserInfo and clearAllData; each ends with commit(),
        // so nothing stays pending.
        editor = pref.edit();
    }

    /**
     * Writes all twelve fields in one commit; passing null for any of them removes that key, so
     * its getter then returns its fallback.
     */
    public void putUserInfo(String user_id, String firstName, String lastName, String email, String mobile ,String userName ,String loginType ,String status ,String timezone, String photo,String token, String authToken)
    {
        editor.putString(KEY_USERID, user_id);
        editor.putString(KEY_FNAME, firstName);
        editor.putString(KEY_LNAME, lastName);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_MOBILE, mobile);
        editor.putString(KEY_USERNAME, userName);
        editor.putString(KEY_LOGINTYPE, loginType);
        editor.putString(KEY_STATUS, status);
        editor.putString(KEY_TIMEZONE, timezone);
        editor.putString(KEY_USERPIC, photo);
        editor.putString(KEY_USERTOKEN, token);
        editor.putString(KEY_AUTHTOKEN, authToken);
        editor.commit();
    }

    public String getUserID()
    {
        // Returns "0" when nothing is saved, matching the fallback of PreferenceHelper.getUserID.
        return pref.getString(KEY_USERID, "0");
    }
    public String getUserFname()
    {
        return pref.getString(KEY_FNAME, "");
    }
    public String getUserLname()
    {
        return pref.getString(KEY_LNAME, "");
    }
    public String getUserEmail()
    {
        return pref.getString(KEY_EMAIL, "");
    }
    public String getUserMobile()
    {
        return pref.getString(KEY_MOBILE, "");
    }
    public String getUserName()
    {
        return pref.getString(KEY_USERNAME, "");
    }

    public String getUserLoginType()
    {
        return pref.getString(KEY_LOGINTYPE, "");
    }
    public String getUserStatus()
    {
        return pref.getString(KEY_STATUS, "");
    }
    public String getUserTimezone()
    {
        return pref.getString(KEY_TIMEZONE, "");
    }

    public String getUserPic()
    {
        return pref.getString(KEY_USERPIC, "");
    }
    public String getUserToken()
    {
        // Falls back to the text "false" rather than an empty string when no token is saved; for
        // example, a fresh install returns "false" here but "" from getUserAuthToken.
        return pref.getString(KEY_USERTOKEN, "false");
    }
    public String getUserAuthToken()
    {
        return pref.getString(KEY_AUTHTOKEN, "");
    }


    public void clearAllData()
    {
        // Removes every key in this file only; the PreferenceHelper file is untouched.
        editor.clear();
        editor.commit();
    }
}
