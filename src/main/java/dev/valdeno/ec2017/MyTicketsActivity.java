/*
 * Lists the tickets stored on the device and refreshes them from the ticket server for the phone
 * number held in SharedPrefUtil. Stored tickets show at once. A sync fetches the JSON list,
 * replaces every stored ticket with it and rebuilds the list, and a first visit asks for the
 * number before any sync. All requests carry the same tag, so starting a new sync or leaving the
 * screen cancels the one in flight.
 */
package dev.valdeno.ec2017;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import dev.valdeno.ec2017.Adapters.MyTicketsAdapter;
import dev.valdeno.ec2017.DatabaseHandlers.DbHelper;
import dev.valdeno.ec2017.Utility.SharedPrefUtil;
import dev.valdeno.ec2017.Utility.TicketDetails;
import dev.valdeno.ec2017.Utility.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tickets bought with the saved phone number, with their QR codes.
 */
public class MyTicketsActivity extends AppCompatActivity {

    /**
     * The helper only keeps the context until the first query opens the database.
     */
    final DbHelper dbHelper = new DbHelper(this);
    SharedPrefUtil sharedPrefUtil;
    RecyclerView recyclerView;
    RequestQueue requestQueue;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh_btn, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The sync button reruns the same request as opening the screen. It also runs offline, and
        // then ends in the error toast.
        if (item.getItemId() == R.id.action_sync) {
            updateTickets();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tickets);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("My Tickets");

        requestQueue = Volley.newRequestQueue(this);
        sharedPrefUtil = new SharedPrefUtil(this);
        recyclerView = (RecyclerView) findViewById(R.id.tickets_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Shows what is already stored before any network call, so the list is filled even
        // offline.
        showTickets();

        // The number is asked once; later opens sync only when connected, as the sponsors do.
        if (sharedPrefUtil.getNumber() == null)
            askNumber();
        else if (Utils.isNetConnected(this))
            updateTickets();
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag stops a pending response from touching the views and the database
        // after the screen is gone.
        requestQueue.cancelAll("tag");
        super.onDestroy();
    }

    private void showTickets() {
        // Builds a fresh adapter over a fresh read each time, so the list shows exactly what the
        // table holds now.
        recyclerView.setAdapter(new MyTicketsAdapter(dbHelper.getTickets(), this));
    }

    /**
     * Asks until a number is given; an empty one is refused.
     */
    private void askNumber() {
        final EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        new AlertDialog.Builder(this)
                .setTitle("Enter your phone number")
                .setView(input)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String number = input.getText().toString().trim();
                        if (number.isEmpty()) {
                            Utils.toastS(MyTicketsActivity.this, "Enter your phone number");
                            // The tapped dialog closes on its own, so an empty entry opens a new
                            // one after the toast.
                            askNumber();
                        } else {
                            sharedPrefUtil.saveNumber(number);
                            updateTickets();
                        }
                    }
                })
                .show();
    }

    private void updateTickets() {
        // The number is appended to the path as typed: trimmed, but not encoded.
        String url = "https://fest-api.example/api/v1/tickets/" + sharedPrefUtil.getNumber();

        // Only the latest sync may answer, so an earlier one still pending is dropped.
        requestQueue.cancelAll("tag");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The body must be a JSON array. Anything else lands in the outer
                            // catch and shows the connection toast.
                            JSONArray jsonArray = new JSONArray(response);
                            ArrayList<TicketDetails> tickets = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                try {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    // Every key must be present, or the whole entry is skipped.
                                    // getString turns numbers and booleans into their text.
                                    tickets.add(new TicketDetails(jsonObject.getString("code"), jsonObject.getString("eventName"),
                                            jsonObject.getString("paid"), jsonObject.getString("startTime"),
                                            jsonObject.getString("endTime"), jsonObject.getString("arrived"), jsonObject.getString("fee")));
                                } catch (JSONException e) {
                                    // Skip malformed ticket entries
                                }
                            }
                            // Replaces all stored tickets, even when the server returns an empty
                            // array or every entry was skipped.
                            dbHelper.saveTickets(tickets);
                            showTickets();
                            Utils.toastS(MyTicketsActivity.this, "Tickets synced");
                        } catch (JSONException e) {
                            Utils.toastS(MyTicketsActivity.this, "Check your internet connection and try again!");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stored tickets are left as they were when a request fails.
                Utils.toastS(MyTicketsActivity.this, "Check your internet connection and try again!");
            }
        });

        stringRequest.setTag("tag");
        requestQueue.add(stringRequest);
    }
}
