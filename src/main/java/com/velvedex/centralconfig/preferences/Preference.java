/*
 * Declares no members; the preference panels implement it as a marker type.
 */
package com.velvedex.centralconfig.preferences;

public interface Preference {

}
