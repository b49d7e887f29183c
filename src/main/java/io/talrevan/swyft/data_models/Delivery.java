/*
 * Gson model that maps the JSON keys "dev", "stag" and "prod" to their environment objects.
 */
package io.talrevan.swyft.data_models;

import com.google.gson.annotations.SerializedName;

public class Delivery {
    @SerializedName("dev")
    private Env dev;

    @SerializedName("stag")
    private StagingEnv staging;

    @SerializedName("prod")
    private ProdEnv prod;

    /**
     * Sets the dev field. There is no setDev, so this is the only setter for the "dev" entry.
     */
    public void setEnv(Env dev) {
        this.dev = dev;
    }

    public Env getDev() {
        return dev;
    }

    public ProdEnv getProd() {
        return prod;
    }

    public void setProd(ProdEnv prod) {
        this.prod = prod;
    }

    public StagingEnv getStaging() {
        return staging;
    }

    public void setStaging(StagingEnv staging) {
        this.staging = staging;
    }
}
