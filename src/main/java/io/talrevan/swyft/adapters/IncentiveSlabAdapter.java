/*
 * Lists the incentive chart's bonus slabs in a RecyclerView, one row per ChartItem showing its
 * rate and threshold. chartItems and filtered are the same caller-owned list after the list
 * constructor or setChartItems, and rows read filtered. Click handling comes from a listener that
 * each holder takes when it is created.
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
import io.talrevan.swyft.interface_retrofit_delivery.ChartItem;

import java.util.ArrayList;
import java.util.List;

public class IncentiveSlabAdapter extends RecyclerView.Adapter
        <IncentiveSlabAdapter.ViewHolder>{

    private View.OnClickListener onItemClickListener;
    private List<ChartItem> chartItems = new ArrayList<ChartItem>();
    private List<ChartItem> filtered = new ArrayList<ChartItem>();

    public IncentiveSlabAdapter(List<ChartItem> dataSet) {
        this.chartItems = dataSet;
        filtered = dataSet;
    }

    public IncentiveSlabAdapter() {
    }

    /**
     * Set this before rows are created; existing holders keep the listener they read in their
     * constructor.
     */
    public void setItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<ChartItem> getChartItems() {
        return this.filtered;
    }

    @NonNull
    @Override
    public IncentiveSlabAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_incentive_slab, viewGroup, false);

        return new IncentiveSlabAdapter.ViewHolder(view);


    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull IncentiveSlabAdapter.ViewHolder holder, final int position) {
        ChartItem chartItem = filtered.get(position);
        // The int cast truncates the rate, so 200.75 shows as Rs.200.
        holder.amountText.setText("Rs." + (int) chartItem.getRate());
        // Rows are numbered from the list index, like the Bonus labels in RiderIncentive, and
        // maxOrder fills both the count and the weight figure: 50.0 gives "Bonus 1 on 50 count or
        // 50 weight".
        holder.descText.setText("Bonus "+(position+1)+" on "+ (int) chartItem.getMaxOrder() +" count or "+ (int) chartItem.getMaxOrder()+" weight");


    }

    @Override
    public int getItemCount() {
        return filtered != null ? filtered.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        TextView descText;
        TextView amountText;


        public ViewHolder(View v) {
            super(v);
            rootView = itemView.findViewById(R.id.rootView);
            descText = itemView.findViewById(R.id.description);
            amountText = itemView.findViewById(R.id.amount);
            rootView.setTag(this);
            rootView.setOnClickListener(onItemClickListener);

        }
    }

    /**
     * Clears chartItems in place, which also empties the shown list and the caller's list when
     * they are the same object.
     */
    public void clearData() {
        chartItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces both references with the given list without copying it.
     */
    public void setChartItems(List<ChartItem> chartItems) {
        this.chartItems = chartItems;
        this.filtered = chartItems;
        notifyDataSetChanged();
    }


}
