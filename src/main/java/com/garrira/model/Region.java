/*
 * Maps a region code to a code, a display name and a server location. The one-argument constructor
 * recognises seven codes, each giving a matching code and location plus a fixed name. Any other
 * code becomes DEFAULT, named Default, with location US. arrayFromCodes applies that constructor
 * to each code in order, and the three-argument constructor and the setters accept any values
 * without checks.
 */
package com.garrira.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Class to hold information related to a region.
 */
public class Region {

    /**
     * Region codes and display names.
     */
    public static final String LOCATION_DEMO = "DEMO";
    private static final String NAME_DEMO = "Demo";
    public static final String LOCATION_AU = "AU";
    private static final String NAME_AU = "Australia";
    public static final String LOCATION_HK = "HK";
    private static final String NAME_HK = "Hong Kong";
    public static final String LOCATION_SG = "SG";
    private static final String NAME_SG = "Singapore";
    public static final String LOCATION_UK = "UK";
    private static final String NAME_UK = "United Kingdom";
    public static final String LOCATION_US = "US";
    private static final String NAME_US = "United States";
    public static final String LOCATION_BATURA = "0007";
    private static final String NAME_BATURA = "Batura";
    public static final String DEFAULT = "DEFAULT";
    private static final String NAME_DEFAULT = "Default";

    /**
     * regionLocation backs both the deprecated getRegionLocation and getServerLocation, so the two
     * always return the same value.
     */
    private String regionCode;
    private String regionName;
    private String regionLocation;

    /**
     * Output order matches input order, and an empty array gives an empty array. For example,
     * {"AU", "XX"} gives AU/Australia/AU followed by DEFAULT/Default/US. Duplicate codes give
     * separate Region objects with equal values.
     */
    public static Region[] arrayFromCodes(String[] regionCodes) {
        List<Region> aList = new ArrayList<>();
        for (String region : regionCodes) {
            aList.add(new Region(region));
        }
        return aList.toArray(new Region[0]);
    }

    public Region(String rCode) {
        // A switch on a null string throws NullPointerException. Matching is case-sensitive, so
        // "au" falls to the default branch.
        switch (rCode) {
            case LOCATION_DEMO:
                this.regionCode = LOCATION_DEMO;
                this.regionName = NAME_DEMO;
                this.regionLocation = LOCATION_DEMO;
                break;
            case LOCATION_AU:
                this.regionCode = LOCATION_AU;
                this.regionName = NAME_AU;
                this.regionLocation = LOCATION_AU;
                break;
            case LOCATION_HK:
                this.regionCode = LOCATION_HK;
                this.regionName = NAME_HK;
                this.regionLocation = LOCATION_HK;
                break;
            case LOCATION_SG:
                this.regionCode = LOCATION_SG;
                this.regionName = NAME_SG;
                this.regionLocation = LOCATION_SG;
                break;
            case LOCATION_UK:
                this.regionCode = LOCATION_UK;
                this.regionName = NAME_UK;
                this.regionLocation = LOCATION_UK;
                break;
            case LOCATION_US:
                this.regionCode = LOCATION_US;
                this.regionName = NAME_US;
                this.regionLocation = LOCATION_US;
                break;
            case LOCATION_BATURA:
                this.regionCode = LOCATION_BATURA;
                this.regionName = NAME_BATURA;
                this.regionLocation = LOCATION_BATURA;
                break;
            default:
                // Only this branch gives a location that differs from the code. It keeps DEFAULT
                // as the code but uses US as the location, and passing "DEFAULT" itself lands here
                // too.
                this.regionCode = DEFAULT;
                this.regionName = NAME_DEFAULT;
                this.regionLocation = LOCATION_US;
        }

    }

    /**
     * The values are stored exactly as given, so codes, names and locations can disagree with the
     * constants above.
     */
    public Region(String regionCode, String regionName, String regionLocation) {
        this.regionCode = regionCode;
        this.regionName = regionName;
        this.regionLocation = regionLocation;
    }

    @Override
    public String toString() {
        // The output lists all three fields, each quoted; null fields print as null.
        return "Region{" +
                "regionCode='" + regionCode + '\'' +
                ", regionName='" + regionName + '\'' +
                ", regionLocation='" + regionLocation + '\'' +
                '}';
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    @Deprecated
    public String getRegionLocation() {
        return regionLocation;
    }

    public void setRegionLocation(String regionLocation) {
        this.regionLocation = regionLocation;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getServerLocation() {
        // Reads the same field as getRegionLocation, which is the one to use in place of that
        // deprecated getter.
        return regionLocation;
    }

    public void setServerLocation(String location) {
        // Writes the same field as setRegionLocation, so the last call made through either setter
        // wins.
        this.regionLocation = location;
    }
}
