/*
 * Shows the events of the category named by the intent's "categoryName" extra in a two-column
 * grid. The events are read from DbHelper and bound through EventListRecyclerAdapter. The up arrow
 * finishes the activity.
 */
package dev.valdeno.ec2017;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import dev.valdeno.ec2017.Adapters.EventListRecyclerAdapter;
import dev.valdeno.ec2017.DatabaseHandlers.DbHelper;
import dev.valdeno.ec2017.DatabaseHandlers.EventDetails;

import java.util.ArrayList;

/**
 * All the events of a particular category are displayed in this activity.
 */
public class EventListActivity extends AppCompatActivity {

    final DbHelper dbHelper = new DbHelper(this);

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_list);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Set by the launching screen. The value serves both as the source of the title and as the
        // database key.
        String categoryName = getIntent().getStringExtra("categoryName");

        // Only the title is cleaned: quotes and the word publicity, in lower or upper case, are
        // stripped. For example, "\"TECH PUBLICITY\"" becomes "TECH ", while the raw categoryName
        // is still used for the database lookup.
        String catName = categoryName.replaceAll("\"", "");
        catName = catName.replaceAll("publicity","");
        catName = catName.replaceAll("PUBLICITY","");
        Log.d("EventList", categoryName);
        setTitle(catName);

        ArrayList<EventDetails> eventList = dbHelper.retrieveEventsByCategory(categoryName);
        Log.d("EventList", eventList.get(0).getEventName());

        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.event_list_recycler_view);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.setAdapter(new EventListRecyclerAdapter(eventList, this));
    }


}
