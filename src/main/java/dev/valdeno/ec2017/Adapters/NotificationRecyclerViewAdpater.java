/*
 * Shows each notification as a card with heading, content, time and day. Because the adapter is
 * typed to its own NotificationViewHolder, onBindViewHolder gets that holder directly and needs no
 * type check or casts. onCreateViewHolder inflates the notification card with the stored context.
 * The holder finds its four text views once. Each bind copies the four matching fields of the
 * NotificationContent at that position into them.
 */
package dev.valdeno.ec2017.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import dev.valdeno.ec2017.R;
import dev.valdeno.ec2017.Utility.NotificationContent;

import java.util.ArrayList;

public class NotificationRecyclerViewAdpater extends RecyclerView.Adapter<NotificationRecyclerViewAdpater.NotificationViewHolder> {

    ArrayList<NotificationContent> notificationList;
    Context context;

    public NotificationRecyclerViewAdpater(ArrayList<NotificationContent> notificationList, Context context)
    {
        this.notificationList = notificationList;
        this.context = context;
    }

    @Override
    public NotificationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.notification_card_layout,parent,false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotificationViewHolder holder, int position) {
        // Each text view is set on every bind, so a recycled card shows only the current
        // notification's fields.
        holder.notificationTime.setText(notificationList.get(position).getNotificationTime());
        holder.notificationHeading.setText(notificationList.get(position).getNotificationHeading());
        holder.notificationContent.setText(notificationList.get(position).getNotificationContent());
        holder.notificationDay.setText(notificationList.get(position).getNotificationDay());
    }

    @Override
    public int getItemCount() {
        // The count follows the list it was given. The adapter only shows new entries after the
        // list changes and the RecyclerView is told to refresh.
        return notificationList.size();
    }

    protected class NotificationViewHolder extends RecyclerView.ViewHolder
    {
        TextView notificationHeading;
        TextView notificationContent;
        TextView notificationTime;
        TextView notificationDay;

        public NotificationViewHolder(View view)
        {
            super(view);

            // The day field uses the noti_card_day id, while the other three fields use ids that
            // start with notification_card.
            notificationHeading = (TextView) view.findViewById(R.id.notification_card_heading);
            notificationContent = (TextView) view.findViewById(R.id.notification_card_content);
            notificationTime = (TextView) view.findViewById(R.id.notification_card_time);
            notificationDay = (TextView) view.findViewById(R.id.noti_card_day);

        }
    }
}
