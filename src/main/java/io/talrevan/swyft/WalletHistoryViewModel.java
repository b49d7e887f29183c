/*
 * Holds the wallet screen's state: the date filters, the selected filter and the transaction
 * lists. It forwards balance and history requests to SwyftRemoteDataSource using the rider id and
 * user id from PreferencesHelper. getFilterList builds five ISO date ranges relative to the
 * current time. getWalletTransactions reads the selected filter's range, so a filter must be
 * posted first. Lists passed to updateWalletLists are republished whole and also split into credit
 * and debit lists.
 */
package io.talrevan.swyft;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import io.talrevan.swyft.RemoteSources.SwyftRemoteDataSource;
import io.talrevan.swyft.data_models.FilterItem;
import io.talrevan.swyft.data_models.WalletTransaction;
import io.talrevan.swyft.interface_retrofit.Rider;
import io.talrevan.swyft.interface_retrofit_delivery.DailyIncentive;
import io.talrevan.swyft.interface_retrofit_delivery.DeliveryWalletAmountDTO;
import io.talrevan.swyft.interface_retrofit_delivery.WalletTransactionDto;
import io.talrevan.swyft.interface_retrofit_delivery.delivery_wallet;
import io.talrevan.swyft.utils.UtilFunctions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class WalletHistoryViewModel extends AndroidViewModel {
    //store selected filter in livedata
    MutableLiveData<FilterItem> filterSelected = new MutableLiveData<>();
    /**
     * All three lists start as empty ArrayLists, so observers get an empty list rather than null
     * before the first load.
     */
    MutableLiveData<List<WalletTransaction>> walletCreditTransactions = new MutableLiveData<>(new ArrayList<>());
    MutableLiveData<List<WalletTransaction>> walletDebitTransactions = new MutableLiveData<>(new ArrayList<>());
    MutableLiveData<List<WalletTransaction>> walletTransactions = new MutableLiveData<>(new ArrayList<>());
    ArrayList<FilterItem> filterList = new ArrayList<>();
    SwyftRemoteDataSource swyftRemoteDataSource;
    PreferencesHelper preferencesHelper;
    UtilFunctions utilFunctions;

    public WalletHistoryViewModel(@NonNull Application application) {
        super(application);
        swyftRemoteDataSource = new SwyftRemoteDataSource();
        preferencesHelper = new PreferencesHelper(application.getApplicationContext());
        utilFunctions = UtilFunctions.getinstance();

    }


    ArrayList<FilterItem> getFilterList() {

        // A new list is built on each call, and index 0 is always "Today", which the activity
        // posts as the default.
        filterList = new ArrayList<>();
        //get today offset
        Calendar ctodayOffset = Calendar.getInstance();
        Date todayOffset = ctodayOffset.getTime();
        // getTime returns a snapshot, so todayOffset keeps the current instant while the calendar
        // moves back one day for yesterday.
        ctodayOffset.add(Calendar.DAY_OF_YEAR, -1);
        Date yesterdayOffset = ctodayOffset.getTime();
        Calendar cweekOffset = Calendar.getInstance();
        // Steps back one week, so lastWeekOffset falls on the same weekday inside the previous
        // week; its week start and end define "Last Week".
        cweekOffset.add(Calendar.WEEK_OF_YEAR, -1);
        Date lastWeekOffset = cweekOffset.getTime();
        cweekOffset.add(Calendar.WEEK_OF_YEAR, -1);
        Date previousweekOffset = cweekOffset.getTime();
        Calendar clast30DaysOffset = Calendar.getInstance();
        clast30DaysOffset.add(Calendar.DAY_OF_YEAR, -30);
        Date last30DaysOffset = clast30DaysOffset.getTime();

        //range of the week before the current one
        Date lastWeekStart = utilFunctions.startOfWeek(lastWeekOffset);
        Date lastWeekEnd = utilFunctions.endOfWeek(lastWeekStart);


        filterList.add(new FilterItem("Today", utilFunctions.convertDateToISO(utilFunctions.startOfDay(todayOffset)), utilFunctions.convertDateToISO(utilFunctions.endOfDay(todayOffset))));
        filterList.add(new FilterItem("Yesterday", utilFunctions.convertDateToISO(utilFunctions.startOfDay(yesterdayOffset)), utilFunctions.convertDateToISO(utilFunctions.endOfDay(yesterdayOffset))));
        // "Current Week" runs from the week's start to the end of today, not to the end of the
        // week.
        filterList.add(new FilterItem("Current Week", utilFunctions.convertDateToISO(utilFunctions.startOfWeek(todayOffset)), utilFunctions.convertDateToISO(utilFunctions.endOfDay(todayOffset))));
        filterList.add(new FilterItem("Last Week", utilFunctions.convertDateToISO(lastWeekStart), utilFunctions.convertDateToISO(lastWeekEnd)));
        // Runs from the start of the day 30 days back to the end of today, which covers 31
        // calendar days.
        filterList.add(new FilterItem("Last 30 Days", utilFunctions.convertDateToISO(utilFunctions.startOfDay(last30DaysOffset)), utilFunctions.convertDateToISO(utilFunctions.endOfDay(todayOffset))));

        return filterList;
    }

    /**
     * Uses the same rider ids as getRiderWalletAmountNew but a different data source call; the
     * activity uses the New variant.
     */
    MutableLiveData<DeliveryWalletAmountDTO> getRiderWalletAmount() {

        return swyftRemoteDataSource.getDeliveryWalletAmount(getApplication().getApplicationContext(), preferencesHelper.getPrefRider().getId(), preferencesHelper.getPrefRider().getUserId());
    }

    MutableLiveData<DeliveryWalletAmountDTO> getRiderWalletAmountNew() {

        return swyftRemoteDataSource.getDeliveryWalletAmountNew(getApplication().getApplicationContext(), preferencesHelper.getPrefRider().getId(), preferencesHelper.getPrefRider().getUserId());
    }

    /**
     * Nets each wallet entry's amount against its incentive and fuel amounts and sums the results
     * as a float. For example, an entry of 500 with incentive 100 and fuel 50, plus an entry of
     * 200 with no incentive, gives (500-100-50)+200 = 550. A null or empty list gives 0.
     */
    float calculateWalletAmount(List<delivery_wallet> walletList) {
        float amountInHand = 0;
        if (walletList != null) {
            for (int i = 0; i < walletList.size(); i++) {
                float incentiveAmount = 0;
                float fuelAmount = 0;
                DailyIncentive incentive = walletList.get(i).getIncentive();
                if (incentive != null) {
                    incentiveAmount = incentive.getIncentiveAmount();
                    fuelAmount = incentive.getFuelAmount();
                }
                amountInHand += walletList.get(i).getamount() - incentiveAmount - fuelAmount;
            }
        }
        return amountInHand;
    }

    public MutableLiveData<WalletTransactionDto> getWalletTransactions() {

        //based on selected filter get transactions
        Rider rider = preferencesHelper.getPrefRider();
        // requireNonNull throws if no filter has been set yet; the activity posts a default filter
        // before it loads history.
        return swyftRemoteDataSource.getWalletTransactions(getApplication().getApplicationContext(), rider.getId(), rider.getUserId(), Objects.requireNonNull(filterSelected.getValue()).dateFrom, filterSelected.getValue().dateTo);
    }

    public void updateWalletLists(List<WalletTransaction> walletTransactionList) {

        // postValue may be called from any thread and is delivered later on the main thread.
        // Several posts made before delivery keep only the last value.
        walletTransactions.postValue(walletTransactionList);
        filterList(walletTransactionList);

    }

    /**
     * Only an exact, case-sensitive "CREDIT" counts as a credit, and every other transaction type
     * goes to the debit list. New lists are built on each call, so earlier results are replaced
     * rather than appended to.
     */
    private void filterList(List<WalletTransaction> walletTransactionList) {

        ArrayList<WalletTransaction> creditTransactions = new ArrayList<>();
        ArrayList<WalletTransaction> debitTransactions = new ArrayList<>();

        for (int i = 0; i < walletTransactionList.size(); i++) {

            WalletTransaction tx = walletTransactionList.get(i);
            if (tx.transaction.equals("CREDIT")) {
                creditTransactions.add(tx);
            } else {
                debitTransactions.add(tx);
            }
        }
        walletCreditTransactions.postValue(creditTransactions);
        walletDebitTransactions.postValue(debitTransactions);
    }
}
