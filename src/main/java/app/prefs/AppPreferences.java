/*
 * Reads and writes app settings in the private "ApplicationPref" file, and each getter supplies
 * its own default when a key is unset. One editor is opened in the constructor and reused. Every
 * setter calls commit, so the value is written synchronously before the setter returns.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Access to the SharedPreferences of the application.
 */
public class AppPreferences {
    /*
        Name of the preferences.
    */
    private String ringtone = "ringtone";

    private String darkThemeKey = "saved_dark_theme";

    private String pin = "saved_pin";
    private String checkPin = "saved_check_pin";
    private String showTaskAddEdit = "showTaskAddEdit";

    private String showLayoutDate = "showLayoutDate";

    private String showText = "showText";
    private String showTitle = "showTitle";
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    public AppPreferences(Context context){
        // Every instance opens the same named file, so instances created by different screens see
        // the same values.
        preferences = context.getSharedPreferences("ApplicationPref", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public String getRingtone(){
        return preferences.getString(ringtone,"none");
    }

    public void setRingtone(String prefValue){
        editor.putString(ringtone,prefValue);
        editor.commit();
    }

    public void setShowLayoutDate(boolean show){
        editor.putBoolean(showLayoutDate,show);
        editor.commit();
    }

    public void setShowTaskAddEdit(boolean show){
        editor.putBoolean(showTaskAddEdit,show);
        editor.commit();
    }

    public boolean isCheckPin(){
        // PIN checking stays off until this key is saved as true, and while it is off
        // SessionLock.enforceLogin shows no login screen.
        return preferences.getBoolean(checkPin,false);
    }

    public void setShowText(boolean show){
        editor.putBoolean(showText,show);
        editor.commit();
    }

    /**
     * Dark theme, PIN and PIN-check values are only read in this class; no setter here writes
     * them.
     */
    public boolean isDarkTheme() { return preferences.getBoolean(darkThemeKey, true);  }

    public String getPin(){ return preferences.getString(pin,"1234");  }

    public void setShowTitle(boolean show){
        editor.putBoolean(showTitle,show);
        editor.commit();
    }

    public boolean isShowLayoutDate() {
        return preferences.getBoolean(showLayoutDate, true);
    }

    public boolean isShowTaskAddEdit() {
        return preferences.getBoolean(showTaskAddEdit, true);
    }

    public boolean isShowText() {
        return preferences.getBoolean(showText, true);
    }

    public boolean isShowTitle() {
        // Titles default to hidden, while the date layout, the add/edit box and the text default
        // to shown.
        return preferences.getBoolean(showTitle, false);
    }
}
