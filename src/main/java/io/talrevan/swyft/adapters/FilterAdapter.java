/*
 * Binds each FilterItem's name into a RecyclerView row, and every row shares one optional click
 * listener.
 */
package io.talrevan.swyft.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.talrevan.swyft.R;
import io.talrevan.swyft.data_models.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows FilterItem names. After the list constructor or setFilterList, filterItemList and filtered
 * are the same list, and nothing narrows it.
 */
public class FilterAdapter extends RecyclerView.Adapter
        <FilterAdapter.ViewHolder> {


    private View.OnClickListener onItemClickListener;
    private List<FilterItem> filterItemList = new ArrayList<FilterItem>();
    private List<FilterItem> filtered = new ArrayList<FilterItem>();

    /**
     * Keeps the caller's list rather than a copy, so clearData empties that list too.
     */
    public FilterAdapter(List<FilterItem> dataSet) {
        this.filterItemList = dataSet;
        filtered = dataSet;
    }

    /**
     * Both lists start empty and distinct; setFilterList makes them one list.
     */
    public FilterAdapter() {
    }

    /**
     * Reaches only holders created afterwards, since each ViewHolder reads the field in its
     * constructor.
     */
    public void setItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the shown list, which is the caller's own list after the list constructor or
     * setFilterList.
     */
    public List<FilterItem> getFilterList() {
        return this.filtered;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_filter_spinner, viewGroup, false);

        return new ViewHolder(view);


    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        FilterItem filterItem = filtered.get(position);
        holder.filterText.setText(filterItem.name);


    }

    @Override
    public int getItemCount() {
        return filtered != null ? filtered.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        TextView filterText;


        public ViewHolder(View v) {
            super(v);
            rootView = itemView.findViewById(R.id.rootView);
            filterText = itemView.findViewById(R.id.filter_text);
            // Tagging the row with its holder lets the click listener get the holder from the
            // clicked view.
            rootView.setTag(this);
            rootView.setOnClickListener(onItemClickListener);

        }
    }

    /**
     * Clears filterItemList in place. The rows disappear only because filtered is the same list
     * after the list constructor or setFilterList.
     */
    public void clearData() {
        filterItemList.clear();
        notifyDataSetChanged();
    }

    public void setFilterList(List<FilterItem> filterList) {
        this.filterItemList = filterList;
        this.filtered = filterList;
        notifyDataSetChanged();
    }


}
