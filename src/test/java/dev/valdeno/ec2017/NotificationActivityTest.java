/*
 * Robolectric tests for the notifications list. A pushed message goes through MessagingService
 * into the database and onto a card. With nothing stored, or with an unreadable table, the list
 * shows a single "Welcome" card. Back opens the categories screen in a fresh task, and the
 * activity subscribes to the "global" topic only when online and only once. The Firebase stubs
 * make this testable: the service reads the "title" and "body" extras, and FirebaseMessaging
 * records each topic in a list.
 */
package dev.valdeno.ec2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;

import dev.valdeno.ec2017.DatabaseHandlers.DbHelper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    /**
     * Returns the text of the TextView with the given id inside a card.
     */
    private static String shown(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Asserts that the list holds exactly one item, so each caller expects a single stored or
     * welcome entry.
     */
    private static View firstCard(NotificationActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.notification_recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    @Test
    public void pushedMessageIsStoredAndListed() {
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("title", "Venue change").putExtra("body", "Debate moves to Hall 3");
        // startCommand reaches the stub's onStartCommand, which calls onMessageReceived
        // synchronously, so the message is stored before the next line runs.
        Robolectric.buildService(MessagingService.class, push).create().startCommand(0, 1);

        View card = firstCard(Robolectric.setupActivity(NotificationActivity.class));
        assertEquals("Venue change", shown(card, R.id.notification_card_heading));
        assertEquals("Debate moves to Hall 3", shown(card, R.id.notification_card_content));
        // The time has a two-digit hour and minute followed by AM or PM.
        assertTrue(shown(card, R.id.notification_card_time).matches("\\d\\d:\\d\\d [AP]M"));
        // The day reads as a three-letter weekday, a comma with no space, a three-letter month, a
        // one- or two-digit day, a comma and a four-digit year.
        assertTrue(shown(card, R.id.noti_card_day).matches("[A-Z][a-z]{2},[A-Z][a-z]{2} \\d{1,2},\\d{4}"));
    }

    @Test
    public void welcomeShowsWhenNoneStoredAndBackOpensCategories() {
        NotificationActivity activity = Robolectric.setupActivity(NotificationActivity.class);
        assertEquals("Welcome", shown(firstCard(activity), R.id.notification_card_heading));

        // A database whose notifications can't be read still shows the welcome entry.
        new DbHelper(activity).getWritableDatabase().execSQL("DROP TABLE notiTable");
        // A new activity is needed here because the first one read the table when it was created.
        assertEquals("Welcome", shown(firstCard(Robolectric.setupActivity(NotificationActivity.class)), R.id.notification_card_heading));

        activity.onBackPressed();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventCategoryActivity.class.getName(), next.getComponent().getClassName());
        // Exactly these two flags, so the categories screen starts a new task and the old one is
        // cleared, instead of back just returning to the previous screen.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags());
    }

    @Test
    public void subscribesToGlobalOnceAndOnlyOnline() {
        // The stub's instance is static and may still hold topics from earlier tests, so the list
        // is cleared first.
        List<String> topics = FirebaseMessaging.getInstance().topics;
        topics.clear();
        // While offline, opening the screen subscribes to nothing.
        TestSupport.offline();
        Robolectric.setupActivity(NotificationActivity.class);
        assertTrue(topics.isEmpty());

        TestSupport.online();
        // The screen is opened twice while online to show that repeat opens do not subscribe
        // again.
        Robolectric.setupActivity(NotificationActivity.class);
        Robolectric.setupActivity(NotificationActivity.class);
        assertEquals(List.of("global"), topics);
    }
}
