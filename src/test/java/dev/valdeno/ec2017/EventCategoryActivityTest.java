/*
 * Robolectric tests for the category grid. They cover syncing events from a local HTTPS server,
 * the toast for each kind of failed sync, the path from a category card to its event list and then
 * to one event's details, the tour that shows only once, and the floating menu's items and back
 * handling. Tests that start a FestServer keep it in the server field so stopServer can shut it
 * after each test. The server binds one fixed port, so a second start fails while an earlier
 * server still runs. Network waits go through TestSupport.awaitToast, which runs the main looper
 * until the expected toast is the latest one.
 */
package dev.valdeno.ec2017;

import static dev.valdeno.ec2017.TestSupport.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.sun.net.httpserver.HttpsServer;

import dev.valdeno.ec2017.DatabaseHandlers.DbHelper;
import dev.valdeno.ec2017.Utility.SharedPrefUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.FestServer;

@RunWith(RobolectricTestRunner.class)
public class EventCategoryActivityTest {

    /**
     * Set only by tests that start a server and null in the others, which is why stopServer checks
     * for null.
     */
    private HttpsServer server;

    @After
    public void stopServer() {
        // stop(0) closes at once without waiting for open exchanges, which frees the port for the
        // next test's FestServer.start.
        if (server != null) server.stop(0);
    }

    /**
     * Reads each grid item's category name in adapter order. Every position must already have a
     * laid-out holder; otherwise findViewHolderForAdapterPosition gives null and the cast line
     * throws.
     */
    private static List<String> labels(EventCategoryActivity activity) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.category_activity_recycler_view);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            labels.add(((TextView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.event_category_name)).getText().toString());
        }
        return labels;
    }

    /** The start: the README runs this alone to show what the app shows after a sync. */
    @Test
    public void syncStoresEventsAndFillsGrid() throws Exception {
        // Serves the sample API files under stubs/data, and the category and event assertions
        // below depend on that data.
        server = FestServer.start(new File("stubs/data"));
        EventCategoryActivity activity = Robolectric.setupActivity(EventCategoryActivity.class);
        // Nothing has been synced yet, so the grid has no items.
        assertEquals(0, labels(activity).size());

        // The click only starts the request, and the reply arrives on other threads, so the test
        // has to wait for it.
        shadowOf(activity).clickMenuItem(R.id.categories_sync);
        awaitToast("Data Updated");
        // Runs the work still queued on the main looper after the toast, so the grid shows the
        // stored events before labels reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Printed for someone who runs this test alone; no assertion depends on it.
        System.out.println("Screen: " + activity.getTitle() + ", categories " + labels(activity));
        assertEquals("Culmyca 2017", activity.getTitle().toString());
        // Quiz, the one GAMING event, lacks its venue and is skipped.
        assertEquals(List.of("CULTURAL", "LITERARY", "TECHNICAL"), labels(activity));
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.category_activity_recycler_view);
        // Position 2 is TECHNICAL in the expected alphabetical list, so its picture must be
        // created from category_technical.
        ImageView picture = (ImageView) grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.event_category_photo);
        assertEquals(R.drawable.category_technical, shadowOf(picture.getDrawable()).getCreatedFromResId());
        // A new DbHelper on the same context opens the database that the sync wrote.
        DbHelper db = new DbHelper(activity);
        assertEquals("Individual", db.getEvent("Robo Race").getType());

        // Clears the recorded toasts. Without this, the first sync's "Data Updated" would still be
        // the latest toast, and awaitToast would return before the second sync finishes.
        ShadowToast.reset();
        shadowOf(activity).clickMenuItem(R.id.categories_sync);
        awaitToast("Data Updated");
        // Still two TECHNICAL events after syncing the same data twice, so a repeat sync must not
        // add duplicate rows.
        assertEquals(2, db.retrieveEventsByCategory("TECHNICAL").size());
    }

    @Test
    public void syncFailuresToast() throws Exception {
        // No server is running, so the request cannot connect and the app shows the connection
        // toast.
        EventCategoryActivity activity = Robolectric.setupActivity(EventCategoryActivity.class);
        shadowOf(activity).clickMenuItem(R.id.categories_sync);
        awaitToast("Check your internet connection and try again!");

        // Builds a folder whose eventlist file holds only an error object, so the server answers
        // but with nothing the app can store.
        File root = Files.createTempDirectory("api").toFile();
        new File(root, "api/v1").mkdirs();
        Files.writeString(new File(root, "api/v1/eventlist").toPath(), "{\"error\": \"busy\"}");
        server = FestServer.start(root);
        ShadowToast.reset();
        shadowOf(activity).clickMenuItem(R.id.categories_sync);
        awaitToast("Check your internet connection and try again!");
        // The latest dialog must not stay open after a sync that fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With no active network the click shows a different toast ("Connect to…" rather than
        // "Check your…"). The test reads it straight after the click, with no wait, because this
        // check gives its answer on the spot.
        TestSupport.offline();
        shadowOf(activity).clickMenuItem(R.id.categories_sync);
        assertEquals("Connect to internet and try again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void categoryCardOpensItsEventsAndEventCardItsDetails() {
        // Seeds the database directly, with no server involved.
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        // The category is stored wrapped in quotes, yet the grid label and the list title below
        // show it without them. The fee "0" given to Robo Race is the free case checked later.
        db.updateEvents("Code Sprint", "\"TECHNICAL\"", "Puzzles.", "Pairs.", "Lab 3", "150", "10:00 AM", "12:00 PM", "Team");
        db.updateEvents("Robo Race", "\"TECHNICAL\"", "Race.", "Wired.", "Ground", "0", "1:00 PM", "3:00 PM", "Individual");
        // The activity is created after seeding, so it finds both events when it starts.
        EventCategoryActivity categories = Robolectric.setupActivity(EventCategoryActivity.class);
        assertEquals("Culmyca 2017", categories.getTitle().toString());
        // Both events share one category, so the grid has exactly one item.
        assertEquals(List.of("TECHNICAL"), labels(categories));
        RecyclerView grid = (RecyclerView) categories.findViewById(R.id.category_activity_recycler_view);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Robolectric records the started intent instead of launching it, so the test builds
        // EventListActivity from that intent.
        Intent open = shadowOf(categories).getNextStartedActivity();
        EventListActivity list = Robolectric.buildActivity(EventListActivity.class, open).setup().get();
        assertEquals("TECHNICAL", list.getTitle().toString());
        RecyclerView cards = (RecyclerView) list.findViewById(R.id.event_list_recycler_view);
        // Code Sprint was stored first and sits at position 0, and Robo Race at position 1.
        assertEquals(2, cards.getAdapter().getItemCount());
        View paid = cards.findViewHolderForAdapterPosition(0).itemView;
        View free = cards.findViewHolderForAdapterPosition(1).itemView;
        // The card shows the stored name in upper case: "Code Sprint" becomes "CODE SPRINT".
        assertEquals("CODE SPRINT", ((TextView) paid.findViewById(R.id.event_card_colored_name)).getText().toString());
        // Fee "150" is shown as "Fee:Rs. 150", while fee "0" on the other card is shown as "Free".
        assertEquals("Fee:Rs. 150", ((TextView) paid.findViewById(R.id.event_card_colored_fee)).getText().toString());
        assertEquals("Free", ((TextView) free.findViewById(R.id.event_card_colored_fee)).getText().toString());
        assertEquals("Lab 3", ((TextView) paid.findViewById(R.id.event_card_colored_venue)).getText().toString());
        assertEquals("10:00 AM", ((TextView) paid.findViewById(R.id.event_card_colored_time)).getText().toString());
        // The card at position 1 must use the event_card_2 background colour.
        assertEquals(list.getResources().getColor(R.color.event_card_2), ((CardView) free).getCardBackgroundColor().getDefaultColor());

        paid.performClick();
        // Builds the details screen from the intent that clicking the first card recorded.
        EventDescriptionDetails details = Robolectric.buildActivity(EventDescriptionDetails.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("Code Sprint", details.getTitle().toString());
        String text = ((TextView) details.findViewById(R.id.event_description_details)).getText().toString();
        // Checks only that each stored field appears somewhere in the details text, not how the
        // text is laid out.
        for (String field : new String[]{"Puzzles.", "Pairs.", "Lab 3", "150", "10:00 AM", "12:00 PM", "Team"}) assertTrue(text.contains(field));
    }

    @Test
    public void tourRunsToItsLastStepOnceAndIsNotShownAgain() {
        // The flag stays null through every step, so the tour runs on this first start.
        EventCategoryActivity activity = Robolectric.setupActivity(EventCategoryActivity.class);
        View decor = activity.getWindow().getDecorView();
        // Three rounds, one for each tour step. Each round advances the looper by two seconds,
        // then expects exactly one TapTargetView on screen and the flag still unset.
        for (int step = 0; step < 3; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            List<TapTargetView> tour = TestSupport.views(decor, TapTargetView.class);
            assertEquals(1, tour.size());
            assertNull(new SharedPrefUtil(activity).getOptionInfo());
            // Back is sent as a down event followed by an up event, as a real key press delivers
            // it, to close the current step.
            tour.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            tour.get(0).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        // The flag is set only after the third step closes, and it is stored as the string "true".
        assertEquals("true", new SharedPrefUtil(activity).getOptionInfo());

        // A new activity reads the stored flag, so waiting the same two seconds brings up no tour.
        EventCategoryActivity later = Robolectric.setupActivity(EventCategoryActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(TestSupport.views(later.getWindow().getDecorView(), TapTargetView.class).isEmpty());
    }

    @Test
    public void menuItemsStartTheirScreensAndBackClosesMenuFirst() {
        // Reaches the activity's springFloatingActionMenu field directly; here that is the stub,
        // which shows its items as labelled Buttons.
        EventCategoryActivity activity = Robolectric.setupActivity(EventCategoryActivity.class);
        View root = activity.getWindow().getDecorView();
        Class<?>[] screens = {MyTicketsActivity.class, SponsorsActivity.class, DevelopersActivity.class};
        String[] labels = {"My Tickets", "Sponsors", "Developers"};
        for (int i = 0; i < 3; i++) {
            // The menu is opened again in each round, because choosing an item closes it.
            activity.findViewById(R.id.spr_fab).performClick();
            assertTrue(activity.springFloatingActionMenu.isMenuOpen());
            TestSupport.withText(root, labels[i]).performClick();
            assertFalse(activity.springFloatingActionMenu.isMenuOpen());
            // screens[i] and labels[i] go together, so reordering one array needs the same change
            // in the other.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        activity.findViewById(R.id.spr_fab).performClick();
        // With the menu open, the first back press only closes the menu and leaves the activity
        // running.
        activity.onBackPressed();
        assertFalse(activity.springFloatingActionMenu.isMenuOpen());
        assertFalse(activity.isFinishing());
        // With the menu already closed, the next back press finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
