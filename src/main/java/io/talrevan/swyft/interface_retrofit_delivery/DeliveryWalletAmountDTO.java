/*
 * Wraps a list of delivery_wallet entries with an APIError that starts at its defaults.
 */
package io.talrevan.swyft.interface_retrofit_delivery;

import java.util.List;

public class DeliveryWalletAmountDTO {

    public APIError apiError = new APIError();
    public List<delivery_wallet> walletList;
}
