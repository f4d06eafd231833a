// Stand-in for AMap location (a device, not served): the fix comes from the stub.location setting.
package com.amap.api.location;

import android.location.Location;

/**
 * One fix. Text fields that the setting does not give are "" (never null), as the app logs them.
 */
public class AMapLocation extends Location {
    private static final int NO_FIX = 1;

    private int errorCode;
    private String errorInfo = "success";
    private int locationType;
    private String province = "";
    private String city = "";
    private String district = "";
    private String address = "";
    private String cityCode = "";
    private String adCode = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /**
     * Reads the system property stub.location, "lat,lng,province,city,district,address,cityCode,adCode".
     * Without it (or with fewer fields) the fix has error code 1 and error info "no fix".
     */
    static AMapLocation fromSetting(boolean needAddress) {
        AMapLocation location = new AMapLocation("gps");
        location.setTime(System.currentTimeMillis());
        String setting = System.getProperty("stub.location");
        String[] f = setting == null ? new String[0] : setting.split(",", -1);
        if (f.length < 8) {
            location.errorCode = NO_FIX;
            location.errorInfo = "no fix";
            return location;
        }
        location.setLatitude(Double.parseDouble(f[0].trim()));
        location.setLongitude(Double.parseDouble(f[1].trim()));
        location.locationType = 1;
        if (needAddress) {
            location.province = f[2];
            location.city = f[3];
            location.district = f[4];
            location.address = f[5];
            location.cityCode = f[6];
            location.adCode = f[7];
        }
        return location;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return errorCode == 0 ? "" : "stub.location is not set";
    }

    public int getLocationType() {
        return locationType;
    }

    public String getCountry() {
        return "";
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

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }

    /**
     * The setting holds no separate place name: the address stands for it.
     */
    public String getAoiName() {
        return address;
    }

    public String getBuildingId() {
        return "";
    }

    public String getFloor() {
        return "";
    }

    public int getGpsAccuracyStatus() {
        return errorCode == 0 ? 1 : 0;
    }
}
