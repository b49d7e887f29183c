/*
 * Carries a rider id and a date range for a wallet history query. The dates are plain strings and
 * are passed on unchanged.
 */
package io.talrevan.swyft.data_models;

public class WalletHistoryRequest {
    public String riderId;
    public String dateFrom;
    public String dateTo;

    public WalletHistoryRequest(String riderId, String dateFrom, String dateTo) {
        this.riderId = riderId;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

}
