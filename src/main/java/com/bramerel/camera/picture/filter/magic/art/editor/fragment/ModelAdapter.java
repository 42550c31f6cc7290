/*
 * Shows a strip of frame thumbnails from a FrameSpec array. Each row binds the thumbnail of the
 * frame at its position, and a tap on a row hands that frame's FrameSpec to the callback.
 */
package com.bramerel.camera.picture.filter.magic.art.editor.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bramerel.camera.picture.filter.magic.art.editor.R;
import com.bramerel.camera.picture.filter.magic.art.editor.activity.FunctionResultCallback;
import com.bramerel.camera.picture.filter.magic.art.editor.model.FrameSpec;

/**
 * The frame strip: one thumbnail per frame; a tap hands that frame to the callback.
 */
public class ModelAdapter extends RecyclerView.Adapter<ModelAdapter.ThumbHolder> {
    private final Context context;
    /**
     * Kept as passed. Positions index straight into it, so the count, the thumbnails and the
     * tapped frame all come from this one array.
     */
    private final FrameSpec[] frames;
    private final FunctionResultCallback<FrameSpec> callback;

    public ModelAdapter(Context context, FrameSpec[] frames, FunctionResultCallback<FrameSpec> callback) {
        this.context = context;
        this.frames = frames;
        this.callback = callback;
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(LayoutInflater.from(context).inflate(R.layout.model_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        // Only the thumbnail is set here; the full frame drawable and face geometry reach the
        // screen through the callback.
        holder.thumb.setImageResource(frames[position].thumbResId);
    }

    @Override
    public int getItemCount() {
        return frames.length;
    }

    final class ThumbHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView thumb;

        ThumbHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.model_thumb);
            // The holder listens on the whole row, so a tap anywhere on the item counts, not just
            // on the image.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Looks the frame up by the holder's current adapter position, not by the position it
            // was bound at.
            callback.onReturnResult(frames[getAdapterPosition()]);
        }
    }
}
