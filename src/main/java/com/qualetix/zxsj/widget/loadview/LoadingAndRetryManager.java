package com.qualetix.zxsj.widget.loadview;

/**
 * Placeholder type for BaseActivity's unused loading/retry field.
 */
public class LoadingAndRetryManager {
}
