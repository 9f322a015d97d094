/*
 * Stores the signed-in user's profile and the current selections of the shopping, food and
 * consultant screens as plain strings in one private SharedPreferences file. The constructor opens
 * the file and creates one Editor that every put method reuses. Each put writes its keys and calls
 * commit(), which saves before returning, so any later get can read the value. Getters return a
 * fallback when a key is absent: "0" for most ids and an empty string for text, with the
 * exceptions noted below. clearAllData wipes the whole file at once.
 */
package com.rallaren.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

//This Class Having Preferences of Store for Consultant,Shopping and food Modules Only.
@SuppressLint("CommitPrefEdits")
public class PreferenceHelper
{
    Context _context;
    /**
     * Zero is the value of Context.MODE_PRIVATE, so only this app can read the file.
     */
    int PRIVATE_MODE = 0;
    /**
     * File name shared by every instance; Android returns the same preferences object for the same
     * name, so separate helpers see each other's writes.
     */
    private static final String PREF_NAME = "dlight_preferencehelper";
    public static final String KEY_USERID = "user_id";
    public static final String KEY_UEMAILID = "uemail_id";
    public static final String KEY_USERNAME = "user_name";
    public static final String KEY_UMOBILE = "ucontact_no";
    public static final String KEY_UADDRESS = "ufull_address";
    public static final String KEY_USERPIC = "user_profile_pic";

    SharedPreferences pref;
    /**
     * Created once in the constructor and reused; since every put ends with commit(), no edit is
     * left pending between calls.
     */
    SharedPreferences.Editor editor;

    public static final String KEY_SHOPPING_CATID = "shopping_cat_id";
    public static final String KEY_SHOPPING_CATNAME = "shopping_cat_name";
    public static final String KEY_SHOPPING_SUBCATID = "shopping_subcat_id";
    public static final String KEY_SHOPPING_SUB_SUBCATID = "shopping_sub_subcat_id";
    public static final String KEY_SHOPPING_PRODUCTID = "shopping_product_id";
    public static final String KEY_SHOPPING_FILTER = "shopping_product_filter";
    public static final String KEY_APP_MODULE = "application_module";


    public static final String KEY_FOOD_CATID = "food_cat_id";
    public static final String KEY_FOOD_CATNAME = "food_cat_name";
    public static final String KEY_FOOD_SUBCATID = "food_subcat_id";
    public static final String KEY_FOOD_PRODUCTID = "food_product_id";

    public static final String KEY_CONSULTANTTYPE = "consultant_type";
    public static final String KEY_CONSULTANT_CATID = "consultant_category_id";
    public static final String KEY_CONSULTANT_MEMID = "consultant_member_id";
    public static final String KEY_CONSULTANT_MEMPIC = "consultant_member_pic_url";
    public static final String KEY_CONSULTANT_MEM_Experience = "consultant_member_experience";
    public static final String KEY_CONSULTANT_UNIQUE_ID = "consultant_unique_id";
    public static final String KEY_CONSULTANT_MEM_Certification = "consultant_member_certification";
    public static final String KEY_CONSULTANT_MEM_Specialisation = "consultant_member_specialisation";
    public static final String KEY_CONSULTANT_MEM_Name = "consultant_member_name";
    public static final String KEY_CONSULTANT_USERID = "consultant_user_id";
    public static final String KEY_CONSULTANT_PACKAGE_NAME = "consultant_package_name";
    public static final String KEY_CONSULTANT_PACKAGE_TYPE = "consultant_package_type";
    public static final String KEY_CONSULTANT_PACKAGE_URL = "consultant_package_url";
    public static final String KEY_CONSULTANT_PACKAGE_RATE = "consultant_package_rate";
    public static final String KEY_CONSULTANT_PACKAGE_MONTH = "consultant_package_month";




    @SuppressLint("CommitPrefEdits")
    public PreferenceHelper(Context context)
    {
        this._context = context;
        // getSharedPreferences creates the file on first use if it does not exist yet.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }
    /**
     * Writes five user fields in one commit; the address is left untouched and is only set through
     * putUserAddress.
     */
    public void putUser(String user_id, String uemail_id, String user_name, String ucontact_no,String userpic)
    {
        editor.putString(KEY_USERID, user_id);
        editor.putString(KEY_UEMAILID, uemail_id);
        editor.putString(KEY_USERNAME, user_name);
        editor.putString(KEY_UMOBILE, ucontact_no);
        editor.putString(KEY_USERPIC, userpic);
        editor.commit();
    }
    public void putUserAddress(String address)
    {
        editor.putString(KEY_UADDRESS, address);
        editor.commit();
    }
    public void putUserMobile(String mobile)
    {
        // Overwrites the same key that putUser fills from its contact argument, so whichever call
        // runs later wins.
        editor.putString(KEY_UMOBILE, mobile);
        editor.commit();
    }
    public String getUserID()
    {
        // Returns "0", not an empty string, when no user has been saved or after clearAllData.
        return pref.getString(KEY_USERID, "0");
    }
    public String getUserEmail()
    {
        // Text fields fall back to an empty string, so a missing email and an empty saved email
        // look the same to callers.
        return pref.getString(KEY_UEMAILID, "");
    }
    public String getUserName()
    {
        return pref.getString(KEY_USERNAME, "");
    }
    public String getUserMobile()
    {
        return pref.getString(KEY_UMOBILE, "");
    }
    public String getUserAddress()
    {
        return pref.getString(KEY_UADDRESS, "");
    }
    public String getUserPic()
    {
        return pref.getString(KEY_USERPIC, "");
    }



    /**
     * Sets the category id and its name together; putShoppingCatName below changes only the name
     * and leaves the id as it is.
     */
    public void putShoppingCatID(String catid,String catname)
    {
        editor.putString(KEY_SHOPPING_CATID, catid);
        editor.putString(KEY_SHOPPING_CATNAME, catname);
        editor.commit();
    }
    public void putShoppingCatName(String catname)
    {
        editor.putString(KEY_SHOPPING_CATNAME, catname);
        editor.commit();
    }
    public String getShoppingCatID()
    {
        // Shopping and food id getters fall back to "0"; for example, before any category is
        // chosen this returns "0" while getShoppingCatName returns an empty string.
        return pref.getString(KEY_SHOPPING_CATID, "0");
    }
    public String getShoppingCatName()
    {
        return pref.getString(KEY_SHOPPING_CATNAME, "");
    }


    public void putShoppingSubcatID(String subcatid)
    {
        editor.putString(KEY_SHOPPING_SUBCATID, subcatid);
        editor.commit();
    }
    public String getShoppingSubcatID()
    {
        // The sub-category and sub-sub-category ids are stored independently, so choosing a new
        // sub-category does not reset the sub-sub-category id.
        return pref.getString(KEY_SHOPPING_SUBCATID, "0");
    }


    public void putShoppingSubSubcatID(String subsubcatid)
    {
        editor.putString(KEY_SHOPPING_SUB_SUBCATID, subsubcatid);
        editor.commit();
    }
    public String getShoppingSubSubcatID()
    {
        return pref.getString(KEY_SHOPPING_SUB_SUBCATID, "0");
    }

    public void putShoppingProductID(String pid)
    {
        // A product id stays saved until it is replaced or cleared, so getShoppingProductID can
        // return an id chosen in an earlier session.
        editor.putString(KEY_SHOPPING_PRODUCTID, pid);
        editor.commit();
    }

    public String getShoppingProductID()
    {
        return pref.getString(KEY_SHOPPING_PRODUCTID, "0");
    }

    /**
     * The filter is kept as one opaque string; nothing here parses it.
     */
    public void putShoppingFilter(String filter)
    {
        editor.putString(KEY_SHOPPING_FILTER, filter);
        editor.commit();
    }

    public String getShoppingFilter()
    {
        return pref.getString(KEY_SHOPPING_FILTER, "");
    }


    /**
     * The module choice is a single shared key, so each call replaces the previous module rather
     * than adding to it.
     */
    public void putAppModule(String module)
    {
        editor.putString(KEY_APP_MODULE, module);
        editor.commit();
    }

    public String getAppModule()
    {
        return pref.getString(KEY_APP_MODULE, "");
    }


    /**
     * The food name is set only here, together with the id; unlike shopping, there is no setter
     * for the name alone.
     */
    public void putFoodCatID(String catid,String catname)
    {
        editor.putString(KEY_FOOD_CATID, catid);
        editor.putString(KEY_FOOD_CATNAME, catname);
        editor.commit();
    }
    public String getFoodCatID()
    {
        return pref.getString(KEY_FOOD_CATID, "0");
    }
    public String getFoodCatName()
    {
        return pref.getString(KEY_FOOD_CATNAME, "");
    }


    public void putFoodSubcatID(String subcatid)
    {
        editor.putString(KEY_FOOD_SUBCATID, subcatid);
        editor.commit();
    }
    public String getFoodSubcatID()
    {
        // Food ids use keys distinct from the shopping ones, so a food selection never overwrites
        // a shopping selection.
        return pref.getString(KEY_FOOD_SUBCATID, "0");
    }

    public void putFoodProductID(String pid)
    {
        editor.putString(KEY_FOOD_PRODUCTID, pid);
        editor.commit();
    }
    public String getFoodProductID()
    {
        return pref.getString(KEY_FOOD_PRODUCTID, "0");
    }



    /*Consultant Details*/
    public void putConsultantUserID(String userid)
    {
        // Each consultant value has its own key and setter, so saving one never clears the others.
        editor.putString(KEY_CONSULTANT_USERID, userid);
        editor.commit();
    }
    public String getConsultantUserID()
    {
        // Unlike getUserID, this falls back to an empty string, not "0"; the category and member
        // ids below do fall back to "0".
        return pref.getString(KEY_CONSULTANT_USERID, "");
    }
    public void putConsultantUserUniqueID(String userid)
    {
        editor.putString(KEY_CONSULTANT_UNIQUE_ID, userid);
        editor.commit();
    }
    public String getConsultantUserUniqueID()
    {
        // Stored under its own key, separate from the consultant user id, even though both setters
        // take a parameter named userid.
        return pref.getString(KEY_CONSULTANT_UNIQUE_ID, "");
    }

    public void putConsultingType(String type)
    {
        editor.putString(KEY_CONSULTANTTYPE, type);
        editor.commit();
    }
    public String getConsultingType()
    {
        return pref.getString(KEY_CONSULTANTTYPE, "");
    }


    public void putConsultingCatID(String catid)
    {
        editor.putString(KEY_CONSULTANT_CATID, catid);
        editor.commit();
    }
    public String getConsultingCatID()
    {
        // Falls back to "0", like the shopping and food ids.
        return pref.getString(KEY_CONSULTANT_CATID, "0");
    }

    public void putConsultantMemberID(String memberid)
    {
        editor.putString(KEY_CONSULTANT_MEMID, memberid);
        editor.commit();
    }
    public String getConsultantMemberID()
    {
        return pref.getString(KEY_CONSULTANT_MEMID, "0");
    }

    public void putConsultantMemberName(String name)
    {
        editor.putString(KEY_CONSULTANT_MEM_Name, name);
        editor.commit();
    }
    public String getConsultantMemberName()
    {
        return pref.getString(KEY_CONSULTANT_MEM_Name, "");
    }

    public void putConsultantMemberPic(String memberpic)
    {
        editor.putString(KEY_CONSULTANT_MEMPIC, memberpic);
        editor.commit();
    }
    public String getConsultantMemberPic()
    {
        return pref.getString(KEY_CONSULTANT_MEMPIC, "");
    }

    public void putConsultantMemberExperience(String experience)
    {
        editor.putString(KEY_CONSULTANT_MEM_Experience, experience);
        editor.commit();
    }
    public String getConsultantMemberExperience()
    {
        return pref.getString(KEY_CONSULTANT_MEM_Experience, "");
    }

    public void putConsultantMemberCertification(String certification)
    {
        editor.putString(KEY_CONSULTANT_MEM_Certification, certification);
        editor.commit();
    }
    public String getConsultantMemberCertification()
    {
        return pref.getString(KEY_CONSULTANT_MEM_Certification, "");
    }

    public void putConsultantMemberSpecialisation(String specialisation)
    {
        editor.putString(KEY_CONSULTANT_MEM_Specialisation, specialisation);
        editor.commit();
    }
    public String getConsultantMemberSpecialisation()
    {
        return pref.getString(KEY_CONSULTANT_MEM_Specialisation, "");
    }


    /**
     * The package name, type, url, month and rate setters each commit on their own, so saving a
     * whole package means five separate disk writes.
     */
    public void putConsultantPackagename(String packagename)
    {
        editor.putString(KEY_CONSULTANT_PACKAGE_NAME, packagename);
        editor.commit();
    }
    public String getConsultantPackagename()
    {
        return pref.getString(KEY_CONSULTANT_PACKAGE_NAME, "");
    }

    public void putConsultantPackagetype(String Packagetype)
    {
        editor.putString(KEY_CONSULTANT_PACKAGE_TYPE, Packagetype);
        editor.commit();
    }
    public String getConsultantPackagetype()
    {
        return pref.getString(KEY_CONSULTANT_PACKAGE_TYPE, "");
    }


    public void putConsultantPackageurl(String Packageurl)
    {
        editor.putString(KEY_CONSULTANT_PACKAGE_URL, Packageurl);
        editor.commit();
    }
    public String getConsultantPackageurl()
    {
        return pref.getString(KEY_CONSULTANT_PACKAGE_URL, "");
    }


    public void putConsultantPackagemonth(String Packagemonth)
    {
        editor.putString(KEY_CONSULTANT_PACKAGE_MONTH, Packagemonth);
        editor.commit();
    }
    public String getConsultantPackagemonth()
    {
        // Month and rate are stored as text like everything else, so any arithmetic on them needs
        // parsing by the caller.
        return pref.getString(KEY_CONSULTANT_PACKAGE_MONTH, "");
    }

    public void putConsultantPackagerate(String Packagerate)
    {
        editor.putString(KEY_CONSULTANT_PACKAGE_RATE, Packagerate);
        editor.commit();
    }
    public String getConsultantPackagerate()
    {
        return pref.getString(KEY_CONSULTANT_PACKAGE_RATE, "");
    }

    public void clearAllData()
    {
        // Clears every key in this file, the user and all module selections alike; preferences
        // kept under other file names are not affected.
        editor.clear();
        editor.commit();
    }

}
