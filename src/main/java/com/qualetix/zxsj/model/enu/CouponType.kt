/*
 * Maps three coupon states to the integer codes held in each constant's value.
 */
package com.qualetix.zxsj.model.enu

enum class CouponType(val value: Int) {
    UN_USED(1),
    USED(2),
    INVALID(3)
}
