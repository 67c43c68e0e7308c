/*
 * Creates a new list or edits an existing one: a non-empty "idToView" extra loads that list from
 * TaskDao into the form, otherwise the form starts from a blank ThemeData. The save button copies
 * the name, description and optional color into currentList through fillFromForm, then updates or
 * inserts it and opens ListActivity. A color is picked from two radio groups and kept only while
 * the color switch is on, and selectCurrentColor maps a stored color back to its radio button.
 * Delete and back each ask for confirmation in a dark dialog before going to ListActivity.
 */
package be.ralmero.task.assistant.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import be.fancylab.tasks.assistant.R;
import app.setup.ActivityInitializer;
import app.lock.SessionLock;
import app.model.ThemeData;
import app.nav.DrawerHelper;
import app.promo.AnalyticsHelper;
import app.storage.TaskDao;
import app.theme.ThemeHelper;

/**
 * It models the Java class that implements
 * the Add List interface. An activity is a
 * single, focused thing that the user can do.
 */
public class AddListActivity extends AppCompatActivity {
    /**
     * Set once the user confirms leaving through the back dialog; after that the save button does
     * nothing.
     */
    Boolean exitConfirmed;
    EditText nameInput;
    EditText descInput;
    String listId;
    /**
     * The list being created or edited; in edit mode onCreate replaces it with the loaded list, so
     * fillFromForm writes into that loaded object.
     */
    ThemeData currentList;

    {
        currentList = new ThemeData();
        nameInput = null;
        descInput = null;
        exitConfirmed = false;
    }

    /**
     * This method is called when the activity is starting.
     * Do initial set-up: inflate UI from activity_add_list.xml
     *
     * @param savedInstanceState  A Bundle containing the activity's previous state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SessionLock.enforceLogin(this);
        setContentView(R.layout.activity_add_list);
        ThemeHelper.applyCurrentTheme(this);
        // A null or empty id means a new list; any other value puts the screen in edit mode below.
        listId =  getIntent().getStringExtra("idToView");
        DrawerHelper.setupBackToList(DrawerHelper.setupDrawer(getString(R.string.app_name), this), this);
        ActivityInitializer.initialize(this);
        AnalyticsHelper.logScreen("ADD_LIST", this);
        TextView saveEntryButton = (TextView) findViewById(R.id.button2);
        nameInput = (EditText) findViewById(R.id.listName);
        descInput = (EditText) findViewById(R.id.listDesc);

        if (null != listId && !"".equals(listId)) {
            currentList = TaskDao.getListById(listId, this);
            nameInput.setText(currentList.getName());
            descInput.setText(currentList.getDescription());
            saveEntryButton.setText(getString(R.string.save));
        }

        saveEntryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nameInput = (EditText) findViewById(R.id.listName);
                descInput = (EditText) findViewById(R.id.listDesc);

                // Once exit has been confirmed a click is ignored, and a blank name shows a toast
                // instead of saving, so this handler stores no list without a name.
                if (!exitConfirmed) {
                    if (!"".equals(nameInput.getText().toString())) { // Si l'entrée n'est pas vide
                        ThemeData current = currentList;
                        // For an existing list the id from the intent is set on the object before
                        // TaskDao.updateList receives it.
                        if (listId != null && listId != "") {
                            current.setId(String.valueOf(listId));
                            fillFromForm(current);
                            TaskDao.updateList(current, getApplicationContext());
                        } else {
                            // Insert a new list and keep its id
                            fillFromForm(current);
                            // insertList returns the new id, which is kept as the list's id, matching
                            // how an existing list is identified.
                            current.setId(String.valueOf(TaskDao.insertList(current, getApplicationContext())));
                        }
                        Intent intent = new Intent(AddListActivity.this, ListActivity.class);
                        startActivity(intent);
                    } else {
                        // Notify the user with a small popup that the entry is empty
                        Toast.makeText(
                                getApplicationContext(),
                                getString(R.string.enterName),
                                Toast.LENGTH_LONG
                        ).show();
                    }
                }
            }

        });

        // The switch starts on, with the color row shown, only when the list already has a color
        // other than empty or "#1f2431", which this screen treats as no color.
        Switch checkColor = (Switch) findViewById(R.id.checkColor);
        if (!("".equals(currentList.getColor())) && !("#1f2431".equals(currentList.getColor())) ) {
            checkColor.setChecked(true);
            LinearLayout colorLayout = (LinearLayout) findViewById(R.id.colorLayout);
            colorLayout.setVisibility(View.VISIBLE);
        }

        // Toggling only shows or hides the color row; whether a color is saved is decided in
        // fillFromForm by reading the switch.
        checkColor.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    LinearLayout colorLayout = (LinearLayout) findViewById(R.id.colorLayout);
                    colorLayout.setVisibility(View.VISIBLE);
                } else {
                    LinearLayout colorLayout = (LinearLayout) findViewById(R.id.colorLayout);
                    colorLayout.setVisibility(View.GONE);
                }
            }
        });

        // Runs after the edit-mode load so the radio button matching an edited list's saved color
        // is checked.
        selectCurrentColor();

        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public void onResume() {
        SessionLock.enforceLogin(this);
        super.onResume();
    }

    /**
     * A checked button in colorGroup1 wins over one in colorGroup2, and the saved color is that
     * button's text color as a decimal int string. If neither group has a checked button the
     * previous color stays, and if the switch is off the color becomes an empty string whatever
     * was picked.
     */
    private void fillFromForm(ThemeData current) {
        RadioGroup rg = (RadioGroup) findViewById(R.id.colorGroup1);
        int checkedId = rg.getCheckedRadioButtonId();
        RadioGroup rg2 = (RadioGroup) findViewById(R.id.colorGroup2);
        int checkedId2 = rg2.getCheckedRadioButtonId();
        RadioButton pastille2;

        if (-1 != checkedId) {
            pastille2 = findViewById(checkedId);
            current.setColor(String.valueOf(pastille2.getTextColors().getDefaultColor()));
        } else if (-1 != checkedId2) {
            pastille2 = findViewById(checkedId2);
            current.setColor(String.valueOf(pastille2.getTextColors().getDefaultColor()));
        }

        Switch checkColor = (Switch) findViewById(R.id.checkColor);
        if (!checkColor.isChecked()) {
            current.setColor("");
        }
        current.setName(nameInput.getText().toString());
        current.setDescription(descInput.getText().toString());
    }


    private void selectCurrentColor() {
        RadioButton pastille;
        String color = currentList.getColor();
        // No color stored: nothing to select
        if ("#1f2431".equals(color) || "".equals(color)) {
            return;
        }
        // Colors saved by fillFromForm are decimal ints, so they are turned into #RRGGBB by
        // keeping the low 24 bits; for example -16729427 (0xFF00BAAD) gives #00BAAD and checks
        // R.id.bleu. A value without '#' that is not an integer makes parseInt throw.
        if (!color.contains("#")) {
            color =String.format("#%06X", (0xFFFFFF & Integer.parseInt(color)));
        }

        int newColor = -1;
        // Upper-casing lets lower-case stored hex still match; an unknown color leaves newColor at
        // -1 and no button is checked.
        switch(color.toUpperCase()) {
            case "#00BAAD":
                newColor = R.id.bleu;
                break;
            case "#57C785":
                newColor = R.id.turquoise;
                break;
            case "#ADD45C":
                newColor = R.id.vert;
                break;
            case "#EDDD53":
                newColor = R.id.jaune;
                break;
            case "#FFC300":
                newColor = R.id.orange;
                break;
            case "#FF8D1A":
                newColor = R.id.orangef;
                break;
            case "#FF5733":
                newColor = R.id.rougec;
                break;
            case "#C70039":
                newColor = R.id.rouge;
                break;
            case "#900C3F":
                newColor = R.id.rougef;
                break;
            case "#511849":
                newColor = R.id.mauve;
                break;
            case "#3D3D6B":
                newColor = R.id.mauvef;
                break;
            case "#2A7B9B":
                newColor = R.id.bleuf;
                break;
        }

        if (-1 != newColor) {
            pastille = findViewById(newColor);
            pastille.setChecked(true);
        }

    }

    /**
     * Invoked when the user asks to delete the list.
     * Asks for confirmation, then deletes it.
     *
     * @param view  The current view.
     */
    public void delete(View view) {
        // The dialog names the list by the current text of the name field, which may already
        // differ from the saved name.
        TextView title = (TextView) findViewById(R.id.listName);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(getString(R.string.confirm));
        builder.setMessage(getString(R.string.askDeleteList) + " " + title.getText().toString());

        builder.setPositiveButton(getString(R.string.oui), (di, i) ->
        {
            // Deletion uses listId from the intent, so it only refers to a stored list when the
            // screen was opened in edit mode.
            TaskDao.deleteList(listId, getApplicationContext());
            Toast.makeText(this, getText(R.string.listDeleted), Toast.LENGTH_LONG).show();
            startActivity(new Intent(AddListActivity.this, ListActivity.class));
        });

        builder.setNegativeButton(getString(R.string.non), null);

        // Show dialog and change its background
        AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.dark);
    }

    public void cancel(View view){
        // Back to the lists
        Intent intent = new Intent(AddListActivity.this, ListActivity.class);
        startActivity(intent);
    }

    /**
     * Invoked when the user presses the back button.
     * Asks for confirmation before leaving the screen.
     */
    @Override
    public void onBackPressed() {

        // Confirm exit
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(getString(R.string.quitterEcran));
        builder.setMessage(getString(R.string.certainQuitterEcran));

        builder.setPositiveButton(getString(R.string.oui),
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int i) {
                    // Confirming sets the lock flag and exitConfirmed, so a later save click is
                    // ignored, then opens ListActivity; choosing no just closes the dialog.
                    SessionLock.setLocked(true);
                    exitConfirmed = true;
                    Intent intent = new Intent(AddListActivity.this, ListActivity.class);
                    startActivity(intent);
                }
            }
        );
        builder.setNegativeButton(getString(R.string.non), null);

        // Show dialog and change its background
        AlertDialog dialog = builder.show();
        dialog.getWindow().setBackgroundDrawableResource(R.color.dark);
    }

    public void uncheckFirst(View view) {
        // Clearing colorGroup1 matters because fillFromForm reads it first; with it cleared, a
        // pick in colorGroup2 is the one saved.
        RadioGroup rg = (RadioGroup) findViewById(R.id.colorGroup1);
        rg.clearCheck();
    }

    public void uncheckSecond(View view) {
        // Clearing colorGroup2 leaves colorGroup1 as the only source of the color read by
        // fillFromForm.
        RadioGroup rg = (RadioGroup) findViewById(R.id.colorGroup2);
        rg.clearCheck();
    }
}
