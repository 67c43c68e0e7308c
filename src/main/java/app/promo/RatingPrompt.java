/*
 * Counts launches in the "apprater" preferences and shows a three-button rating dialog once the
 * count reaches the threshold; showRatePromptIfDue is the entry point and passes its editor on, so
 * each button writes back to the same preferences.
 */
package app.promo;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import be.fancylab.tasks.assistant.R;

/**
 * Asks the user to rate the app. Its state is kept in the "apprater" preferences: the launch
 * count, and whether the user said never.
 */
public class RatingPrompt {

    /**
     * With 5, launches one to four only count; the fifth and each later one show the dialog until
     * Later resets the count or Never sets the flag.
     */
    static final int LAUNCHES_UNTIL_PROMPT = 5;

    public static void showRateDialog(AppCompatActivity activity, SharedPreferences.Editor editor) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.rate));
        builder.setMessage(activity.getString(R.string.rateMessage));
        builder.setPositiveButton(activity.getString(R.string.rateNow), (dialog, which) ->
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName()))));
        // Later starts the count again, so the prompt returns after as many launches.
        builder.setNeutralButton(activity.getString(R.string.rateLater), (dialog, which) ->
                editor.putLong("launch_count", 0).commit());
        // The flag set here makes showRatePromptIfDue return before counting, so from then on no
        // launch shows the dialog.
        builder.setNegativeButton(activity.getString(R.string.rateNever), (dialog, which) ->
                editor.putBoolean("dontshowagain", true).commit());
        builder.show();
    }

    public static void showRatePromptIfDue(AppCompatActivity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("apprater", 0);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        // The incremented count is committed before the check, so the stored value already
        // includes this launch.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launchCount).commit();

        if (launchCount >= LAUNCHES_UNTIL_PROMPT) {
            showRateDialog(activity, editor);
        }
    }
}
