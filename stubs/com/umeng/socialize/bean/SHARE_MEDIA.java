// Stand-in for UMeng share and WeChat sign-in (an outside service, not served): sign-in reads the stub.wechat setting, share only reports.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
