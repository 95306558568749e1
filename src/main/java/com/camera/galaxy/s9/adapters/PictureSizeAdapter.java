/*
 * Shows a list of picture or video sizes as radio rows and stores the chosen width and height in
 * SharedPreferencesManager under one of four key pairs picked by type. The stored preferences
 * decide the checked state: each bind reads the stored pair and checks the row whose size matches
 * it exactly. A row click writes that row's size and then rebinds every row with
 * notifyDataSetChanged, so the check moves to the clicked row.
 */
package com.camera.galaxy.s9.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.camera.galaxy.s9.PictureSize;
import com.camera.galaxy.s9.R;
import com.camera.galaxy.s9.utils.SharedPreferencesManager;

import java.util.ArrayList;

public class PictureSizeAdapter extends RecyclerView.Adapter<PictureSizeAdapter.RecyclerViewHolder> {
    public static final String TAG = "PictureSizeAdapter";
    /**
     * The constructor replaces this empty list with the caller's list, which is kept by reference,
     * not copied, so caller changes show once a notify call runs.
     */
    private ArrayList<PictureSize> data = new ArrayList<>();
    private Context context;
    /**
     * Selects the key pair: 1 behind, 2 behind video, 3 front, 4 front video; any other value
     * leaves width and height at 0 on bind and makes clicks store nothing.
     */
    private int type;

    public PictureSizeAdapter(Context context, ArrayList<PictureSize> sizes, int type) {
        this.context = context;
        this.data = sizes;
        this.type = type;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new RecyclerViewHolder(layoutInflater.inflate(R.layout.item_picture_size, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
        final PictureSize item = data.get(position);
        // Zero stays when type matches no case, and the getters also return zero when nothing is
        // stored, so no row is checked then unless a row is 0 x 0.
        int width = 0, height = 0;
        switch (type) {
            case 1:
                width = SharedPreferencesManager.getWidthBehind(context);
                height = SharedPreferencesManager.getHeightBehind(context);
                break;
            case 2:
                width = SharedPreferencesManager.getWidthBehindVideo(context);
                height = SharedPreferencesManager.getHeightBehindVideo(context);
                break;
            case 3:
                width = SharedPreferencesManager.getWidthFront(context);
                height = SharedPreferencesManager.getHeightFront(context);

                break;
            case 4:
                width = SharedPreferencesManager.getWidthFrontVideo(context);
                height = SharedPreferencesManager.getHeightFrontVideo(context);
                break;
        }
        // Both width and height must match; if two rows share the stored size, both end up
        // checked.
        if (item.getWidth() == width && item.getHeight() == height) {
            item.setSelected(true);
        } else {
            item.setSelected(false);
        }
        if (item.isSelected()) {
            holder.rbSize.setChecked(true);
        } else {
            holder.rbSize.setChecked(false);
        }

        // The radio cannot toggle itself, so its state comes only from the stored size compared
        // above.
        holder.rbSize.setClickable(false);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flags cleared here are set again from the stored size when the rows rebind,
                // so they never decide the check on their own.
                for (PictureSize i : data) {
                    i.setSelected(false);
                }
                switch (type) {
                    case 1:
                        SharedPreferencesManager.setWidthBehind(context, item.getWidth());
                        SharedPreferencesManager.setHeightBehind(context, item.getHeight());
                        break;
                    case 2:
                        SharedPreferencesManager.setWidthBehindVideo(context, item.getWidth());
                        SharedPreferencesManager.setHeightBehindVideo(context, item.getHeight());
                        break;
                    case 3:
                        SharedPreferencesManager.setWidthFront(context, item.getWidth());
                        SharedPreferencesManager.setHeightFront(context, item.getHeight());
                        break;
                    case 4:
                        SharedPreferencesManager.setWidthFrontVideo(context, item.getWidth());
                        SharedPreferencesManager.setHeightFrontVideo(context, item.getHeight());
                        break;
                }
                // Rebinding every row rereads the preferences; apply updates the in-memory values
                // at once, so the new size is already seen there.
                notifyDataSetChanged();
            }
        });
        // Label is the item's type text followed by the size, e.g. " (1920 x 1080)".
        holder.tvSize.setText(item.getType() + " (" + item.getWidth() + " x " + item.getHeight() + ")");

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Caches the label and radio button from item_picture_size so each bind does not look them up
     * again.
     */
    public class RecyclerViewHolder extends RecyclerView.ViewHolder {

        TextView tvSize;
        RadioButton rbSize;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            tvSize = itemView.findViewById(R.id.tv_size);
            rbSize = itemView.findViewById(R.id.rb_size);
        }
    }
}
