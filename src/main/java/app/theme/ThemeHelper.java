/*
 * Reads the dark-theme preference on every call and sets the matching colour resource as the
 * window background; the screens shown here call it right after setContentView.
 */
package app.theme;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.AppPreferences;
import be.fancylab.tasks.assistant.R;

/**
 * Gives the screen its dark colours while the dark theme is on, and light ones otherwise.
 */
public class ThemeHelper {

    public static void applyCurrentTheme(AppCompatActivity activity) {
        int background = new AppPreferences(activity).isDarkTheme() ? R.color.dark : R.color.light;
        activity.getWindow().getDecorView().setBackgroundResource(background);
    }
}
