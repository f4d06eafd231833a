// Stand-in for AMap search (an outside service, not served): answers from its input and the stub.location setting.
package com.amap.api.services.geocoder;

/**
 * The address found for a point; "" where nothing is known.
 */
public class RegeocodeAddress {
    private String province;
    private String city;
    private String district;
    private String formatAddress;

    RegeocodeAddress(String province, String city, String district, String formatAddress) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.formatAddress = formatAddress;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    @Override
    public String toString() {
        return province + city + district + formatAddress;
    }
}
