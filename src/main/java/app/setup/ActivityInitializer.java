/*
 * Reads the display preferences on each call and applies them to the layoutDate and taskAddEdit
 * views and to the action bar title of the given screen.
 */
package app.setup;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.AppPreferences;
import be.fancylab.tasks.assistant.R;

/**
 * Applies the display settings to those of their views that the screen holds.
 */
public class ActivityInitializer {

    public static void initialize(AppCompatActivity activity) {
        AppPreferences preferences = new AppPreferences(activity);

        showIfPresent(activity.findViewById(R.id.layoutDate), preferences.isShowLayoutDate());
        showIfPresent(activity.findViewById(R.id.taskAddEdit), preferences.isShowTaskAddEdit());

        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().setDisplayShowTitleEnabled(preferences.isShowTitle());
        }
    }

    /**
     * findViewById returns null on screens without that view, which is then skipped; GONE also
     * frees the view's layout space.
     */
    private static void showIfPresent(View view, boolean show) {
        if (view != null) {
            view.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
