/*
 * Turns a list of Ringtone objects into cards inflated from card_type3. Each bind sets the title,
 * image, play state, offline and download controls and description button from that item's fields.
 * Each ViewHolder looks up its child views once and sends every click on its buttons or play card
 * to one ItemClickCallback, passing the adapter position and the clicked view, so the receiver
 * tells actions apart by view id. The adapter keeps the list reference it is given, not a copy.
 * setItemClickCallback must run before the first click.
 */
package com.torvarex.free.drum.music.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.torvarex.free.drum.music.R;
import com.torvarex.free.drum.music.config.MyConfig;
import com.torvarex.free.drum.music.model.Ringtone;

import java.util.ArrayList;
import java.util.List;

public class RingtonesRecyclerViewAdapter extends RecyclerView.Adapter<RingtonesRecyclerViewAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<Ringtone> ringtones;
    /**
     * Scratch reference to the item being bound. It is overwritten on every onBindViewHolder call
     * and means nothing outside that method.
     */
    private Ringtone currentRingtone;
    private Context context;
    /**
     * Stays null until setItemClickCallback is called. onClick calls it directly.
     */
    private ItemClickCallback itemClickCallback;

    /**
     * position is the adapter position at click time, and v is the exact button or card that was
     * tapped.
     */
    public interface ItemClickCallback {
        void onItemClick(int position, View v);
    }

    /**
     * The context builds the inflater and is kept for Glide loads, colors and strings during
     * binding.
     */
    public RingtonesRecyclerViewAdapter(ArrayList<Ringtone> objects, Context context) {
        ringtones = objects;
        inflater = LayoutInflater.from(context);
        this.context = context;

    }

    /**
     * Every position returns TYPE_ROW_CARD (2), so onCreateViewHolder always receives that type
     * and all rows share one layout and one recycle pool.
     */
    @Override
    public int getItemViewType(int position) {
        return MyConfig.TYPE_ROW_CARD;
    }

    @Override
    public int getItemCount() {
        return ringtones.size();
    }

    @Override
    public RingtonesRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself. parent is passed
        // only so the card gets correct layout params.
        View view = inflater.inflate(R.layout.card_type3, parent, false);
        return new RingtonesRecyclerViewAdapter.ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        currentRingtone = ringtones.get(position);
        holder.titleText.setText(currentRingtone.getTitle());

        // An image is loaded only when the string is neither null nor empty. thumbnail(0.2f) first
        // shows a copy at 20% of the full size, and the default drawable covers both loading and
        // failure.
        if (currentRingtone.getImage() != null && !currentRingtone.getImage().equals("")) {
            holder.ringtoneImage.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(currentRingtone.getImage()).asBitmap().thumbnail(0.2f).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.default_ringtone_img)
                    .placeholder(R.drawable.default_ringtone_img)
                    .into(holder.ringtoneImage);
        } else {
            // The default image is loaded explicitly so a recycled holder does not keep the bitmap
            // of the row it showed before.
            Glide.with(context).load(R.drawable.default_ringtone_img).asBitmap().into(holder.ringtoneImage);
        }

        // Both branches set visibility, because a recycled card may still carry the previous
        // item's state. The same holds for every block below.
        if (currentRingtone.isShowOption())
            holder.settingsContainer.setVisibility(View.VISIBLE);
        else
            holder.settingsContainer.setVisibility(View.GONE);

        // A playing item gets the selected card background and a stop icon. Any other item gets
        // the normal background and a play icon.
        if (currentRingtone.isPlaying()) {
            holder.playCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.ringtone_card_view_selected_bg));
            holder.playButton.setImageResource(R.drawable.ic_stop_black_24dp);
        } else {
            holder.playCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.ringtone_card_view_bg));
            holder.playButton.setImageResource(R.drawable.ic_play_circle_filled_black_24dp);
        }

        // Three button states: a stored item shows delete only; an item with no file and a nonzero
        // donwloadId shows cancel only; an item with no file and id 0 shows download only.
        // Example: exist false and donwloadId 42 give cancel visible, with download and delete
        // gone. Stored items also add the localized offline word in parentheses after the tag.
        if (currentRingtone.isExist()) {
            holder.offlineText.setText(currentRingtone.getTag() + " ( " + context.getString(R.string.offline) + " )");
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.downloadButton.setVisibility(View.GONE);
            holder.cancelButton.setVisibility(View.GONE);
        } else {
            holder.offlineText.setText(currentRingtone.getTag());
            holder.deleteButton.setVisibility(View.GONE);
            // Zero means no download has been recorded for this item.
            if (currentRingtone.getDonwloadId() != 0) {
                holder.downloadButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.VISIBLE);
            } else {
                holder.downloadButton.setVisibility(View.VISIBLE);
                holder.cancelButton.setVisibility(View.GONE);
            }
        }

        // Null and empty descriptions both hide the button.
        if (currentRingtone.getDescription() == null || currentRingtone.getDescription().equals("")) {
            holder.descriptionButton.setVisibility(View.GONE);
        } else {
            holder.descriptionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the card's child views and acts as the click listener for its buttons and play card.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private View itemView;
        private LinearLayout alarmContainer;
        private LinearLayout notificationContainer;
        private LinearLayout ringtoneContainer;
        private View alarmView;
        private View notificationView;
        private View ringtoneView;
        private LinearLayout settingsContainer;
        private CardView playCard;
        private ImageView ringtoneImage;

        private ImageButton playButton;
        private ImageButton descriptionButton;
        private ImageButton shareButton;

        private ImageButton alarmButton;
        private ImageButton ringtoneButton;
        private ImageButton notificationButton;

        private ImageButton downloadButton;
        private ImageButton settingsButton;
        private ImageButton cancelButton;
        private ImageButton deleteButton;

        private TextView titleText;

        private TextView offlineText;

        /**
         * The view type from onCreateViewHolder is not used.
         */
        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.itemView = itemView;

            // All lookups run once per holder, not per bind, which keeps binding to setters only.
            alarmContainer = (LinearLayout) itemView.findViewById(R.id.containerAlarm);
            notificationContainer = (LinearLayout) itemView.findViewById(R.id.containerNotification);
            ringtoneContainer = (LinearLayout) itemView.findViewById(R.id.containerRingtone);

            alarmView = itemView.findViewById(R.id.viewAlarm);
            notificationView = itemView.findViewById(R.id.viewNotification);
            ringtoneView = itemView.findViewById(R.id.viewRingtone);

            settingsContainer = (LinearLayout) itemView.findViewById(R.id.containerSettings);

            playCard = (CardView) itemView.findViewById(R.id.containerPiste);
            ringtoneImage = (ImageView) itemView.findViewById(R.id.ivRingtone);

            playButton = (ImageButton) itemView.findViewById(R.id.ibPlay);
            descriptionButton = (ImageButton) itemView.findViewById(R.id.ibDescription);
            shareButton = (ImageButton) itemView.findViewById(R.id.ibShare);

            alarmButton = (ImageButton) itemView.findViewById(R.id.ibAlarm);
            ringtoneButton = (ImageButton) itemView.findViewById(R.id.ibRingtone);
            notificationButton = (ImageButton) itemView.findViewById(R.id.ibNotification);

            downloadButton = (ImageButton) itemView.findViewById(R.id.ibDownload);
            settingsButton = (ImageButton) itemView.findViewById(R.id.ibSettings);
            cancelButton = (ImageButton) itemView.findViewById(R.id.ibCancel);
            deleteButton = (ImageButton) itemView.findViewById(R.id.ibDelete);

            titleText = (TextView) itemView.findViewById(R.id.tvTitle);

            offlineText = (TextView) itemView.findViewById(R.id.tvOffline);

            // One listener serves all of these buttons and the play card. The alarm, notification
            // and ringtone containers and marker views get no listener here.
            descriptionButton.setOnClickListener(this);
            ringtoneButton.setOnClickListener(this);
            notificationButton.setOnClickListener(this);
            alarmButton.setOnClickListener(this);
            shareButton.setOnClickListener(this);
            settingsButton.setOnClickListener(this);

            downloadButton.setOnClickListener(this);
            cancelButton.setOnClickListener(this);
            deleteButton.setOnClickListener(this);

            playButton.setOnClickListener(this);
            playCard.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the item was removed
            // before layout ran, and that value is passed on unchanged.
            itemClickCallback.onItemClick(getAdapterPosition(), v);
        }
    }


    /**
     * Replaces any earlier callback. All holders read this field at click time, so the change
     * applies to existing cards too.
     */
    public void setItemClickCallback(final ItemClickCallback itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

}
