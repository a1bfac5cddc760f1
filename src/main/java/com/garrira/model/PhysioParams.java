package com.garrira.model;

import com.google.gson.annotations.SerializedName;

/**
 * One decoded physiological value of a log: its label, its value as text and its unit.
 */
public class PhysioParams {

    @SerializedName("name")
    private String name;

    @SerializedName("value")
    private String value;

    @SerializedName("unit")
    private String unit;

    public PhysioParams(String name, String value, String unit) {
        this.name = name;
        this.value = value;
        this.unit = unit;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
