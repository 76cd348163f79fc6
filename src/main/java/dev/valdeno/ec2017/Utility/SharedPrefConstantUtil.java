/*
 * Preference file name and keys; SharedPrefUtil implements this interface to use them unqualified.
 */
package dev.valdeno.ec2017.Utility;

public interface SharedPrefConstantUtil {

    String SHARED_PREF_FILENAME = "ElementsCulmcya ";
    String OPTIONS_SHOWN = "opshown";
    String SHARED_PREF_NUMBER = "phnNumber";
    String SUBSCRIBED = "subscribed";
}
