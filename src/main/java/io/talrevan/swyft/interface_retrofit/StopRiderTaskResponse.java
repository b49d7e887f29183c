/*
 * Maps the JSON "nModified" count. An absent key leaves it at 0, the same as a reported zero.
 */
package io.talrevan.swyft.interface_retrofit;

import com.google.gson.annotations.SerializedName;

public class StopRiderTaskResponse {

    @SerializedName("nModified")
    private int nModified;

    public void setNModified(int nModified) {
        this.nModified = nModified;
    }

    public int getNModified() {
        return nModified;
    }
}
