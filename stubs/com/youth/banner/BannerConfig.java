// Stand-in for youth Banner (not served): a small working replacement with the members this app calls.
package com.youth.banner;

public class BannerConfig {
    /** Banner style: a row of dots, one per page. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred under the pages. */
    public static final int CENTER = 6;
}
