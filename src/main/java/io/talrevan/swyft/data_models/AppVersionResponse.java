/*
 * Gson model whose only field maps the JSON "delivery" object to a Delivery that holds
 * per-environment entries.
 */
package io.talrevan.swyft.data_models;

import com.google.gson.annotations.SerializedName;

public class AppVersionResponse {
    @SerializedName("delivery")
    private Delivery delivery;

    public void setDelivery(Delivery delivery) {
        this.delivery = delivery;
    }

    public Delivery getDelivery() {
        return delivery;
    }
}
