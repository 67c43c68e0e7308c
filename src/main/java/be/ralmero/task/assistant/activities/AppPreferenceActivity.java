/*
 * Runs the settings screen: choosing the notification sound and four display switches, all stored
 * through AppPreferences. The sound button opens the system ringtone picker with REQUEST_RINGTONE,
 * and onActivityResult saves the chosen URI and shows its title. Each switch is first set from the
 * stored value, then writes every change at once and tells BackupManager that data changed.
 * onCreate puts the current screen in the static instance field, and the back button goes to
 * ListActivity.
 */
package be.ralmero.task.assistant.activities;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import be.fancylab.tasks.assistant.R;

import app.nav.DrawerHelper;
import app.prefs.AppPreferences;
import app.lock.SessionLock;
import app.theme.ThemeHelper;
import app.promo.AnalyticsHelper;
import app.setup.ActivityInitializer;

public class AppPreferenceActivity extends AppCompatActivity {

    /**
     * Set in onCreate to the most recently created screen and not cleared in this class.
     */
    public static Activity instance;

    /**
     * Links the picker launched in onCreate to the result handled in onActivityResult.
     */
    static final int REQUEST_RINGTONE = 2;

    /**
     * The URI is stored as text, and onCreate turns it back into a URI with Uri.parse.
     */
    private void saveSound(Uri newSoundUri) {
        AppPreferences ap = new AppPreferences(this);
        ap.setRingtone(newSoundUri.toString());
    }

    private void showSoundTitle(Uri soundUri){
        TextView title = findViewById(R.id.soundLabel);
        Ringtone ring = RingtoneManager.getRingtone(this, soundUri);
        // getRingtone can return null when the URI resolves to nothing, and the label is then left
        // blank.
        title.setText(null != ring ? ring.getTitle(this) : "");
    }

    private Uri getPickedRingtone(Intent data) {
        // retrieve the ringtone picked by user
        return data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results from other requests, a cancelled picker or a missing intent are only passed on
        // to super.
        if (Activity.RESULT_OK == resultCode && REQUEST_RINGTONE == requestCode && data != null) {
            Uri newSoundUri = getPickedRingtone(data);

            // The picker returns a null URI when "silent" is chosen, so in that case nothing is
            // saved and the old sound stays.
            if (null != newSoundUri) {
                saveSound(newSoundUri);
                showSoundTitle(newSoundUri);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Opens the list screen and finishes this one, so back does not return here.
        Intent i = new Intent(this, ListActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppPreferenceActivity.instance = this;
        SessionLock.enforceLogin(this);
        setContentView(R.layout.activity_preferences);
        ThemeHelper.applyCurrentTheme(this);

        DrawerHelper.setupBackToList(DrawerHelper.setupDrawer(getString(R.string.pr_f_rences), this), this);

        ActivityInitializer.initialize(this);
        AnalyticsHelper.logScreen("PREFERENCES", this);

        TextView selSound = (TextView) findViewById(R.id.selsoundButton);
        final TextView soundLabel = (TextView) findViewById(R.id.soundLabel);

        final AppPreferences ap = new AppPreferences(this);

        // The label shows the title of the stored sound, or nothing when no ringtone resolves.
        Ringtone ring = RingtoneManager.getRingtone(this, Uri.parse(ap.getRingtone()));
        soundLabel.setText(null != ring ? ring.getTitle(this) : "");

        selSound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // create intent to Ringtone picker
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);

                // Limits the picker to notification sounds and adds the default and silent
                // entries, with the default entry pointing to the system's default notification
                // sound.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, getString(R.string.selectSound));
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, true);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_DEFAULT_URI, RingtoneManager.getDefaultUri (RingtoneManager.TYPE_NOTIFICATION));

                startActivityForResult(intent, REQUEST_RINGTONE);
            }
        });

        Switch toggleShowLayoutDate = (Switch) findViewById(R.id.checkBoxDate);
        Switch toggleShowTaskAddEdit = (Switch) findViewById(R.id.checkBoxTask);
        Switch toggleShowText = (Switch) findViewById(R.id.checkBoxText);
        Switch toggleShowTitle = (Switch) findViewById(R.id.checkBoxTitle);


        // Switches get their stored states before listeners are attached, so filling them writes
        // nothing and triggers no backup.
        toggleShowLayoutDate.setChecked(ap.isShowLayoutDate());
        toggleShowTaskAddEdit.setChecked(ap.isShowTaskAddEdit());
        toggleShowText.setChecked(ap.isShowText());
        toggleShowTitle.setChecked(ap.isShowTitle());

        toggleShowLayoutDate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                ap.setShowLayoutDate(checked);
                // dataChanged asks Android's backup service to include the new setting in the next
                // backup.
                BackupManager bm = new BackupManager(getApplicationContext());
                bm.dataChanged();
            }
        });

        toggleShowTaskAddEdit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                ap.setShowTaskAddEdit(checked);
                BackupManager bm = new BackupManager(getApplicationContext());
                bm.dataChanged();
            }
        });

        toggleShowText.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                ap.setShowText(checked);
                BackupManager bm  = new BackupManager(getApplicationContext());
                bm.dataChanged();
            }
        });

        toggleShowTitle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                ap.setShowTitle(checked);
                BackupManager bm = new BackupManager(getApplicationContext());
                bm.dataChanged();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Login is checked each time the screen resumes.
        SessionLock.enforceLogin(this);
        super.onResume();
    }
}
