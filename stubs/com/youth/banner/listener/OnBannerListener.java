// Stand-in for youth Banner (not served): a small working replacement with the members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
