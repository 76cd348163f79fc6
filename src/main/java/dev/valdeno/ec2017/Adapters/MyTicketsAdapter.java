/*
 * Renders the user's tickets as rows, each with the event name, start and end time, fee, a paid or
 * unpaid icon, an optional expired image and a QR code. onCreateViewHolder inflates the ticket
 * layout and TicketHolder caches its views. onBindViewHolder reads one TicketDetails per position,
 * sets every view again so a recycled row keeps nothing from its last ticket, and builds the QR
 * bitmap fresh on each bind. The list is held by reference and gives the item count.
 */
package dev.valdeno.ec2017.Adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import dev.valdeno.ec2017.R;
import dev.valdeno.ec2017.Utility.TicketDetails;

import java.util.ArrayList;

import net.glxn.qrgen.android.QRCode;

public class MyTicketsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<TicketDetails> qrCodeList;
    Context context;

    public MyTicketsAdapter(ArrayList<TicketDetails> qrCodeList, Context context)
    {
        this.qrCodeList = qrCodeList;
        this.context = context;
    }

    /**
     * Unlike the other adapters, this one inflates with the parent's context rather than the
     * stored one.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ticket_qr_layout,parent,false);
        return new TicketHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Holders from onCreateViewHolder are always TicketHolder, so this check only protects the
        // casts.
        if (holder instanceof TicketHolder)
        {
            ((TicketHolder) holder).eventName.setText(qrCodeList.get(position).getEventName());
            ((TicketHolder) holder).startTime.setText("From: "+qrCodeList.get(position).getStartTime());
            ((TicketHolder) holder).endTime.setText("To: "+qrCodeList.get(position).getEndTime());
            ((TicketHolder) holder).feeTV.setText("Fee: "+qrCodeList.get(position).getFee());

            // Only the exact string "1" shows the expired image; any other value hides it, as a
            // recycled row may have shown it.
            if (qrCodeList.get(position).getArrived().equals("1"))
                ((TicketHolder) holder).expireImage.setVisibility(View.VISIBLE);
            else
                ((TicketHolder) holder).expireImage.setVisibility(View.GONE);

            // Only the exact string "1" shows the paid image; any other value shows the unpaid one.
            if (qrCodeList.get(position).getPaid().equals("1"))
                ((TicketHolder) holder).status.setImageResource(R.mipmap.ic_paid);
            else
                ((TicketHolder) holder).status.setImageResource(R.mipmap.ic_unpaid);

            // Encodes the ticket's QR string into a 156 by 156 bitmap. The bitmap is rebuilt on
            // every bind, including when a recycled row shows the same ticket again.
            Bitmap bitmap = QRCode.from(qrCodeList.get(position).getQrCode()).withSize(156, 156).bitmap();
            // Crops an 18 pixel margin from each side: 18 + 120 + 18 = 156. What is kept is the
            // central 120 by 120 area, from pixel 18 to pixel 138 on each axis.
            bitmap = Bitmap.createBitmap(bitmap,18,18,120,120);
            ((TicketHolder) holder).qrCode.setImageBitmap(bitmap);
            ((TicketHolder) holder).eventName.setText(qrCodeList.get(position).getEventName());

        }
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so an empty list shows no rows.
        return qrCodeList.size();
    }

    protected class TicketHolder extends RecyclerView.ViewHolder
    {
        ImageView qrCode;
        TextView eventName;
        TextView startTime;
        TextView endTime;
        ImageView status;
        ImageView expireImage;
        TextView feeTV;

        public TicketHolder(View itemView)
        {
            super(itemView);

            // The views are looked up in ticket_qr_layout, the layout inflated in
            // onCreateViewHolder.
            qrCode = (ImageView) itemView.findViewById(R.id.ticket_qrcode);
            eventName = (TextView) itemView.findViewById(R.id.ticket_event_name);
            startTime = (TextView) itemView.findViewById(R.id.ticket_start_time);
            endTime = (TextView) itemView.findViewById(R.id.ticket_end_time);
            status = (ImageView) itemView.findViewById(R.id.payment_status_check);
            expireImage = (ImageView) itemView.findViewById(R.id.expired_image);
            feeTV = (TextView) itemView.findViewById(R.id.ticket_fee);
        }
    }
}
