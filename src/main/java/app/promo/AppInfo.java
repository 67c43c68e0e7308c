package app.promo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Calendar;

import be.fancylab.tasks.assistant.R;

public class AppInfo {

    /**
     * The version name from the manifest, or "" when the package manager does not know the app.
     */
    public static String getVersion(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getCopyright(Activity activity) {
        // The year is read from the device clock on every call, so year Y and app name N give "© Y
        // N".
        return "© " + Calendar.getInstance().get(Calendar.YEAR) + " " + activity.getString(R.string.app_name);
    }

    /**
     * Hands the text to other apps through the system chooser.
     */
    public static void shareMessage(Activity activity, String message) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, message);
        // The chooser title is null; DrawerTest unwraps the SEND intent from the chooser's
        // EXTRA_INTENT.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
