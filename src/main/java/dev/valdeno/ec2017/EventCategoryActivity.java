/*
 * Lists event categories in a two-column staggered grid, read from the local DbHelper database.
 * The toolbar's sync item downloads the event list with Volley and writes each event through
 * dbHelper.updateEvents. It then re-reads the categories and rebuilds the grid. The other toolbar
 * item opens NotificationActivity. When SharedPrefUtil has no option info stored, three tap-target
 * tutorials run in a chain: showTargets leads to showTarget1, which leads to showTarget2, which
 * stores the flag so the tour does not start again. Back closes the spring menu first if it is
 * open, and only otherwise leaves the screen.
 */
package dev.valdeno.ec2017;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.tiancaicc.springfloatingactionmenu.SpringFloatingActionMenu;

import dev.valdeno.ec2017.Adapters.EventCategoriesStaggeredAdapter;
import dev.valdeno.ec2017.DatabaseHandlers.DbHelper;
import dev.valdeno.ec2017.Utility.SharedPrefUtil;
import dev.valdeno.ec2017.Utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This displays all the event categories.
 */

public class EventCategoryActivity extends AppCompatActivity {

    /**
     * Created with the activity as context during field initialisation, before onCreate runs.
     * onCreate and the response listener in updateList share this one instance.
     */
    final DbHelper dbHelper = new DbHelper(this);
    RecyclerView recyclerView;
    ArrayList<String> categoryList;
    StaggeredGridLayoutManager staggeredGridLayoutManager;
    SpringFloatingActionMenu springFloatingActionMenu;
    SharedPrefUtil sharedPrefUtil;
    RequestQueue requestQueue;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.categories_action, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.categories_sync:
                // A sync is attempted only when a network connection is present. Otherwise a toast
                // asks the user to connect, and the item still counts as handled.
                if (Utils.isNetConnected(this)) {
                    updateList();
                } else Utils.toastS(this,"Connect to internet and try again!");
                return true;
            case R.id.categories_notification:
                Intent i = new Intent(this, NotificationActivity.class);
                startActivity(i);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_category);

        sharedPrefUtil = new SharedPrefUtil(this);
        // A null result starts the tutorial chain. showTarget2 calls setOptionShown at its end,
        // which is the only place in this class that records it.
        if(sharedPrefUtil.getOptionInfo()==null) {
            showTargets();
        }
        Utils.toastS(this,"Update data using sync option in toolbar");
        // Categories are read from the database at creation, and again after each sync.
        categoryList = dbHelper.retriveCategory();
        setTitle("Culmyca 2017");
        Toolbar toolbarTop = (Toolbar) findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbarTop);
        setRecyclerView();
        // Kept in a field because onBackPressed checks whether this menu is open.
        springFloatingActionMenu = Utils.showSpringButton(this);
    }

    private void setRecyclerView()
    {
        recyclerView = (RecyclerView)findViewById(R.id.category_activity_recycler_view);
        // Two columns laid out vertically, where items in a column may differ in height.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        // A new adapter is built on each call, so calling this again after a sync swaps in the
        // refreshed categoryList.
        recyclerView.setAdapter(new EventCategoriesStaggeredAdapter(categoryList,this));
    }

    @Override
    public void onBackPressed() {
        if(springFloatingActionMenu.isMenuOpen())
            springFloatingActionMenu.hideMenu();
        else
            super.onBackPressed();
    }

    /**
     * Fetches the full event list and passes each entry to dbHelper.updateEvents; one
     * RequestQueue, made on the first call, serves every later one.
     */
    private void updateList()
    {
        String url = "https://fest-api.example/api/v1/eventlist";
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(this);

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Syncing Event Data");
        // Shown while the request runs and non-cancelable, so every path below must cancel it: the
        // success path, the parse failure and the network error.
        progressDialog.setCancelable(false);
        progressDialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The body must parse as a JSON array. If it does not, the outer catch cancels
                    // the dialog and shows the connection-failure toast without touching the
                    // database.
                    JSONArray jsonArray = new JSONArray(response);
                    int numEvents = jsonArray.length();
                    for (int i = 0; i < numEvents; i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Default used when an entry has no readable "type" string, so such
                            // events are still stored as Individual.
                            String type = "Individual";
                            try {
                                type = jsonObject.getString("type");
                            } catch (JSONException e) {

                            }
                            // Category is upper-cased before storing, so "tech" and "Tech" are
                            // both written as "TECH". If any other field read here is missing,
                            // getString throws and the inner catch skips just this entry, while
                            // the loop goes on with the next one.
                            dbHelper.updateEvents(jsonObject.getString("eventName"), jsonObject.getString("category").toUpperCase(), jsonObject.getString("description"), jsonObject.getString("rules"), jsonObject.getString("venue"), jsonObject.getString("fee"), jsonObject.getString("startTime"), jsonObject.getString("endTime"), type);
                            Log.d("update","asd");
                        } catch (JSONException e) {

                        }
                    }
                    // Reached only after every entry has been tried. It dismisses the dialog,
                    // reloads categories from the database and rebuilds the grid so that new
                    // categories appear.
                    progressDialog.cancel();
                    categoryList = dbHelper.retriveCategory();
                    setRecyclerView();

                    Utils.toastS(EventCategoryActivity.this,"Data Updated");

                } catch (JSONException e) {
                    progressDialog.cancel();

                    Utils.toastS(EventCategoryActivity.this,"Check your internet connection and try again!");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                progressDialog.cancel();

                Utils.toastS(EventCategoryActivity.this,"Check your internet connection and try again!");

            }
        });
        // The request runs in the background and Volley calls the listeners above later on the
        // main thread, so updateList returns while the dialog is still showing.
        requestQueue.add(stringRequest);
    }

    public void showTargets() {
        // The spotlight targets the spring menu button. Stepping past it and cancelling it both
        // call showTarget1, so the tour continues either way.
        TapTargetSequence tapTargetSequence = new TapTargetSequence(this)
                .targets(TapTarget.forView(findViewById(R.id.spr_fab), "Menu", "Find your tickets and event location here.\nBored? Pfft.. Move it around to play")
                        .cancelable(true)
                        .icon(getResources().getDrawable(R.mipmap.ic_menu)))
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceFinish() {
                    }

                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                        showTarget1();
                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {
                        showTarget1();
                    }
                });
        tapTargetSequence.start();
    }

    public void showTarget1()
    {
        // Second tour step, on the notifications item. Either outcome continues to showTarget2.
        TapTargetSequence tapTargetSequence = new TapTargetSequence(this)
                .targets(TapTarget.forView(findViewById(R.id.opn), "Notifications", "Here you can view all the latest updates")
                        .cancelable(true))
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceFinish() {
                    }

                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                        showTarget2();
                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {
                        showTarget2();
                    }
                });

        tapTargetSequence.start();
    }

    public void showTarget2()
    {
        // Final step, on the sync item. Whether it is tapped or cancelled, it records
        // setOptionShown, the flag that onCreate checks before starting the tour.
        TapTargetSequence tapTargetSequence = new TapTargetSequence(this)
                .targets(TapTarget.forView(findViewById(R.id.ops), "Sync Button", "Use this to refresh event data")
                        .cancelable(true))
                .listener(new TapTargetSequence.Listener() {
                    @Override
                    public void onSequenceFinish() {
                    }

                    @Override
                    public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                        sharedPrefUtil.setOptionShown();
                    }

                    @Override
                    public void onSequenceCanceled(TapTarget lastTarget) {
                        sharedPrefUtil.setOptionShown();
                    }
                });
        tapTargetSequence.start();
    }

}
