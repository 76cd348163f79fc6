/*
 * Robolectric tests for the tickets screen. They drive the phone-number dialog the activity shows
 * on start, sync that number's tickets from the local HTTPS server, and check how each ticket row
 * shows its name, start time, fee, QR code, payment icon and expired mark. A second test checks
 * that blank input is refused and the dialog comes back.
 */
package dev.valdeno.ec2017;

import static dev.valdeno.ec2017.TestSupport.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpsServer;

import dev.valdeno.ec2017.Utility.SharedPrefUtil;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.FestServer;

@RunWith(RobolectricTestRunner.class)
public class MyTicketsActivityTest {

    private HttpsServer server;

    @After
    public void stopServer() {
        if (server != null) server.stop(0);
    }

    /**
     * Types into the first EditText in the latest dialog and presses the positive button, then
     * idles the main looper so the click's work runs. It fails at once if no dialog is showing. It
     * returns the dialog so a caller can compare it with whatever dialog appears next.
     */
    private static AlertDialog enterNumber(String number) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TestSupport.views(dialog.getWindow().getDecorView(), EditText.class).get(0).setText(number);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void enteredNumberListsItsTicketsWithQrCodes() throws Exception {
        server = FestServer.start(new File("stubs/data"));
        MyTicketsActivity activity = Robolectric.setupActivity(MyTicketsActivity.class);
        // The number must be entered before any sync, since that dialog is what the activity waits
        // on after starting.
        enterNumber("9876543210");
        awaitToast("Tickets synced");
        // The number is saved to shared preferences exactly as typed.
        assertEquals("9876543210", new SharedPrefUtil(activity).getNumber());

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.tickets_recycler_view);
        // The sample data gives two tickets for this number: position 0 is paid, position 1 is
        // expired.
        assertEquals(2, list.getAdapter().getItemCount());
        View paid = list.findViewHolderForAdapterPosition(0).itemView;
        View arrived = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Code Sprint", ((TextView) paid.findViewById(R.id.ticket_event_name)).getText().toString());
        // The row prefixes its labels as "From: " and "Fee: ", unlike the event card's "Fee:Rs. ".
        assertEquals("From: 10:00 AM", ((TextView) paid.findViewById(R.id.ticket_start_time)).getText().toString());
        assertEquals("Fee: 150", ((TextView) paid.findViewById(R.id.ticket_fee)).getText().toString());
        BitmapDrawable qr = (BitmapDrawable) ((ImageView) paid.findViewById(R.id.ticket_qrcode)).getDrawable();
        // The QRCode stub draws exactly the size it is asked for, so 120 by 120 is the size the
        // activity requests.
        assertEquals(120, qr.getBitmap().getWidth());
        assertEquals(120, qr.getBitmap().getHeight());

        // The paid ticket shows ic_paid and the other ticket shows ic_unpaid.
        assertEquals(R.mipmap.ic_paid, shadowOf(((ImageView) paid.findViewById(R.id.payment_status_check)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_unpaid, shadowOf(((ImageView) arrived.findViewById(R.id.payment_status_check)).getDrawable()).getCreatedFromResId());
        // The expired mark is hidden on the first ticket and shown on the second.
        assertEquals(View.GONE, paid.findViewById(R.id.expired_image).getVisibility());
        assertEquals(View.VISIBLE, arrived.findViewById(R.id.expired_image).getVisibility());

        // Rows swap tickets when recycled: each shows its new ticket's state.
        RecyclerView.ViewHolder paidRow = list.findViewHolderForAdapterPosition(0);
        RecyclerView.ViewHolder arrivedRow = list.findViewHolderForAdapterPosition(1);
        // Binding each holder to the other position stands in for recycling.
        list.getAdapter().onBindViewHolder(paidRow, 1);
        list.getAdapter().onBindViewHolder(arrivedRow, 0);
        // The former paid row now shows ticket 1 with ic_unpaid, and the former expired row now
        // shows ticket 0 with its mark hidden. Both values must be set on every bind, not only
        // when they change from the default.
        assertEquals(R.mipmap.ic_unpaid, shadowOf(((ImageView) paid.findViewById(R.id.payment_status_check)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, arrived.findViewById(R.id.expired_image).getVisibility());
    }

    @Test
    public void emptyNumberIsRefusedAndAskedAgain() {
        MyTicketsActivity activity = Robolectric.setupActivity(MyTicketsActivity.class);
        // Two spaces count as empty, so input that is only whitespace is refused too, not just
        // zero-length input.
        AlertDialog first = enterNumber("  ");
        assertEquals("Enter your phone number", ShadowToast.getTextOfLatestToast());
        // A refused number is not saved.
        assertNull(new SharedPrefUtil(activity).getNumber());
        // A new dialog replaces the first one and asks for the number again.
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
