/*
 * Shows wallet transactions in a RecyclerView and filters them through Filterable. walletItemList
 * holds the full data and filtered holds what is shown. Binding, counting and getWalletItemList
 * read filtered, while the filter reads walletItemList and publishResults swaps filtered. The list
 * constructor and setWalletItemList make both fields the same caller-owned list. Each row takes
 * its click listener from onItemClickListener when its holder is created.
 */
package io.talrevan.swyft.adapters;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import io.talrevan.swyft.R;
import io.talrevan.swyft.data_models.WalletTransaction;
import io.talrevan.swyft.utils.UtilFunctions;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdapterWalletHistory extends RecyclerView.Adapter
        <AdapterWalletHistory.ViewHolder>
        implements Filterable {


    private View.OnClickListener onItemClickListener;
    private List<WalletTransaction> walletItemList = new ArrayList<WalletTransaction>();
    private List<WalletTransaction> filtered = new ArrayList<WalletTransaction>();


    /**
     * Stores the caller's list itself rather than a copy, so later changes to that list show after
     * a notify call.
     */
    public AdapterWalletHistory(List<WalletTransaction> dataSet) {
        this.walletItemList = dataSet;
        filtered = dataSet;
    }

    /**
     * Both lists stay empty until setWalletItemList is called.
     */
    public AdapterWalletHistory() {
    }

    /**
     * Must be called before rows are created: each ViewHolder reads this field once in its
     * constructor, so later calls do not reach existing rows.
     */
    public void setItemClickListener(View.OnClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<WalletTransaction> getWalletItemList() {
        return this.filtered;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint == null || constraint.length() == 0) {
                    // No filter implemented we return all the list
                    results.values = walletItemList;
                    results.count = walletItemList.size();
                } else {
                    // We perform filtering operation
                    List<WalletTransaction> filteredTransactions = new ArrayList<>();
                    // Every transaction passes taskMatchesQuery, so a non-empty query yields a
                    // full copy. If the list is empty, values stays null and publishResults sets
                    // filtered to null, which getItemCount reports as 0.
                    String query = constraint.toString().toLowerCase();
                    for (int i = 0; i < walletItemList.size(); i++) {
                        WalletTransaction transaction = walletItemList.get(i);
                        final boolean taskMatches = taskMatchesQuery(query, transaction);
                        if (taskMatches) {
                            filteredTransactions.add(transaction);
                        }
                        results.count = filteredTransactions.size();
                        results.values = filteredTransactions;
                    }

                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filtered = (List<WalletTransaction>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Returns true for every query and transaction.
     */
    private boolean taskMatchesQuery(String searchQuery, WalletTransaction walletTransaction) {
        searchQuery.toLowerCase();
        return true;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_cash_wallet_history, viewGroup, false);

        return new ViewHolder(view);


    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Indexes filtered, so the position refers to the shown list, not walletItemList.
        WalletTransaction walletTransaction = filtered.get(position);
        holder.transTypeChip.setText(walletTransaction.transactionType);
        holder.amount.setText("Rs." + String.valueOf(walletTransaction.total));
        // A date is shown only when createdAt parses with this pattern, which includes
        // milliseconds and a zone offset; otherwise the date is blank.
        Date createdDate = UtilFunctions.getinstance().convertStrToDateWithFormat(walletTransaction.createdAt, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX");

        if (createdDate != null) {
            String time = UtilFunctions.getinstance().convertDateStrWithFormat(createdDate, "dd MMM yyyy 'at' hh:mm aaa");
            holder.date.setText(time);
        } else {
            holder.date.setText("");
        }
        holder.desc.setText(walletTransaction.taskId);
        // The transaction field must not be null, since equals is called on it. CREDIT gets an up
        // arrow with one tint on the icon and amount; any other value gets a down arrow with
        // another tint.
        if (walletTransaction.transaction.equals("CREDIT")) {
            holder.transIcon.setImageResource(R.drawable.ic_baseline_arrow_upward_24);
            ImageViewCompat.setImageTintList(holder.transIcon, ColorStateList.valueOf(Color.parseColor("#006600")));
            holder.amount.setTextColor(ColorStateList.valueOf(Color.parseColor("#006600")));

        } else {
            holder.transIcon.setImageResource(R.drawable.ic_baseline_arrow_downward_24);
            ImageViewCompat.setImageTintList(holder.transIcon, ColorStateList.valueOf(Color.parseColor("#d32f2f")));
            holder.amount.setTextColor(ColorStateList.valueOf(Color.parseColor("#d32f2f")));

        }


    }

    @Override
    public int getItemCount() {
        // filtered can be null after a filter run over an empty list, so the count falls back to
        // 0.
        return filtered != null ? filtered.size() : 0;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootView;
        TextView desc;
        TextView amount;
        TextView date;
        Chip transTypeChip;
        ImageView transIcon;


        public ViewHolder(View v) {
            super(v);
            rootView = itemView.findViewById(R.id.rootView);
            desc = itemView.findViewById(R.id.desc);
            amount = itemView.findViewById(R.id.amount);
            date = itemView.findViewById(R.id.date);
            transTypeChip = itemView.findViewById(R.id.transactionType);
            transIcon = itemView.findViewById(R.id.transIcon);
            // Tagging the row with its holder lets a click listener get the holder from the
            // clicked view.
            rootView.setTag(this);
            rootView.setOnClickListener(onItemClickListener);

        }
    }

    public void clearData() {
        // Clears the list in place, which also empties the caller's list, and shows it in place of
        // any filtered list.
        walletItemList.clear();
        filtered = walletItemList;
        notifyDataSetChanged();
    }

    /**
     * Replaces both fields with the given list, dropping any active filter result.
     */
    public void setWalletItemList(List<WalletTransaction> walletList) {
        this.walletItemList = walletList;
        this.filtered = walletList;
        notifyDataSetChanged();
    }


}
