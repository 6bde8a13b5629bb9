/*
 * Shows each menu entry as a TextView row and marks one row as selected. A tap moves the selection
 * to that row and rebinds every row. Only then does it tell the listener the tapped position, so
 * the listener runs with the new selection already set.
 */
package com.zaldezo.selfie.effects.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldezo.selfie.effects.Interface.bottomMenuItemClickListener;
import com.zaldezo.selfie.effects.R;
import com.zaldezo.selfie.effects.model.BottomMenuModel;

import java.util.List;

public class BottomMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<BottomMenuModel> list;
    private final bottomMenuItemClickListener listener;
    /**
     * Position of the selected row. It starts at 0, so the first entry shows as selected before
     * any tap.
     */
    private int sel;

    public BottomMenuAdapter(Context context, List<BottomMenuModel> list, bottomMenuItemClickListener listener) {
        this.list = list;
        this.listener = listener;
    }

    public void setSel(int sel) {
        this.sel = sel;
        // Rebinds all rows rather than two, so the previously selected row loses its selected
        // state.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root must be a TextView, because binding casts itemView to one. The empty
        // anonymous subclass is needed because ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bottom_menu_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(list.get(position).getName());
        // Runs on every bind, so a recycled row never keeps a stale selected state.
        holder.itemView.setSelected(position == sel);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time, not the one captured at bind time. It is
                // NO_POSITION (-1) during a pending layout change, and then no row shows as
                // selected.
                int pos = holder.getAdapterPosition();
                setSel(pos);
                listener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
