/*
 * Carries one text message, fixed at construction and read back through getMessage, as an event
 * object.
 */
package com.qualetix.zxsj.utils;

/**
 * EventBus 消息："刷新题目"、"刷新首页"
 */
public class MessageEvent {
    private String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
