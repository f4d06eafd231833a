/*
 * Carries one text message, set at construction and read back through toString, as an event
 * object.
 */
package com.qualetix.zxsj.utils;

/**
 * EventBus 消息：关闭图片弹窗
 */
public class ZoomBuS {
    private String message;

    public ZoomBuS(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
