/*
 * Shows stored notifications in a vertical list and, on the first opening with a network
 * connection, subscribes the device to the Firebase Cloud Messaging "global" topic, recording this
 * in shared preferences so later openings skip it. onCreate loads notifications through DbHelper;
 * if none load, a single hardcoded welcome entry is shown instead. Back restarts
 * EventCategoryActivity as a fresh task, while the action bar Up arrow only finishes this screen.
 */
package dev.valdeno.ec2017;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import dev.valdeno.ec2017.Adapters.NotificationRecyclerViewAdpater;
import dev.valdeno.ec2017.DatabaseHandlers.DbHelper;
import dev.valdeno.ec2017.Utility.NotificationContent;
import dev.valdeno.ec2017.Utility.SharedPrefUtil;
import dev.valdeno.ec2017.Utility.Utils;

import java.util.ArrayList;

public class NotificationActivity extends AppCompatActivity {

    ArrayList<NotificationContent> arrayList = new ArrayList<>();
    RecyclerView recyclerView;
    SharedPrefUtil sharedPrefUtil;
    /**
     * Built while the activity is being constructed, before onCreate runs.
     */
    final DbHelper dbHelper = new DbHelper(this);

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        try{
            Intent i = new Intent(this, EventCategoryActivity.class);
            // CLEAR_TASK with NEW_TASK removes every activity in the current task, this one
            // included, and starts the category screen as the new root.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } catch (Exception e){
            // If launching the category screen throws, default back behaviour is used instead.
            super.onBackPressed();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        sharedPrefUtil = new SharedPrefUtil(this);
        // The flag is set only after a subscribe call, so an offline first visit retries on the
        // next onCreate.
        if (!sharedPrefUtil.isSubscribed() && Utils.isNetConnected(this)){
            Log.d("sub", "scribe");
            FirebaseMessaging.getInstance().subscribeToTopic("global");
            sharedPrefUtil.setSubscribed();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        try{
            // If getNotifications throws, arrayList keeps its initial empty list; if the logging
            // loop throws, the list returned by the database is still kept.
            arrayList = dbHelper.getNotifications();
            for (int i=0; i<arrayList.size();i++)
            Log.d("Noti", arrayList.get(i).getNotificationContent());
        } catch (Exception e){
            // Loading failures are ignored; the list stays empty and the welcome entry shows
        }
        setTitle("Notifications");
        // The welcome entry lives only in this in-memory list and is never saved to the database.
        if (arrayList.size() == 0){
            arrayList.add(new NotificationContent("Welcome" , "Here you can view all your Notifications! Have a Nice Day!" , "10:00 PM" , "Thu,Mar 9,2017" ));
        }
        recyclerView = (RecyclerView) findViewById(R.id.notification_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the same list instance that was filled above.
        RecyclerView.Adapter adapter = new NotificationRecyclerViewAdpater(arrayList, this);
        recyclerView.setAdapter(adapter);

    }
}
