/*
 * Shows the wallet-history filter options as a bottom-sheet list and hands the chosen FilterItem
 * to the activity-scoped WalletHistoryViewModel. onCreate applies the sheet theme and gets that
 * shared view model. onViewCreated binds a FilterAdapter to the view model's list. A tap looks up
 * the item at the tapped position and posts it before dismissing.
 */
package io.talrevan.swyft;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.talrevan.swyft.adapters.FilterAdapter;
import io.talrevan.swyft.data_models.FilterItem;

public class BottomSheetFilter extends BottomSheetDialogFragment {

    WalletHistoryViewModel sharedViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme1);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(WalletHistoryViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.filter_sheet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setup the recycler view using the filter list
        RecyclerView recyclerView = view.findViewById(R.id.filter_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        FilterAdapter adapter = new FilterAdapter();
        adapter.setFilterList(sharedViewModel.getFilterList());
        adapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
                int position = holder.getAdapterPosition();
                // The position indexes the adapter's own list, which is the one taken from the
                // view model above, so both agree on which item was tapped.
                FilterItem filterItem = adapter.getFilterList().get(position);
                // postValue hands the item to the main thread later, so observers see it after
                // dismiss has already been called.
                sharedViewModel.filterSelected.postValue(filterItem);
                dismiss();
            }
        });

        recyclerView.setAdapter(adapter);

    }
}
