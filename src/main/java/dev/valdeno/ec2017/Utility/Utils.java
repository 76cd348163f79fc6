/*
 * Static helpers shared by the screens: category pictures, a connectivity check, short toasts, and
 * the floating menu that leads to the tickets, sponsors and developers screens.
 */
package dev.valdeno.ec2017.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.tiancaicc.springfloatingactionmenu.SpringFloatingActionMenu;

import dev.valdeno.ec2017.DevelopersActivity;
import dev.valdeno.ec2017.MyTicketsActivity;
import dev.valdeno.ec2017.R;
import dev.valdeno.ec2017.SponsorsActivity;

public class Utils {

    /**
     * Picture of a category as stored (upper case, quotes kept); unknown categories share a
     * default one.
     */
    public static int catToFileName(String category) {
        // Matching is exact and case-sensitive, so "Technical" falls to the default. A null
        // category throws NullPointerException, as any switch on a null String does.
        switch (category) {
            case "TECHNICAL":
                return R.drawable.category_technical;
            case "CULTURAL":
                return R.drawable.category_cultural;
            case "LITERARY":
                return R.drawable.category_literary;
            default:
                return R.drawable.category_default;
        }
    }

    public static boolean isNetConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // When there is no active network, the result is null, which counts as not connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void toastS(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds the floating menu on the layout's spr_fab button; each item starts its screen.
     */
    public static SpringFloatingActionMenu showSpringButton(Activity activity) {
        // Items appear in the order they are added. The activity's layout must contain spr_fab.
        return new SpringFloatingActionMenu(activity, activity.findViewById(R.id.spr_fab))
                .addMenuItem("My Tickets", starter(activity, MyTicketsActivity.class))
                .addMenuItem("Sponsors", starter(activity, SponsorsActivity.class))
                .addMenuItem("Developers", starter(activity, DevelopersActivity.class));
    }

    /**
     * Each listener keeps the activity it was built with and starts the target screen from it with
     * an explicit intent.
     */
    private static View.OnClickListener starter(final Activity activity, final Class<? extends Activity> screen) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, screen));
            }
        };
    }
}
