/*
 * Global static fields that any class in the app can read and write directly, holding location,
 * city and area ids, and text for amounts, fees and error messages; nothing here sets them except
 * the two coordinate defaults.
 */
package com.qualetix.zxsj.utils;

public class PublicData {
    /**
     * Boxed Boolean with no initializer, so it is null until assigned, and unboxing it before then
     * throws NullPointerException.
     */
    public static Boolean loging;
    /**
     * Latitude and longitude start at 0.0 rather than null, so they can be unboxed safely before
     * any location is stored.
     */
    public static Double LOCATION_LAT=0.0;//纬度
    public static Double LOCATION_LNG=0.0;//经度
    public static String LOCATION_CITY;//城市
    public static String POSITION_REGION;
    public static String POSITION_CITY;
    public static String CITY_AREA;
    public static String POSITION_ID;
    public static String CITY_ID_DINGWEI;
    public static String CITY_ID;
    public static String AREANAME;

    public static String DAOZHANG_JINE;
    public static String PROCEDUREFEE;
    public static String PRISEERRORMSG;//价格筛选出现错误
    public static String STATE_NSG;
    public static String ACTUALAMOUNTTRANSFERREDINTOTHEACCOUNT;
    public static String ERRORMSG;//首次进来的反馈交易金额大于折现金额
    public static String DQDZ;//提交的订单地址
    public static String SHAIXUAN;
    public static String PRISEERRORMSG2;//最贵房源出现错误
    public static String SHOUXUFEI;//手续费
}
