/*
 * Shows each category string from a list as a tappable card in a RecyclerView. onCreateViewHolder
 * inflates the category card layout and wraps it in StaggeredViewHolder, which finds its views
 * once. onBindViewHolder then fills the label and image for a position and sets a tap that opens
 * EventListActivity for that category. The list is kept by reference, so getItemCount follows its
 * current size.
 */
package dev.valdeno.ec2017.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dev.valdeno.ec2017.EventListActivity;
import dev.valdeno.ec2017.R;
import dev.valdeno.ec2017.Utility.Utils;

import java.util.ArrayList;

public class EventCategoriesStaggeredAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    ArrayList<String> categoryList;
    Context context;


    public EventCategoriesStaggeredAdapter (ArrayList<String> categoryList, Context context)
    {
        this.categoryList = categoryList;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.category_card, parent, false);
        return new StaggeredViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Holders made by onCreateViewHolder are always StaggeredViewHolder, so this check only
        // guards the casts below.
        if (holder instanceof StaggeredViewHolder) {

            // The label drops double quotes and the exact words "publicity" and "PUBLICITY", so
            // "\"Music publicity\"" shows as "Music ". The image lookup and the tap extra still
            // use the raw string.
            String catName = categoryList.get(position).replaceAll("\"", "").replaceAll("publicity", "").replaceAll("PUBLICITY", "");
            ((StaggeredViewHolder) holder).categName.setText(catName);
            ((StaggeredViewHolder) holder).categImage.setImageResource(Utils.catToFileName(categoryList.get(position)));
            ((StaggeredViewHolder) holder).categCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, EventListActivity.class);
                    // The extra carries the raw category string, not the cleaned label.
                    i.putExtra("categoryName",categoryList.get(position));
                    context.startActivity(i);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    protected class StaggeredViewHolder extends RecyclerView.ViewHolder
    {
        CardView categCard;
        ImageView categImage;
        TextView categName;


        public StaggeredViewHolder(View view)
        {
            super(view);
            // The card, image and name views are found once here, so each bind only sets values on
            // them.
            categCard = (CardView) view.findViewById(R.id.category_card_view);
            categImage = (ImageView) view.findViewById(R.id.event_category_photo);
            categName = (TextView) view.findViewById(R.id.event_category_name);
        }
    }
}
