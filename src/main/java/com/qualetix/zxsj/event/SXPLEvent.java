/*
 * Empty class with no state, so instances hold no data at all.
 */
package com.qualetix.zxsj.event;

public class SXPLEvent {
}
