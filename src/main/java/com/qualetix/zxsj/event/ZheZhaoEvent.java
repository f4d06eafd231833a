/*
 * Declares no members; an instance carries nothing except its class identity.
 */
package com.qualetix.zxsj.event;

public class ZheZhaoEvent {
}
