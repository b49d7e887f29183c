/*
 * Builds the three wallet tabs, each a TransactionListFragment that knows only its tab index from
 * its arguments. Each fragment fetches the WalletHistoryViewModel scoped to the hosting activity,
 * so all tabs share one instance with the activity and read its all, credit or debit list by
 * index. Whenever its list changes, a tab replaces its RecyclerView's adapter with a new
 * AdapterWalletHistory.
 */
package io.talrevan.swyft;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.talrevan.swyft.adapters.AdapterWalletHistory;
import io.talrevan.swyft.data_models.WalletTransaction;

import java.util.List;

/**
 * One tab per transaction list of WalletHistoryViewModel: all, credit, debit.
 */
public class WalletPagerAdapter extends FragmentPagerAdapter {

    /**
     * Its length sets the page count, and its order must match the mapping in onViewCreated: 0
     * all, 1 credit, 2 debit.
     */
    private final String[] titles = {"All", "Credit", "Debit"};

    public WalletPagerAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when no fragment is stored under the page's tag,
        // so the tab index travels in the arguments, which survive recreation, and not in a field.
        TransactionListFragment fragment = new TransactionListFragment();
        Bundle args = new Bundle();
        args.putInt("tab", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    /**
     * Shows the list of its tab from the activity's shared WalletHistoryViewModel.
     */
    public static class TransactionListFragment extends Fragment {

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Built in code with no layout file; the returned view is itself the RecyclerView that
            // onViewCreated casts back.
            RecyclerView recyclerView = new RecyclerView(requireContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
            return recyclerView;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            WalletHistoryViewModel viewModel = new ViewModelProvider(requireActivity()).get(WalletHistoryViewModel.class);
            int tab = requireArguments().getInt("tab");
            // Any index other than 0 or 1 falls to the debit list.
            LiveData<List<WalletTransaction>> transactions = tab == 0 ? viewModel.walletTransactions
                    : tab == 1 ? viewModel.walletCreditTransactions : viewModel.walletDebitTransactions;
            // Tied to the view's lifecycle, so the observer is removed with the view, and a
            // recreated view is given the current list again.
            transactions.observe(getViewLifecycleOwner(),
                    list -> ((RecyclerView) view).setAdapter(new AdapterWalletHistory(list)));
        }
    }
}
