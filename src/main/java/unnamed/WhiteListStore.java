/*
 * Stores the whitelisted app names as a string set in the private "white_list" preferences, using
 * the context from AppContextHolder.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class WhiteListStore {

    public static void saveWhiteList(Set<String> whiteList) {
        SharedPreferences mPrefs = AppContextHolder.get().getSharedPreferences("white_list", Context.MODE_PRIVATE);
        mPrefs.edit().remove("selected_app_name_set").apply();
        mPrefs.edit().putStringSet("selected_app_name_set", whiteList).apply();
    }

}
