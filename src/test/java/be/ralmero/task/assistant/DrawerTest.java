/*
 * Robolectric tests of the drawer items and navigation: each starts the lists screen, fires a
 * drawer menu item and follows the intent it starts into the target screen, checking its texts,
 * the analytics log, the purchase flag and the rating prompt counter.
 */
package be.ralmero.task.assistant;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import be.fancylab.tasks.assistant.R;
import be.ralmero.task.assistant.activities.*;
import billing.BillingStore;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    @Before
    @After
    public void reset() {
        // Runs before and after each test, so the store answers unpaid unless a test sets it and
        // no paid state leaks into the next test.
        BillingStore.setPaidForTest(false);
    }

    private static Intent pick(Activity activity, int item) {
        NavigationView navigation = activity.findViewById(R.id.navigation);
        navigation.getMenu().performIdentifierAction(item, 0);
        // Idling the main looper runs work the menu action posted; the result is the next started
        // intent, or null if none.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // Checks the target first, then builds the screen from that same intent through create,
        // start and resume.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static ListActivity lists() {
        return Robolectric.buildActivity(ListActivity.class).setup().get();
    }

    private static ArrayList<String> analytics() {
        ArrayList<String> messages = new ArrayList<>();
        // Collects message texts only, e.g. "screen LISTS", so tests check membership without
        // caring about order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) messages.add(item.msg);
        return messages;
    }

    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aboutShowsVersionAndCopyright() {
        AboutActivity about = open(pick(lists(), R.id.about), AboutActivity.class);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        assertEquals("© " + Calendar.getInstance().get(Calendar.YEAR) + " Task Assistant",
                ((TextView) about.findViewById(R.id.copy)).getText().toString());
        // Both screens log: the lists screen from its onCreate and the about screen once opened.
        assertTrue(analytics().contains("screen LISTS"));
        assertTrue(analytics().contains("screen ABOUT"));
    }

    @Test
    public void contactAndSettingsOpenTheirScreens() {
        ListActivity list = lists();
        ContactActivity contact = open(pick(list, R.id.contact), ContactActivity.class);
        ArrayList<View> shown = new ArrayList<>();
        contact.getWindow().getDecorView().findViewsWithText(shown,
                contact.getString(R.string.contactText), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view must show the contact text.
        assertEquals(1, shown.size());
        open(pick(list, R.id.drawer_item_settings), AppPreferenceActivity.class);
    }

    @Test
    public void buyingAnswersNotPaid() {
        BuyActivity buy = open(pick(lists(), R.id.remove), BuyActivity.class);
        TextView status = buy.findViewById(R.id.buyStatus);
        assertEquals(buy.getString(R.string.notPaid), status.getText().toString());

        ArrayList<View> buttons = new ArrayList<>();
        buy.getWindow().getDecorView().findViewsWithText(buttons, buy.getString(R.string.buy),
                View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText may match non-button views showing the same text; only Buttons are
        // kept and the first is clicked.
        buttons.removeIf(v -> !(v instanceof Button));
        buttons.get(0).performClick();
        // BillingStore starts unpaid, so the purchase is refused and the status stays notPaid.
        assertEquals(buy.getString(R.string.notPaid), status.getText().toString());
        assertTrue(analytics().contains("action BUY_REFUSED"));

        // Now the store grants the purchase, and the same button turns the status to paid.
        BillingStore.setPaidForTest(true);
        buttons.get(0).performClick();
        assertEquals(buy.getString(R.string.paid), status.getText().toString());
        assertTrue(analytics().contains("action BUY_OK"));
    }

    @Test
    public void rateNowOpensTheStoreAndNeverIsRecorded() {
        ListActivity list = lists();
        // The note item is expected to show the rating dialog right away; its positive button
        // opens the store page built from the package name.
        pick(list, R.id.note);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=be.fancylab.tasks.assistant", store.getDataString());

        pick(list, R.id.note);
        // The negative button is Never, which must store dontshowagain.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(list.getSharedPreferences("apprater", 0).getBoolean("dontshowagain", false));
    }

    @Test
    public void translateOffersTheShareChooser() {
        ListActivity list = lists();
        Intent chooser = pick(list, R.id.translate);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the SEND intent in EXTRA_INTENT, with the translate message as its
        // text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(list.getString(R.string.translateMessage), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static ArchiveActivity archive() {
        // Archive of list "7"; each call counts as one launch for the rating prompt.
        return Robolectric.buildActivity(ArchiveActivity.class,
                new Intent().putExtra("idToView", "7")).setup().get();
    }

    /**
     * Expects launches one to four to show nothing new and the fifth exactly one more dialog,
     * matching LAUNCHES_UNTIL_PROMPT of 5; shownBefore is the number of dialogs already shown in
     * this test.
     */
    private static void launchesUntilPrompt(int shownBefore) {
        for (int i = 1; i < 5; i++) {
            archive();
            assertEquals(shownBefore, ShadowDialog.getShownDialogs().size());
        }
        archive();
        assertEquals(shownBefore + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void archivePromptsOnFifthLaunchAgainAfterLaterNeverAfterNever() {
        launchesUntilPrompt(0);
        // Later resets the count to 0, so four more silent launches and a fifth prompt follow,
        // giving two dialogs in all.
        clickDialog(DialogInterface.BUTTON_NEUTRAL);
        launchesUntilPrompt(1);
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        // After Never no launch shows a dialog, so the total stays at 2.
        archive();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    private static Intent back(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.my_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Clicks each ImageButton of the toolbar, which the navigation arrow is expected to
            // be.
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void backArrowReturnsToListsOrToTheListTasks() {
        Intent toLists = back(Robolectric.buildActivity(AboutActivity.class).setup().get());
        assertEquals(ListActivity.class.getName(), toLists.getComponent().getClassName());

        // From the archive the arrow returns to the tasks of the same list, keeping "7" as
        // idToView.
        Intent toTasks = back(archive());
        assertEquals(MainActivity.class.getName(), toTasks.getComponent().getClassName());
        assertEquals("7", toTasks.getStringExtra("idToView"));
    }
}
