package com.qualetix.zxsj.utils;

import java.util.Locale;

/**
 * Formats with String.format, so the rounding is the Formatter's; for example 3.14159f with num 2
 * gives "3.14".
 */
public class  NumUtil {
    /**
     * @param value 数字
     * @param num 保留小数位
     * @return
     */
    public static String NumberFormat(float value,int num){
        String n = "%."+num+"f";
        return String.format(Locale.US,n,value);    /*将v保留num位小数输出*/
    }
    /**
     * @param value 数字
     * @param num 保留小数位
     * @return
     */
    public static float NumberFormatFloat(float value,int num){
        // Parses the formatted text back, so the float equals the rounded decimal as closely as a
        // float can.
        return Float.parseFloat(NumberFormat(value,num));
    }

}
