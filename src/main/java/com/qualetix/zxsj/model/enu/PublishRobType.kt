/*
 * Pairs each publish status with an integer code, with ALL set apart at 100.
 */
package com.qualetix.zxsj.model.enu

enum class PublishRobType(val value: Int) {
    EXAMINE(0),

    SUCCESS(1),

    FAIL(2),

    /*已开始*/
    START(3),

    /*已结束*/
    END(4),

    END2(5),

    ALL(100)
}
