/*
 * Robolectric tests for the sponsors screen. Opening the screen syncs sponsors from the local
 * HTTPS server, lists the titled ones with their logos, and stores them, so a later offline open
 * shows the same list. A toolbar sync replaces the stored sponsors, and a failed sync leaves the
 * list as it was. The second test serves a copy of the sample file from a temporary folder so the
 * file can be rewritten while the server runs.
 */
package dev.valdeno.ec2017;

import static dev.valdeno.ec2017.TestSupport.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import dev.valdeno.ec2017.DatabaseHandlers.DbHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.FestServer;

@RunWith(RobolectricTestRunner.class)
public class SponsorsActivityTest {

    private HttpsServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /**
     * Collects each row as "name / title" in adapter order. It returns an empty list while the
     * adapter is still null. Like labels in the category test, it expects every row to be laid
     * out.
     */
    private static List<String> shown(SponsorsActivity activity) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.sponsors_recycler_view);
        List<String> shown = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            TextView name = (TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.sponsor_name);
            TextView title = (TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.sponsor_title);
            shown.add(name.getText() + " / " + title.getText());
        }
        return shown;
    }

    @Test
    public void syncedOnOpenWithLogosAndShownAgainOffline() throws Exception {
        server = FestServer.start(new File("stubs/data"));
        SponsorsActivity activity = Robolectric.setupActivity(SponsorsActivity.class);
        // The sync starts by itself when the screen opens; no menu click is needed.
        awaitToast("Sponsors synced");
        // The entry without a title is dropped.
        List<String> expected = List.of("Acme Bank / Title Sponsor", "Byte Cafe / Food Partner");
        assertEquals(expected, shown(activity));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.sponsors_recycler_view);
        for (int i = 0; i < 2; i++) {
            ImageView logo = (ImageView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.sponsor_logo);
            // Logos finish loading after the list is shown, so each row waits up to ten seconds
            // for its drawable.
            TestSupport.idleUntil(() -> logo.getDrawable() != null);
        }
        // Only the two titled sponsors are stored.
        assertEquals(2, new DbHelper(activity).getSponsors().size());

        // Offline, a new activity reads the stored sponsors and shows them in the same order.
        TestSupport.offline();
        assertEquals(expected, shown(Robolectric.setupActivity(SponsorsActivity.class)));
    }

    @Test
    public void toolbarSyncReplacesSponsorsAndFailuresToast() throws Exception {
        File root = Files.createTempDirectory("api").toFile();
        File sponsors = new File(root, "api/v1/sponsors");
        sponsors.getParentFile().mkdirs();
        // FestServer reads a file again on every request, so rewriting this copy changes the
        // server's next answer without restarting it.
        Files.copy(new File("stubs/data/api/v1/sponsors").toPath(), sponsors.toPath());
        server = FestServer.start(root);
        SponsorsActivity activity = Robolectric.setupActivity(SponsorsActivity.class);
        awaitToast("Sponsors synced");

        // A single sponsor with every field the app reads; "u" and "l" are only placeholders for
        // the url and logo.
        Files.writeString(sponsors.toPath(), "[{\"_id\": \"s9\", \"name\": \"Zed Motors\", \"title\": \"Auto Partner\", \"url\": \"u\", \"logo\": \"l\"}]");
        ShadowToast.reset();
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        awaitToast("Sponsors synced");
        assertEquals(List.of("Zed Motors / Auto Partner"), shown(activity));
        // One row on screen and one in the database, so a sync replaces the old sponsors rather
        // than adding to them.
        assertEquals(1, new DbHelper(activity).getSponsors().size());

        server.stop(0);
        // Cleared so that stopServer does not stop this server a second time.
        server = null;
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        awaitToast("Check your internet connection and try again!");
        // After the failed sync the list still shows the sponsor from the previous successful
        // sync.
        assertEquals(List.of("Zed Motors / Auto Partner"), shown(activity));
    }
}
