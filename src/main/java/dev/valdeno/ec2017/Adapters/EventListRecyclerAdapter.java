/*
 * Lists events as coloured cards that show name, fee, venue and start time, and opens the event's
 * detail screen on tap. onCreateViewHolder inflates the coloured event card and EventListHolder
 * caches its five views. onBindViewHolder reads the EventDetails at a position, turns the raw fee
 * into a display string and picks a background colour from the row's position. The event list and
 * context passed to the constructor are used directly by every bind and by getItemCount.
 */
package dev.valdeno.ec2017.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dev.valdeno.ec2017.DatabaseHandlers.EventDetails;
import dev.valdeno.ec2017.EventDescriptionDetails;
import dev.valdeno.ec2017.R;
import dev.valdeno.ec2017.Utility.ConstantUtils;

import java.util.ArrayList;

public class EventListRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

    ArrayList<EventDetails> eventNames;
    Context context;
    /**
     * Colour resource ids for card backgrounds. Binding cycles through them by position modulo 9,
     * so position 9 reuses the colour of position 0.
     */
    int[] cardBg = ConstantUtils.EVENT_CARD_COLORS;

    public EventListRecyclerAdapter(ArrayList<EventDetails> eventNames, Context context)
    {
        this.eventNames = eventNames;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.event_card_coloured,parent,false);
        return new EventListHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        if (holder instanceof EventListHolder)
        {
            ((EventListHolder) holder).eventNameTV.setText(eventNames.get(position).getEventName().toUpperCase());
            // The fee is read as stored and rewritten for display below.
            String fee = eventNames.get(position).getFee();
            // Only these five exact strings count as free. The comparisons are case-sensitive, so
            // "0", "NO", "No", "NA" and the empty string give "Free".
            if(fee.equals("0") || fee.equals("NO") || fee.equals("No") || fee.equals("NA") || fee.equals(""))
            {
                fee = "Free";
            }

            else
            {
                // Any other value is shown with a rupee prefix, e.g. "250" becomes "Fee:Rs. 250".
                fee = "Fee:"+"Rs. "+fee;
            }

            ((EventListHolder) holder).eventFeeTV.setText(fee);
            ((EventListHolder) holder).eventVenueTV.setText(eventNames.get(position).getVenue());
            ((EventListHolder) holder).eventTimeTV.setText(eventNames.get(position).getStartTime());
            ((EventListHolder) holder).cardView.setCardBackgroundColor(context.getResources().getColor(cardBg[position % 9]));
            ((EventListHolder) holder).cardView.setOnClickListener(new View.OnClickListener() {
                // The listener captures the position it was bound with and reads that list entry
                // when tapped.
                @Override
                public void onClick(View v)
                {
                    Intent i = new Intent(context,EventDescriptionDetails.class);
                    // The detail screen receives both the event id and the event name as extras.
                    i.putExtra("eventId",eventNames.get(position).getEventId());
                    i.putExtra("eventName",eventNames.get(position).getEventName());
                    context.startActivity(i);
                }
            });
        }
    }

    @Override
    public int getItemCount()
    {
        return eventNames.size();
    }

    protected class EventListHolder extends RecyclerView.ViewHolder
    {
        TextView eventNameTV;
        TextView eventFeeTV;
        TextView eventVenueTV;
        TextView eventTimeTV;
        CardView cardView;

        public EventListHolder(View view)
        {
            super(view);

            // All five views come from the event_card_colored layout inflated in
            // onCreateViewHolder.
            cardView = (CardView) view.findViewById(R.id.event_card_colored);
            eventNameTV = (TextView) view.findViewById(R.id.event_card_colored_name);
            eventFeeTV = (TextView) view.findViewById(R.id.event_card_colored_fee);
            eventVenueTV = (TextView) view.findViewById(R.id.event_card_colored_venue);
            eventTimeTV = (TextView) view.findViewById(R.id.event_card_colored_time);
        }
    }
}
