/*
 * Waiting loops limited to 200 rounds of 50 ms, a network switch on Robolectric's shadow of the
 * application's ConnectivityManager, and a depth-first walk of a view tree that views and withText
 * are built on.
 */
package dev.valdeno.ec2017;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Waiting for Volley, the network switch and view lookups that the screen tests share. */
class TestSupport {

    /** Runs the main looper, where Volley delivers, until done holds or ten seconds pass. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each round, so one that already holds costs nothing. 200
        // rounds of 50 ms make up the ten seconds of sleep.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives network threads time to post their results to the main looper for
            // the next idle.
            Thread.sleep(50);
        }
        // If time runs out, the test fails here with an AssertionError.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Compares only the latest toast, so a caller who expects the same text twice must call
     * ShadowToast.reset between the two waits.
     */
    static void awaitToast(String text) throws InterruptedException {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static void offline() {
        // With no active network, code that checks getActiveNetworkInfo gets null.
        network().setActiveNetworkInfo(null);
    }

    static void online() {
        // Sets a connected, available Wi-Fi network with subtype 0.
        network().setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static ShadowConnectivityManager network() {
        return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /**
     * Visits the root first and then each child in index order, so get(0) is the first match in
     * that depth-first order.
     */
    static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    static TextView withText(View root, String text) {
        // Returns the first TextView, in views order, whose text equals the given string exactly;
        // if none matches it throws, which fails the test.
        for (TextView view : views(root, TextView.class)) if (view.getText().toString().equals(text)) return view;
        throw new AssertionError("no view shows " + text);
    }
}
