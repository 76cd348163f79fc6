/*
 * Wraps one private preferences file. Each setter writes its key through a single editor made in
 * the constructor and calls apply, which saves asynchronously. Each getter reads the same key with
 * a default.
 */
package dev.valdeno.ec2017.Utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefUtil implements SharedPrefConstantUtil{

    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;

    public SharedPrefUtil(Context context) {
        this.sharedPreferences=context.getSharedPreferences(SHARED_PREF_FILENAME,Context.MODE_PRIVATE);
        this.editor=sharedPreferences.edit();
    }

    public void setOptionShown(){
        // The flag is stored as the string "true", so getOptionInfo returns that string, or null
        // if it was never set.
        editor.putString(OPTIONS_SHOWN,"true");
        editor.apply();
    }
    public String getOptionInfo(){
        return sharedPreferences.getString(OPTIONS_SHOWN,null);
    }
    public void saveNumber(String number){
        editor.putString(SHARED_PREF_NUMBER,number);
        editor.apply();
    }
    public String getNumber(){
        return sharedPreferences.getString(SHARED_PREF_NUMBER,null);
    }
    public void setSubscribed(){
        editor.putBoolean(SUBSCRIBED,true);
        editor.apply();
    }
    /**
     * Returns false until setSubscribed has run, and nothing here clears it again.
     */
    public Boolean isSubscribed(){
        return sharedPreferences.getBoolean(SUBSCRIBED,false);
    }
}
