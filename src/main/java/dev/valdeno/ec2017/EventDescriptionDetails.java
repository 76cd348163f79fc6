/*
 * Shows one event's stored details as a single block of text, looking the event up by the id
 * passed in the starting intent.
 */
package dev.valdeno.ec2017;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import dev.valdeno.ec2017.DatabaseHandlers.DbHelper;
import dev.valdeno.ec2017.DatabaseHandlers.EventDetails;

/**
 * The stored details of the event named by the "eventId" extra.
 */
public class EventDescriptionDetails extends AppCompatActivity {

    /**
     * This is built along with the activity, before onCreate. SQLiteOpenHelper opens the database
     * only on the first read, and by then the context is ready.
     */
    final DbHelper dbHelper = new DbHelper(this);

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_description);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title comes from a separate eventName extra, while the lookup below uses eventId.
        setTitle(getIntent().getStringExtra("eventName"));

        EventDetails event = dbHelper.getEvent(getIntent().getStringExtra("eventId"));
        TextView details = (TextView) findViewById(R.id.event_description_details);
        details.setText(event.getDescription()
                + "\n\nRules: " + event.getRules()
                + "\n\nVenue: " + event.getVenue()
                + "\nFee: " + event.getFee()
                + "\nFrom: " + event.getStartTime()
                + "\nTo: " + event.getEndTime()
                + "\nType: " + event.getType());
    }
}
