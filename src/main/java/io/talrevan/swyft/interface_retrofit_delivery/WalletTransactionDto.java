/*
 * Bundles a default APIError with WalletTransaction records from the data_models package.
 */
package io.talrevan.swyft.interface_retrofit_delivery;

import io.talrevan.swyft.data_models.WalletTransaction;

import java.util.List;

public class WalletTransactionDto {
    public APIError apiError = new APIError();
    public List<WalletTransaction> walletTransactionList;
}
