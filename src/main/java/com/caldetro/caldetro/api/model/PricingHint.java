/*
 * A plain Gson target for pricing hints: four description strings and four range strings, each
 * bound to a JSON key named stringN or rangeN.
 */
package com.caldetro.caldetro.api.model;

import com.google.gson.annotations.SerializedName;

public class PricingHint {

    /**
     * Gson fills this from the key "string1", not from the field name; the seven fields below
     * follow the same pattern.
     */
    @SerializedName("string1")
    public String firstDescription;

    @SerializedName("string2")
    public String secondDescription;

    @SerializedName("string3")
    public String thridDescription;

    @SerializedName("string4")
    public String fourthDescription;

    @SerializedName("range1")
    public String firstRange;

    @SerializedName("range2")
    public String secondRange;

    @SerializedName("range3")
    public String thirdRange;

    @SerializedName("range4")
    public String fourthRange;
}
