/*
 * RecyclerView adapter showing GameEntity rows. Each row has a name and one of four logos chosen
 * by the entity's image number. Taps are reported to an OnClickListener with the tapped entity and
 * its position. The list comes through setList, and until then the adapter reports zero items.
 */
package com.obvavex.tools;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ListAdapterr extends RecyclerView.Adapter<ListAdapterr.ViewHolder> {

    private List<GameEntity> games;
    private OnClickListener listener;
    private Context context;

    public ListAdapterr(Context context, OnClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Stores the list reference without calling any notify method, so RecyclerView shows the
     * change only when something else triggers a refresh.
     */
    public void setList(List<GameEntity> games) {
        this.games = games;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GameEntity game = games.get(position);
        holder.titleView.setText(game.getName());

        // Image values 1, 2 and 3 each have their own drawable. Every other value, including 0 or
        // a negative number, falls back to mylogor.
        if (game.getImage() == 1) {
            holder.imageView.setImageResource(R.drawable.mylogoq);
        } else if (game.getImage() == 2) {
            holder.imageView.setImageResource(R.drawable.mylogow);
        } else if (game.getImage() == 3) {
            holder.imageView.setImageResource(R.drawable.mylogoe);
        } else {
            holder.imageView.setImageResource(R.drawable.mylogor);
        }

        holder.itemView.setOnClickListener(v -> {
            // The position passed on is the one captured at bind time, so it can be stale if items
            // move without being rebound.
            listener.onClick(game,position);
        });
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView titleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.fhui7898798383);
            titleView = itemView.findViewById(R.id.j2383939);
        }
    }
}
