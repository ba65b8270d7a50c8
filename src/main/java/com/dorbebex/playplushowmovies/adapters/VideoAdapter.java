/*
 * Lists a movie's trailers as plain text rows, labelled by 1-based position ("Trailer 1", "Trailer
 * 2", ...), and passes the tapped row's id to the OnOpenTrailer callback given at construction.
 * setVideos swaps in the caller's list itself and redraws every row; until then the list is empty,
 * so no rows show.
 */
package com.dorbebex.playplushowmovies.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnOpenTrailer {
        void onOpenTrailer(String movie);
    }

    private final Context context;
    private final OnOpenTrailer onOpenTrailer;
    // YouTube ids of the trailers, one row each.
    private List<String> videos = new ArrayList<>();

    public VideoAdapter(Context context, OnOpenTrailer onOpenTrailer) {
        this.context = context;
        this.onOpenTrailer = onOpenTrailer;
    }

    public void setVideos(List<String> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView label = new TextView(context);
        label.setPadding(32, 32, 32, 32);
        // ViewHolder is abstract, hence the empty anonymous subclass around the label.
        return new RecyclerView.ViewHolder(label) {};
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText("Trailer " + (position + 1));
        // The position is read at tap time, not at bind time, so a row that has moved still opens
        // its own id; a tap on the second row opens videos.get(1).
        holder.itemView.setOnClickListener(v -> onOpenTrailer.onOpenTrailer(videos.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
