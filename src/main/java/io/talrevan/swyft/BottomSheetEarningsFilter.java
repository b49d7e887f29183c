/*
 * Shows the rider-earnings filter options as a bottom-sheet list and reports the tapped row back
 * before closing. onCreate takes the RiderEarningsViewModel scoped to the host activity, so the
 * sheet and the screen that opened it share one instance. onViewCreated fills a FilterAdapter from
 * that view model's filter list and sets the click handler. A tap writes the row index to both
 * filterSelected and filterAction, then dismisses the sheet.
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

public class BottomSheetEarningsFilter extends BottomSheetDialogFragment {

    RiderEarningsViewModel sharedViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style has to be set here in onCreate, before the dialog is built, or the custom
        // bottom-sheet theme is not applied.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme1);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(RiderEarningsViewModel.class);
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
                // The clicked row view carries its view holder as its tag, which the adapter must
                // set for this cast to work.
                RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) view.getTag();
                int position = holder.getAdapterPosition();
                // setValue is used on the main thread, so observers get the index right away,
                // before dismiss runs.
                sharedViewModel.filterSelected.setValue(position);
                sharedViewModel.filterAction.setValue(position);
                dismiss();
            }
        });

        recyclerView.setAdapter(adapter);

    }

}
