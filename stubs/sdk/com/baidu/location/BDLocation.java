// Stand-in for Baidu location's BDLocation (not served): a location result; the stand-in client answers with one that has no fix and no address.
package com.baidu.location;

public class BDLocation {

    private double latitude;
    private double longitude;
    private String country;
    private String province;
    private String city;
    private String district;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    @Override
    public String toString() {
        return "BDLocation[" + latitude + "," + longitude + " " + country + " " + province + " " + city + " " + district + "]";
    }
}
