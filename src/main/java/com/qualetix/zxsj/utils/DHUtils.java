/*
 * Checks whether three map apps are installed, converts coordinates between the BD-09 and GCJ-02
 * systems, and opens a driving route in a chosen map app through a VIEW intent pinned to that
 * app's package. Each open method builds a URI string and leaves out the start point when the
 * start latitude is exactly 0. Only the Baidu launcher converts its inputs, from GCJ-02 to BD-09,
 * before writing them; the Gaode and Tencent launchers pass coordinates through unchanged. Call
 * the matching installed check first, because startActivity throws ActivityNotFoundException when
 * no activity in the pinned package handles the URI.
 */
package com.qualetix.zxsj.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.amap.api.maps2d.model.LatLng;

import com.qualetix.zxsj.MainApplication;

public class DHUtils {
    /**
     * Package names used both for the installed checks and as the explicit target package of each
     * navigation intent.
     */
    public static final String PN_GAODE_MAP = "com.autonavi.minimap";

    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";
    public static final String PN_TENCENT_MAP = "com.tencent.map";

    //判断是否安装了高德地图
    public static boolean isGdMapInstalled() {
        return isInstallPackage(PN_GAODE_MAP);
    }

    //判断是否安装了百度地图
    public static boolean isBaiduMapInstalled() {
        return isInstallPackage(PN_BAIDU_MAP);
    }

    //判断是否安装了腾讯地图
    public static boolean isTencentMapInstalled() {
        return isInstallPackage(PN_TENCENT_MAP);
    }

    /**
     * Counts an app as installed when the package manager knows the package.
     */
    private static boolean isInstallPackage(String packageName) {
        try {
            // Flag 0 asks for no extra package details; only whether the lookup throws matters.
            // The Context comes from MainApplication.getContext(), so callers pass none.
            MainApplication.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 将bd09坐标转换成高德坐标
     *
     * @param bd_lat
     * @param bd_lon
     * @return
     */
    public static double[] bdToGaoDe(double bd_lat, double bd_lon) {
        double[] gd_lat_lon = new double[2];
        // PI here is not π but π·3000/180, the factor inside the small sine and cosine corrections
        // below.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        // The offsets are removed first, then the point is taken in polar form: z is the radius
        // and theta the angle, each nudged by a tiny trigonometric term before converting back.
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        // Index 0 is built from the cosine (longitude side) and index 1 from the sine (latitude
        // side).
        gd_lat_lon[0] = z * Math.cos(theta);
        gd_lat_lon[1] = z * Math.sin(theta);
        return gd_lat_lon;
    }

    /**
     * 火星坐标系 (GCJ-02) 与百度坐标系 (BD-09) 的转换算法 将 GCJ-02 坐标转换成 BD-09 坐标
     *
     * @param gg_lon
     * @param gg_lat
     */
    private static double[] gaoDeToBaidu(double gg_lon, double gg_lat) {
        double[] bd_lat_lon = new double[2];
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = gg_lon, y = gg_lat;
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI);
        bd_lat_lon[0] = z * Math.cos(theta) + 0.0065;
        bd_lat_lon[1] = z * Math.sin(theta) + 0.006;
        return bd_lat_lon;
    }

    /**
     * 百度坐标系 (BD-09) 与 火星坐标系 (GCJ-02)的转换 即 百度 转 谷歌、高德
     *
     * @param bd_lat
     */
    public static LatLng BD09ToGCJ02(LatLng bd_lat) {
        // Same arithmetic as bdToGaoDe, but it reads and returns a LatLng, so the order of
        // latitude and longitude is fixed by the LatLng constructor.
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bd_lat.longitude - 0.0065, y = bd_lat.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI);
        double gg_lng = z * Math.cos(theta);
        double gg_lat = z * Math.sin(theta);
        return new LatLng(gg_lat, gg_lng);
    }

    /**
     * 火星坐标系 (GCJ-02) 与百度坐标系 (BD-09) 的转换算法 将 GCJ-02 坐标转换成 BD-09 坐标
     *
     * @param gg_lat
     */
    public static LatLng GCJ02ToBD09(LatLng gg_lat) {
        double PI = 3.14159265358979324 * 3000.0 / 180.0;
        double z = Math.sqrt(gg_lat.longitude * gg_lat.longitude + gg_lat.latitude * gg_lat.latitude) + 0.00002 * Math.sin(gg_lat.latitude * PI);
        double theta = Math.atan2(gg_lat.latitude, gg_lat.longitude) + 0.000003 * Math.cos(gg_lat.longitude * PI);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lng);
    }

    /**
     * 打开高德地图进行导航
     *
     * @param context
     * @param startLatitude  开始纬度
     * @param startLongitude 开始经度
     * @param sName          开始名称
     * @param endLatitude    目的地纬度
     * @param endLongitude   目的地经度
     * @param dName          目的地名称
     */
    public static void openGaoDeNavi(Context context, double startLatitude, double startLongitude, String sName,
                                     double endLatitude, double endLongitude, String dName) {
        StringBuffer stringBuffer = new StringBuffer("amapuri://route/plan?sourceApplication=maxuslife");
        // With a start latitude of exactly 0, sname, slat and slon are omitted and the URI carries
        // only the destination.
        if (startLatitude != 0) {
            stringBuffer.append("&sname=").append(sName).append("&slat=").append(startLatitude).append("&slon=")
                    .append(startLongitude);
        }
        stringBuffer.append("&dlat=").append(endLatitude).append("&dlon=").append(endLongitude).append("&dname=")
                .append(dName).append("&dev=0").append("&t=0");

        Intent intent = new Intent("android.intent.action.VIEW");
        // Pinning the package sends the intent only to that map app, not to any other handler of
        // the URI scheme.
        intent.setPackage(PN_GAODE_MAP);
        intent.setData(Uri.parse(stringBuffer.toString()));
        context.startActivity(intent);
    }

    /**
     * 打开腾讯地图进行导航
     *
     * @param context
     * @param startLatitude  开始纬度
     * @param startLongitude 开始经度
     * @param sName          开始名称
     * @param endLatitude    目的地纬度
     * @param endLongitude   目的地经度
     * @param dName          目的地名称
     */
    public static void openTencentMap(Context context, double startLatitude, double startLongitude, String sName,
                                      double endLatitude, double endLongitude, String dName) {
        StringBuffer stringBuffer = new StringBuffer("qqmap://map/routeplan?type=drive&policy=0&referer=zhongshuo");
        if (startLatitude != 0) {
            // fromcoord and tocoord are written latitude first, then longitude, separated by a
            // comma.
            stringBuffer.append("&from=").append(sName).append("&fromcoord=").append(startLatitude).append(",").append(startLongitude);
        }

        stringBuffer.append("&to=").append(dName).append("&tocoord=").append(endLatitude).append(",").append(endLongitude);

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(PN_TENCENT_MAP);
        intent.setData(Uri.parse(stringBuffer.toString()));
        context.startActivity(intent);
    }

    /**
     * 打开百度地图进行导航
     *
     * @param context
     * @param startLatitude  开始纬度
     * @param startLongitude 开始经度
     * @param sName          开始名称
     * @param endLatitude    目的地纬度
     * @param endLongitude   目的地经度
     * @param dName          目的地名称
     */
    public static void openBaiDuNavi(Context context, double startLatitude, double startLongitude, String sName,
                                     double endLatitude, double endLongitude, String dName) {
        // gaoDeToBaidu takes longitude first and returns longitude at index 0 and latitude at
        // index 1. So des_x holds latitude and des_y longitude, which gives the latlng:lat,lon
        // order written below.
        double[] destination = DHUtils.gaoDeToBaidu(endLongitude, endLatitude);
        double des_x = destination[1], des_y = destination[0];
        StringBuffer stringBuffer = new StringBuffer("baidumap://map/direction?mode=driving&");
        // A start latitude of exactly 0 skips the origin, so only a destination is sent.
        if (startLatitude != 0) {
            // 出发地坐标，转百度坐标
            double[] origin = DHUtils.gaoDeToBaidu(startLongitude, startLatitude);
            // The same index swap as for the destination: my_x is the converted latitude and my_y
            // the longitude.
            double my_x = origin[1], my_y = origin[0];
            stringBuffer.append("origin=").append("latlng:").append(my_x).append(",")
                    .append(my_y).append("|name:").append(sName);
        }
        stringBuffer.append("&destination=").append("latlng:").append(des_x).append(",")
                .append(des_y).append("|name:").append(dName);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setPackage(PN_BAIDU_MAP);
        intent.setData(Uri.parse(stringBuffer.toString()));
        context.startActivity(intent);
    }
}
