/*
 * Lists festival sponsors from the local database and refreshes them from a remote JSON endpoint
 * with Volley. onCreate shows any cached sponsors at once, then fetches if online; the toolbar
 * sync item runs the same fetch on demand. A parsed response replaces the stored sponsors
 * wholesale, and the list is rebuilt from the database. Every request carries the tag "tag", so a
 * new sync cancels one in flight and onDestroy cancels any still pending.
 */
package dev.valdeno.ec2017;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dev.valdeno.ec2017.Adapters.SponsorsRecyclerAdapter;
import dev.valdeno.ec2017.DatabaseHandlers.DbHelper;
import dev.valdeno.ec2017.Utility.SponsorsDetails;
import dev.valdeno.ec2017.Utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SponsorsActivity extends AppCompatActivity {

    ArrayList<Boolean> imageLoad;
    RecyclerView recyclerView;
    /**
     * Created in onCreate and shared by updateSponsors and onDestroy.
     */
    RequestQueue requestQueue;


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The sync item comes from the refresh_btn menu inflated in onCreateOptionsMenu.
            case R.id.action_sync:
                updateSponsors();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh_btn, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    final DbHelper dbHelper = new DbHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsors);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        requestQueue = Volley.newRequestQueue(this);

        setTitle("Sponsors");
        Utils.toastS(this,"Update Sponsors by sync button in toolbar");

        imageLoad = new ArrayList<>();


        recyclerView = (RecyclerView) findViewById(R.id.sponsors_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        ArrayList<SponsorsDetails> sponsorList =dbHelper.getSponsors();
        // With an empty cache no adapter is set, so the list stays blank until a sync succeeds.
        if (sponsorList.size()>0){
            RecyclerView.Adapter adapter = new SponsorsRecyclerAdapter(sponsorList, this);
            recyclerView.setAdapter(adapter);
        }

        // When offline only the cached sponsors are shown; the user can sync later from the
        // toolbar.
        if (Utils.isNetConnected(this))
            updateSponsors();

    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag keeps Volley from delivering a late response to a destroyed activity.
        requestQueue.cancelAll("tag");
        super.onDestroy();
    }

    private void updateSponsors(){
        String url = "https://festival-api.example/api/v1/sponsors";

        // Dropping any earlier request first stops two responses from both rewriting the table.
        requestQueue.cancelAll("tag");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a top-level JSON array; anything else jumps to the
                            // outer catch, shows the connection toast and leaves stored sponsors
                            // untouched.
                            JSONArray jsonArray = new JSONArray(response);
                            int numSponsors = jsonArray.length();
                            ArrayList<SponsorsDetails> sponsors = new ArrayList<SponsorsDetails>();
                            for (int i=0; i<numSponsors; i++){
                                // Each entry is parsed on its own, so a missing key drops only
                                // that sponsor; five entries with one lacking "logo" save four.
                                try{
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    sponsors.add(new SponsorsDetails(jsonObject.getString("_id")
                                            , jsonObject.getString("name"), jsonObject.getString("title"),
                                            jsonObject.getString("url"), jsonObject.getString("logo"), ""));
                                } catch (JSONException e){
                                    // Skip malformed sponsor entries
                                }

                            }
                            // Delete, recreate, then save, in that order; a response of [] or one
                            // whose entries were all skipped leaves the table empty.
                            dbHelper.deleteSponsors();
                            dbHelper.createSponsorsTable();
                            dbHelper.saveSponsors(sponsors);
                            // The list is re-read from the database rather than taken from the
                            // parsed sponsors, so the screen shows what was actually stored.
                            ArrayList<SponsorsDetails> sponsorList = dbHelper.getSponsors();
                            RecyclerView.Adapter adapter = new SponsorsRecyclerAdapter(sponsorList, SponsorsActivity.this);
                            recyclerView.setAdapter(adapter);
                            Utils.toastS(SponsorsActivity.this,"Sponsors synced");


                        } catch (JSONException e) {
                            Utils.toastS(SponsorsActivity.this, "Check your internet connection and try again!");
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network and HTTP failures land here; the current list and the stored sponsors
                // stay as they were.
                Utils.toastS(SponsorsActivity.this, "Check your internet connection and try again!");

            }
        });

        // The tag links this request to the cancelAll calls in updateSponsors and onDestroy.
        stringRequest.setTag("tag");
        requestQueue.add(stringRequest);

    }
}
