/*
 * Carries two totals that Gson reads from the pollone_total and polltwo_total keys; both are
 * strings, so a caller must parse them before adding or comparing counts, and an absent key leaves
 * its field null.
 */
package com.solvomex.feature.model;

import com.google.gson.annotations.SerializedName;

public class PoleData {
    @SerializedName("pollone_total")
    private String mPolloneTotal;
    @SerializedName("polltwo_total")
    private String mPolltwoTotal;

    public String getPolloneTotal() {
        return mPolloneTotal;
    }

    public void setPolloneTotal(String polloneTotal) {
        mPolloneTotal = polloneTotal;
    }

    public String getPolltwoTotal() {
        return mPolltwoTotal;
    }

    public void setPolltwoTotal(String polltwoTotal) {
        mPolltwoTotal = polltwoTotal;
    }

}
