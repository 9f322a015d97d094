/*
 * Stores a user profile and the app's current selections (shopping and food category, subcategory
 * and product, the app module, and consultant, member and package values) as string entries in one
 * SharedPreferences file. The constructor opens that file and one editor. Each put method stages
 * its values on that shared editor and commits them straight away. Each getter reads straight from
 * the preferences and returns a fixed default when the key is absent. clearAllData empties the
 * whole file.
 */
package com.rallaren.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lint check suppressed here warns when an editor is obtained without a visible commit or
 * apply; this editor is created in the constructor and committed in other methods, so the check
 * cannot see the pairing.
 */
@SuppressLint("CommitPrefEdits")
public class PreferenceHelper_jan30_2018 {
    // Sharedpref file name
    private static final String PREF_NAME = "dlight_preferencehelper";
    /**
     * Used only to open the preferences in the constructor; holding it keeps that Context
     * reachable for as long as this helper lives.
     */
    Context _context;
    /**
     * Passed as the mode to getSharedPreferences; 0 is the value of Context.MODE_PRIVATE, so only
     * this app can read the file.
     */
    int PRIVATE_MODE = 0;
    /**
     * Read by every getter; Android hands back one shared SharedPreferences object per file name
     * in a process, so values committed through another instance of this helper are visible here
     * too.
     */
    SharedPreferences pref;
    /**
     * One editor shared by every write method; since each of them ends in commit, no staged change
     * is left pending between calls.
     */
    SharedPreferences.Editor editor;
    public PreferenceHelper_jan30_2018(Context context){
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public static final String KEY_USERID = "user_id";
    public static final String KEY_UEMAILID = "uemail_id";
    public static final String KEY_UFNAME = "ufirstName";
    public static final String KEY_ULNAME = "ulastName";
    public static final String KEY_USERNAME = "user_name";
    public static final String KEY_UDOB = "udob";
    public static final String KEY_UMOBILE = "ucontact_no";
    public static final String KEY_UADDRESS = "ufull_address";
    public static final String KEY_USERPIC = "user_profile_pic";
    public static final String KEY_USERHEIGHT = "user_height";
    public static final String KEY_USERWEIGHT = "user_weight";
    public static final String KEY_USERACTIVITY = "user_activitylevel";
    public static final String KEY_USERGOAL = "user_goal";
    public static final String KEY_USERGENDER = "user_gender";

    /**
     * Stores all fourteen profile fields in a single commit, so they change together; every value
     * is kept as a string, height and weight included, and a null argument removes that key so its
     * getter falls back to its default.
     */
    public void putUser(String user_id, String uemail_id, String ufirstName, String ulastName, String user_name, String udob, String ucontact_no, String uaddress, String userpic, String uheight, String uweight, String uactivity, String ugoal, String ugender){
        editor.putString(KEY_USERID,user_id);
        editor.putString(KEY_UEMAILID,uemail_id);
        editor.putString(KEY_UFNAME,ufirstName);
        editor.putString(KEY_ULNAME,ulastName);
        editor.putString(KEY_USERNAME,user_name);
        editor.putString(KEY_UDOB,udob);
        editor.putString(KEY_UMOBILE,ucontact_no);
        editor.putString(KEY_UADDRESS,uaddress);
        editor.putString(KEY_USERPIC,userpic);
        editor.putString(KEY_USERHEIGHT,uheight);
        editor.putString(KEY_USERWEIGHT,uweight);
        editor.putString(KEY_USERACTIVITY,uactivity);
        editor.putString(KEY_USERGOAL,ugoal);
        editor.putString(KEY_USERGENDER,ugender);
        // commit writes to disk on the calling thread and returns whether the write succeeded;
        // that result is ignored here and in every other write method.
        editor.commit();
    }
    /**
     * Overwrites only the address key; the rest of the profile stored by putUser stays as it was.
     */
    public void putUserAddress(String address){
        editor.putString(KEY_UADDRESS,address);
        editor.commit();
    }
    /**
     * The argument is stored under the mobile key that getUserMobile reads, the same key that
     * putUser and putUserinfoFromConsultant write.
     */
    public void putUserMobile(String address){
        editor.putString(KEY_UMOBILE,address);
        editor.commit();
    }
    /**
     * Returns "0" when no user ID is stored or after clearAllData, whereas the other profile
     * getters return an empty string when their key is missing.
     */
    public String getUserID(){
        return pref.getString(KEY_USERID,"0");
    }
    public String getUserEmail(){
        return pref.getString(KEY_UEMAILID,"");
    }
    public String getUFName(){
        return pref.getString(KEY_UFNAME,"");
    }
    public String getULName(){
        return pref.getString(KEY_ULNAME,"");
    }
    public String getUserName(){
        return pref.getString(KEY_USERNAME,"");
    }
    public String getUserDob(){
        return pref.getString(KEY_UDOB,"");
    }
    public String getUserMobile(){
        return pref.getString(KEY_UMOBILE,"");
    }
    public String getUserAddress(){
        return pref.getString(KEY_UADDRESS,"");
    }
    public String getUserPic(){
        return pref.getString(KEY_USERPIC,"");
    }

    /**
     * Height, weight, activity, goal and gender come back exactly as the strings given to putUser;
     * any numeric parsing is left to the caller.
     */
    public String getUserHeight(){
        return pref.getString(KEY_USERHEIGHT,"");
    }
    public String getUserWeight(){
        return pref.getString(KEY_USERWEIGHT,"");
    }
    public String getUserActivity(){
        return pref.getString(KEY_USERACTIVITY,"");
    }
    public String getUserGoal(){
        return pref.getString(KEY_USERGOAL,"");
    }
    public String getUserGender(){
        return pref.getString(KEY_USERGENDER,"");
    }
    /**
     * Shopping selection keys; the ID getters default to "0", while the name and filter getters
     * default to an empty string.
     */
    public static final String KEY_SHOPPING_CATID = "shopping_cat_id";
    public static final String KEY_SHOPPING_CATNAME = "shopping_cat_name";
    public static final String KEY_SHOPPING_SUBCATID = "shopping_subcat_id";
    public static final String KEY_SHOPPING_SUB_SUBCATID = "shopping_sub_subcat_id";
    public static final String KEY_SHOPPING_PRODUCTID = "shopping_product_id";
    public static final String KEY_SHOPPING_FILTER = "shopping_product_filter";

    /**
     * Writes the category ID and name in one commit so the pair stays matched; for example, after
     * putShoppingCatID("5", "Shoes") the two getters return "5" and "Shoes" until the next call or
     * clearAllData.
     */
    public void putShoppingCatID(String catid, String catname){
        editor.putString(KEY_SHOPPING_CATID,catid);
        editor.putString(KEY_SHOPPING_CATNAME,catname);
        editor.commit();
    }
    public String getShoppingCatID(){ return pref.getString(KEY_SHOPPING_CATID,"0");}
    public String getShoppingCatName(){ return pref.getString(KEY_SHOPPING_CATNAME,"");}

    /**
     * Each level is stored on its own: a new category from putShoppingCatID leaves this
     * subcategory ID, and the sub-subcategory and product IDs, unchanged until their own setters
     * run.
     */
    public void putShoppingSubcatID(String subcatid){
        editor.putString(KEY_SHOPPING_SUBCATID,subcatid);
        editor.commit();
    }
    public String getShoppingSubcatID(){ return pref.getString(KEY_SHOPPING_SUBCATID,"0");}

    public void putShoppingSubSubcatID(String subsubcatid){
        editor.putString(KEY_SHOPPING_SUB_SUBCATID,subsubcatid);
        editor.commit();
    }
    public String getShoppingSubSubcatID(){ return pref.getString(KEY_SHOPPING_SUB_SUBCATID,"0");}

    public void putShoppingProductID(String pid){
        editor.putString(KEY_SHOPPING_PRODUCTID,pid);
        editor.commit();
    }
    public String getShoppingProductID(){ return pref.getString(KEY_SHOPPING_PRODUCTID,"0");}

    /**
     * The filter is kept as one opaque string in whatever form the caller passes.
     */
    public void putShoppingFilter(String filter){
        editor.putString(KEY_SHOPPING_FILTER,filter);
        editor.commit();
    }
    public String getShoppingFilter(){return pref.getString(KEY_SHOPPING_FILTER,""); }


    /**
     * Holds the app module as a free-form string; getAppModule returns an empty string until one
     * is stored.
     */
    public static final String KEY_APP_MODULE = "application_module";
    public void putAppModule(String pid){
        editor.putString(KEY_APP_MODULE,pid);
        editor.commit();
    }
    public String getAppModule(){ return pref.getString(KEY_APP_MODULE,"");}


    /**
     * The food keys mirror the shopping ones under separate names, so the two flows keep their own
     * category, subcategory and product IDs side by side.
     */
    public static final String KEY_FOOD_CATID = "food_cat_id";
    public static final String KEY_FOOD_CATNAME = "food_cat_name";
    public static final String KEY_FOOD_SUBCATID = "food_subcat_id";
    public static final String KEY_FOOD_PRODUCTID = "food_product_id";
    /**
     * Like putShoppingCatID, commits the ID and name together; the food ID getters default to "0"
     * and the name getter to an empty string.
     */
    public void putFoodCatID(String catid, String catname){
        editor.putString(KEY_FOOD_CATID,catid);
        editor.putString(KEY_FOOD_CATNAME,catname);
        editor.commit();
    }
    public String getFoodCatID(){ return pref.getString(KEY_FOOD_CATID,"0");}
    public String getFoodCatName(){ return pref.getString(KEY_FOOD_CATNAME,""); }

    public void putFoodSubcatID(String subcatid){
        editor.putString(KEY_FOOD_SUBCATID,subcatid);
        editor.commit();
    }
    public String getFoodSubcatID(){ return pref.getString(KEY_FOOD_SUBCATID,"0"); }

    public void putFoodProductID(String pid){
        editor.putString(KEY_FOOD_PRODUCTID,pid);
        editor.commit();
    }
    public String getFoodProductID(){ return pref.getString(KEY_FOOD_PRODUCTID,"0");}

    /**
     * Writes into the same keys as the user profile, so getUserName, getUserEmail, getUserMobile
     * and getUserPic return these values afterwards; the other profile fields, the user ID
     * included, are left untouched.
     */
    public void putUserinfoFromConsultant(String name, String email, String mobile, String profile_image){
        editor.putString(KEY_USERNAME,name);
        editor.putString(KEY_UEMAILID,email);
        editor.putString(KEY_UMOBILE,mobile);
        editor.putString(KEY_USERPIC,profile_image);
        editor.commit();
    }

    public static final String KEY_CONSULTANT_USERID = "consultant_user_id";
    public void putConsultantUserID(String userid){
        editor.putString(KEY_CONSULTANT_USERID,userid);
        editor.commit();
    }
    /**
     * Defaults to an empty string rather than "0", unlike getConsultingCatID and
     * getConsultantMemberID below, so an unset value here shows up as an empty string.
     */
    public String getConsultantUserID(){ return pref.getString(KEY_CONSULTANT_USERID,"");}

    public static final String KEY_CONSULTANT_UNIQUE_ID = "consultant_unique_id";
    public void putConsultantUserUniqueID(String userid){
        editor.putString(KEY_CONSULTANT_UNIQUE_ID,userid);
        editor.commit();
    }
    public String getConsultantUserUniqueID(){ return pref.getString(KEY_CONSULTANT_UNIQUE_ID,"");}


    /**
     * Each consultant field from here on has its own key and its own put method that commits just
     * that value, so setting several fields costs one disk write per field.
     */
    public static final String KEY_CONSULTANTTYPE = "consultant_type";
    public void putConsultingType(String type){
        editor.putString(KEY_CONSULTANTTYPE,type);
        editor.commit();
    }
    public String getConsultingType(){ return pref.getString(KEY_CONSULTANTTYPE,"");}

    public static final String KEY_CONSULTANT_CATID = "consultant_category_id";
    public void putConsultingCatID(String catid){
        editor.putString(KEY_CONSULTANT_CATID,catid);
        editor.commit();
    }
    public String getConsultingCatID(){ return pref.getString(KEY_CONSULTANT_CATID,"0");}

    /**
     * Like the category ID above, the member ID reads as "0" when unset, while the member name,
     * picture, experience, certification and specialisation read as an empty string.
     */
    public static final String KEY_CONSULTANT_MEMID = "consultant_member_id";
    public void putConsultantMemberID(String memberid){
        editor.putString(KEY_CONSULTANT_MEMID,memberid);
        editor.commit();
    }
    public String getConsultantMemberID(){ return pref.getString(KEY_CONSULTANT_MEMID,"0");}

    public static final String KEY_CONSULTANT_MEM_Name = "consultant_member_name";
    public void putConsultantMemberName(String name){
        editor.putString(KEY_CONSULTANT_MEM_Name,name);
        editor.commit();
    }
    public String getConsultantMemberName(){ return pref.getString(KEY_CONSULTANT_MEM_Name,"");}

    public static final String KEY_CONSULTANT_MEMPIC = "consultant_member_pic_url";
    public void putConsultantMemberPic(String memberpic){
        editor.putString(KEY_CONSULTANT_MEMPIC,memberpic);
        editor.commit();
    }
    public String getConsultantMemberPic(){ return pref.getString(KEY_CONSULTANT_MEMPIC,""); }

    public static final String KEY_CONSULTANT_MEM_Experience = "consultant_member_experience";
    public void putConsultantMemberExperience(String experience){
        editor.putString(KEY_CONSULTANT_MEM_Experience,experience);
        editor.commit();
    }
    public String getConsultantMemberExperience(){ return pref.getString(KEY_CONSULTANT_MEM_Experience,"");}

    public static final String KEY_CONSULTANT_MEM_Certification = "consultant_member_certification";
    public void putConsultantMemberCertification(String certification){
        editor.putString(KEY_CONSULTANT_MEM_Certification,certification);
        editor.commit();
    }
    public String getConsultantMemberCertification(){ return pref.getString(KEY_CONSULTANT_MEM_Certification,"");}

    public static final String KEY_CONSULTANT_MEM_Specialisation = "consultant_member_specialisation";
    public void putConsultantMemberSpecialisation(String specialisation){
        editor.putString(KEY_CONSULTANT_MEM_Specialisation,specialisation);
        editor.commit();
    }
    public String getConsultantMemberSpecialisation(){ return pref.getString(KEY_CONSULTANT_MEM_Specialisation,"");}

    /**
     * Package name, type, URL, month and rate are stored by separate calls, each with its own
     * commit, so they only match one another once all five setters have run; all five default to
     * an empty string, month and rate included.
     */
    public static final String KEY_CONSULTANT_PACKAGE_NAME = "consultant_package_name";
    public void putConsultantPackagename(String packagename){
        editor.putString(KEY_CONSULTANT_PACKAGE_NAME,packagename);
        editor.commit();
    }
    public String getConsultantPackagename(){ return pref.getString(KEY_CONSULTANT_PACKAGE_NAME,"");}

    public static final String KEY_CONSULTANT_PACKAGE_TYPE = "consultant_package_type";
    public void putConsultantPackagetype(String Packagetype){
        editor.putString(KEY_CONSULTANT_PACKAGE_TYPE,Packagetype);
        editor.commit();
    }
    public String getConsultantPackagetype(){ return pref.getString(KEY_CONSULTANT_PACKAGE_TYPE,"");}

    public static final String KEY_CONSULTANT_PACKAGE_URL = "consultant_package_url";
    public void putConsultantPackageurl(String Packageurl){
        editor.putString(KEY_CONSULTANT_PACKAGE_URL,Packageurl);
        editor.commit();
    }
    public String getConsultantPackageurl(){ return pref.getString(KEY_CONSULTANT_PACKAGE_URL,"");}

    public static final String KEY_CONSULTANT_PACKAGE_MONTH = "consultant_package_month";
    public void putConsultantPackagemonth(String Packagemonth){
        editor.putString(KEY_CONSULTANT_PACKAGE_MONTH,Packagemonth);
        editor.commit();
    }
    public String getConsultantPackagemonth(){ return pref.getString(KEY_CONSULTANT_PACKAGE_MONTH,"");}

    public static final String KEY_CONSULTANT_PACKAGE_RATE = "consultant_package_rate";
    public void putConsultantPackagerate(String Packagerate){
        editor.putString(KEY_CONSULTANT_PACKAGE_RATE,Packagerate);
        editor.commit();
    }
    public String getConsultantPackagerate(){ return pref.getString(KEY_CONSULTANT_PACKAGE_RATE,"");}


    /**
     * Removes every entry in this file, not only the profile: shopping, food, module and
     * consultant values go too. Afterwards each getter returns its default, such as "0" for
     * getUserID and an empty string for getUserEmail.
     */
    public void clearAllData(){
        // Within one commit, clear is applied before any puts staged on the same editor, so a
        // staged put would survive it; none is staged here because every put method has already
        // committed.
        editor.clear();
        editor.commit();
    }

}
