/*
 * Shows each sponsor in the given list as a card and fetches its logo over the network as the row
 * binds. The list is held by reference, so getItemCount follows whatever the list holds. One
 * Volley queue is made per adapter and serves every logo request.
 */
package dev.valdeno.ec2017.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

import dev.valdeno.ec2017.R;
import dev.valdeno.ec2017.Utility.SponsorsDetails;

import java.util.ArrayList;

/**
 * A card a sponsor: name, title and the logo fetched from its URL; a tap opens the sponsor's url.
 */
public class SponsorsRecyclerAdapter extends RecyclerView.Adapter<SponsorsRecyclerAdapter.SponsorViewHolder> {

    ArrayList<SponsorsDetails> sponsorList;
    Context context;
    RequestQueue requestQueue;

    public SponsorsRecyclerAdapter(ArrayList<SponsorsDetails> sponsorList, Context context) {
        this.sponsorList = sponsorList;
        this.context = context;
        // The queue is created once here rather than on each bind, so all logo requests share a
        // single queue and its cache.
        this.requestQueue = Volley.newRequestQueue(context);
    }

    @Override
    public SponsorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sponsor_card, parent, false);
        return new SponsorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SponsorViewHolder holder, int position) {
        final SponsorsDetails sponsor = sponsorList.get(position);
        holder.sponsorName.setText(sponsor.getName());
        holder.sponsorTitle.setText(sponsor.getTitle());
        // Clears the logo first, because a recycled holder would otherwise keep showing the
        // previous sponsor's logo until the new one arrives.
        holder.sponsorLogo.setImageDrawable(null);
        // getLogo is used as the image URL, and the response listener writes straight into this
        // holder's ImageView.
        requestQueue.add(new ImageRequest(sponsor.getLogo(), new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap response) {
                holder.sponsorLogo.setImageBitmap(response);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getUrl is parsed as the URI to view, using the sponsor captured at bind time.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sponsor.getUrl())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return sponsorList.size();
    }

    protected class SponsorViewHolder extends RecyclerView.ViewHolder {
        ImageView sponsorLogo;
        TextView sponsorName;
        TextView sponsorTitle;

        public SponsorViewHolder(View view) {
            super(view);
            sponsorLogo = (ImageView) view.findViewById(R.id.sponsor_logo);
            sponsorName = (TextView) view.findViewById(R.id.sponsor_name);
            sponsorTitle = (TextView) view.findViewById(R.id.sponsor_title);
        }
    }
}
