package com.qualetix.zxsj.net;

import java.util.WeakHashMap;

/**
 * 请求参数。The keys are string literals, which stay reachable, so no entry is dropped.
 */
public class MyWeakHashMap extends WeakHashMap<String, Object> {
}
