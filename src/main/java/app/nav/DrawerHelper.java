/*
 * Wires an activity's toolbar, navigation drawer and drawer menu in one call, and lets a screen
 * swap the drawer icon for a back arrow. setupDrawer must run first. It installs the toolbar as
 * the support action bar, which every later getSupportActionBar call here relies on. It also
 * returns the toggle that setupBackToList and setupBackToMain reconfigure. A menu pick either
 * starts another screen with FLAG_ACTIVITY_CLEAR_TOP, opens a rating or share prompt, or falls
 * back to the activity's own option handling.
 */
package app.nav;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import app.promo.AppInfo;
import app.promo.RatingPrompt;

import be.fancylab.tasks.assistant.R;
import be.ralmero.task.assistant.activities.AboutActivity;
import be.ralmero.task.assistant.activities.AppPreferenceActivity;
import be.ralmero.task.assistant.activities.BuyActivity;
import be.ralmero.task.assistant.activities.ContactActivity;
import be.ralmero.task.assistant.activities.ListActivity;
import be.ralmero.task.assistant.activities.MainActivity;

import com.google.android.material.navigation.NavigationView;

public class DrawerHelper {
    public static ActionBarDrawerToggle setupDrawer(String title, AppCompatActivity activity) {
        // The activity's layout must contain my_toolbar, drawer_layout and navigation, since all
        // three are used without null checks.
        Toolbar toolbar =  activity.findViewById(R.id.my_toolbar);
        activity.setSupportActionBar(toolbar);

        final DrawerLayout drawer =  activity.findViewById(R.id.drawer_layout);

        NavigationView drawerView = activity.findViewById(R.id.navigation);

        drawerView.setNavigationItemSelectedListener(
                item -> {
                    switch (item.getItemId()) {
                        case R.id.contact:
                            Intent intentContact = new Intent(activity, ContactActivity.class);
                            // With CLEAR_TOP, if a ContactActivity already exists in the task, the
                            // screens above it are finished instead of stacking another copy on
                            // top.
                            intentContact.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // closeDrawers() runs only when the current screen is already the target;
                            // from other screens the target is just started.
                            if (activity.getClass() == ContactActivity.class) {
                                drawer.closeDrawers();
                            }
                            activity.startActivity(intentContact);

                            return true;
                        case R.id.note:
                            // Opens the "apprater" preferences in private mode (0) and hands its
                            // editor to the rating dialog, so the dialog can write to that file.
                            SharedPreferences.Editor editor = activity.getSharedPreferences("apprater", 0).edit();
                             RatingPrompt.showRateDialog(activity, editor);
                            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                            return true;
                        case R.id.translate:
                            AppInfo.shareMessage(activity, activity.getString(R.string.translateMessage));
                            activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                            return true;
                        case R.id.about:
                            Intent intentAbout = new Intent(activity, AboutActivity.class);
                            intentAbout.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (activity.getClass() == AboutActivity.class) {
                                drawer.closeDrawers();
                            }
                            activity.startActivity(intentAbout);
                            return true;
                        case R.id.drawer_item_settings:
                            // Unlike contact, about and remove, this case never calls closeDrawers
                            // before starting the screen.
                            Intent intentSettings = new Intent(activity, AppPreferenceActivity.class);
                             intentSettings.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                           activity.startActivity(intentSettings);
                            return true;
                        case R.id.remove:
                            Intent intent = new Intent(activity, BuyActivity.class);
                          intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (activity.getClass() == BuyActivity.class) {
                                drawer.closeDrawers();
                            }
                            activity.startActivity(intent);
                           return true;
                    }

                    // Items not matched above go to the activity's own option handling, and its
                    // result becomes the listener's return value.
                    return activity.onOptionsItemSelected(item);
                });

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(activity, drawer, toolbar,
                R.string.ouverture, R.string.fermeture) {

            @Override
            public void onDrawerOpened(View view) {
                activity.getSupportActionBar().setTitle(R.string.titre_apres_ouverture);
                // invalidateOptionsMenu makes the activity rebuild its options menu now that the
                // drawer is open; onDrawerClosed does the same after restoring the app name.
                activity.invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View view) {
                activity.getSupportActionBar().setTitle(
                        activity.getApplicationContext().getString(R.string.app_name));
                activity.invalidateOptionsMenu();
            }
        };
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setHomeButtonEnabled(true);
        // The app name is set first, so a null title still leaves a heading; a non-null title then
        // replaces it.
        activity.getSupportActionBar().setTitle(
                activity.getApplicationContext().getString(R.string.app_name));
        if ( null != title) {
            activity.getSupportActionBar().setTitle(title);
        }
        drawer.addDrawerListener(mDrawerToggle);
        // syncState makes the toolbar indicator match the drawer's current open or closed state
        // once the toggle is registered as a listener.
        mDrawerToggle.syncState();
        return mDrawerToggle;
    }

    public static void setupBackToList(ActionBarDrawerToggle mDrawerToggle, AppCompatActivity activity) {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The drawer indicator must be disabled for the custom back arrow and navigation click
        // listener below to take effect.
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ListActivity is started without intent flags, unlike the drawer entries.
                Intent intent = new Intent(activity, ListActivity.class);
                activity.startActivity(intent);
            }
        });
    }


    public static void setupBackToMain(ActionBarDrawerToggle mDrawerToggle, AppCompatActivity activity, String idToView) {
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.setHomeAsUpIndicator(R.drawable.ic_back_arrow);
        mDrawerToggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, MainActivity.class);
                // The idToView captured when the listener was set is sent as the "idToView" extra
                // on every click.
                intent.putExtra("idToView", idToView);
                activity.startActivity(intent);
            }
        });
    }
}
