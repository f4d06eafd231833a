/*
 * Collects the server endpoint URLs as public static strings, each formed by appending a relative
 * path to the shared API_BASE_URL. The concatenation happens once when the class initializes, so
 * each endpoint field holds a finished string that no longer tracks API_BASE_URL. To point the app
 * at another server, assign API_BASE_URL first and then call reset(), which rebuilds the endpoint
 * fields from the new base. The fields are not final, so any code can overwrite one, and a later
 * reset() replaces such a change with the standard path.
 */
package com.qualetix.zxsj.model;

/**
 * Every member is static, so callers read the fields through the class name and never need an
 * instance.
 */
public class ConstantUtil {
    /**
     * Static initializers run in textual order, so this field must stay above every field that
     * reads it. It ends with a slash because the paths below start without one: base +
     * "district/list.do" gives .../Student-Store/district/list.do, while a base lacking the slash
     * would give .../Student-Storedistrict/list.do.
     */
    public static String API_BASE_URL = "https://appapi.example/Student-Store/";


    /**
     * Declared final with a constant value, so the compiler can inline it where it is read;
     * reset() neither reads nor changes it.
     */
    public static final boolean isNewVersion = true;


    /**
     * Evaluated once at class load from the base value at that moment; reassigning API_BASE_URL
     * later leaves this string unchanged until reset() runs.
     */
    public static String API_URL = API_BASE_URL + "user/verification.do";
    public static String API_URL_LOGIN = API_BASE_URL + "accountCommercialTenant/userLogin.do";
    public static String API_WEIXINLOGIN = API_BASE_URL + "user/loginWechat.do";
    public static String API_PERSONAL = API_BASE_URL + "user/personal.do";
    public static String API_UPDATEAVATAR = API_BASE_URL + "user/updateAvatar.do";
    public static String API_USERCONTROLLER = API_BASE_URL + "user/update.do";
    public static String API_UPDATEPHONE = API_BASE_URL + "user/updatePhone.do";
    /**
     * Holds the same URL as API_NEW_PLAYED2, since both append user/played.do to the base.
     */
    public static String API_PLAYED = API_BASE_URL + "user/played.do";
    public static String API_INVITATIONCODE = API_BASE_URL + "user/invitationCode.do";
    public static String API_INCOME = API_BASE_URL + "user/income.do";
    public static String API_PARTNER = API_BASE_URL + "user/partner.do";
    public static String API_DOLLARRANKING = API_BASE_URL + "user/dollarRanking.do";
    public static String API_CITY = API_BASE_URL + "district/list.do";
    public static String API_SEARCH = API_BASE_URL + "district/search.do";
    public static String API_POSITIONING = API_BASE_URL + "district/positioning.do";
    public static String API_MSG_STATE = API_BASE_URL + "message/getMsgStatus.do";
    public static String API_MSG_FIND = API_BASE_URL + "message/findMessage.do";
    public static String API_MSG_CHANGE = API_BASE_URL + "message/msgStatuschange.do";
    public static String API_NEWTOPIC = API_BASE_URL + "quesairemain/newTopic.do";
    public static String API_SKIPQUESTIONS = API_BASE_URL + "quesairemain/AndroidSkipQuestions.do";
    /**
     * API_URL_LOGIN appends userLogin.do and this field appends login.do under the same
     * accountCommercialTenant prefix, so they are separate endpoints despite similar names.
     */
    public static String API_NEW_LOGIN = API_BASE_URL + "accountCommercialTenant/login.do";
    public static String API_NEW_REGISTRER = API_BASE_URL + "accountCommercialTenant/reg.do";

    public static String API_NEW_PASSWORD = API_BASE_URL + "accountCommercialTenant/forGetPassword.do";
    /**
     * Shares the last segment verification.do with API_URL but sits under accountCommercialTenant
     * instead of user, so the two reach different paths.
     */
    public static String API_NEW_GETCODE = API_BASE_URL + "accountCommercialTenant/verification.do";
    /**
     * Has the same last segment as API_WEIXINLOGIN, but under accountCommercialTenant rather than
     * user.
     */
    public static String API_NEW_WEIXINLOGIN = API_BASE_URL + "accountCommercialTenant/loginWechat.do";
    public static String API_BANGDINGWEIXIN = API_BASE_URL + "user/WechatUpdate.do";
    public static String API_WEBVIEW_SHOPPING = API_BASE_URL + "quesairemain/jumpTerm.do";
    public static String API_QUESAIREMAIN = API_BASE_URL + "quesairemain/list.do";


    //我的界面信息
    public static String API_NEW_PERSONAL = API_BASE_URL + "accountCommercialTenant/personal.do";
    //版本更新
    public static String API_URL_VERSON = API_BASE_URL + "forcedUpdating/findForcedUpdating.do";

    //个人信息模块的接口
    public static String API_NEW_UPDATEAVATAR = API_BASE_URL + "accountCommercialTenant/updateFackImg.do";
    /**
     * Appends updatePersonal.do, unlike API_USERCONTROLLER, which appends user/update.do; the two
     * fields are not interchangeable.
     */
    public static String API_NEW_USERCONTROLLER = API_BASE_URL + "accountCommercialTenant/updatePersonal.do";
    public static String API_NEW_MODIFYPHONE = API_BASE_URL + "accountCommercialTenant/modifyPhone.do";
    public static String API_NEW_CHANGEPWD = API_BASE_URL + "accountCommercialTenant/modifyPwd.do";
    //获取玩过的标签的接口
    public static String API_NEW_PLAYED = API_BASE_URL + "accountCommercialTenant/findPlayed.do";
    public static String API_NEW_PLAYED2 = API_BASE_URL + "user/played.do";

    /**
     * These three fields append paths under applypriceinfo, a prefix distinct from the
     * accountApplypricewater and agentAccount groups used further down.
     */
    public static String API_TIXIAN = API_BASE_URL + "applypriceinfo/withdrawDeposit.do";
    public static String API_TIXIANGUOLV = API_BASE_URL + "applypriceinfo/condition.do";
    public static String API_TIXIANDAILOG = API_BASE_URL + "applypriceinfo/AccordingAmount.do";

    public static String API_NEW_INCOME = API_BASE_URL + "accountCommercialTenant/accountMyWallet.do";
    public static String API_ANSWER = API_BASE_URL + "quesairemain/answer.do";
    /**
     * Four fields end in myCoupon.do under different prefixes: this one (appInterface), API_YHQ
     * (accountCommercialTenant), API_myCoupon (agentShopsInfo) and myCoupon (merchantDataCenter).
     * Check the full path before picking one.
     */
    public static String API_COUPON = API_BASE_URL + "appInterface/myCoupon.do";
    public static String API_ROB = API_BASE_URL + "appInterface/finSnatchtreasureBetrecord.do";
    public static String API_PUBLISH_ROB = API_BASE_URL + "appInterface/finAccountSnatchtreasureBetrecord.do";
    public static String API_UPLOAD_TRACK = API_BASE_URL + "appInterface/LogisticsInfo.do";
    public static String API_YHQ = API_BASE_URL + "accountCommercialTenant/myCoupon.do";
    public static String API_QR_CODE = API_BASE_URL + "user/getInvitationImage.do";
    public static String API_FANS = API_BASE_URL + "accountCommercialTenant/userQuestion.do";
    public static String API_TOPIC = API_BASE_URL + "accountCommercialTenant/topicMy.do";
    /**
     * dataCenter.do appears here under accountCommercialTenant and in API_SJZX under
     * merchantDataCenter, while newDataCenter uses newDataCenter.do under merchantDataCenter.
     */
    public static String API_DATA_CENTER = API_BASE_URL + "accountCommercialTenant/dataCenter.do";

    public static String API_GUANZHU = API_BASE_URL + "userAttentioController/attention.do";
    public static String API_Liebiao = API_BASE_URL + "userAttentioController/enemyDefeated.do";

    //兑换优惠券
    public static String API_smjg = API_BASE_URL + "accountCommercialTenant/updateMyCoupon.do";

    //热搜
    public static String API_resou = API_BASE_URL + "quesairemain/hotSearch.do";
    //搜索结果
    public static String API_ssjg = API_BASE_URL + "quesairemain/search.do";

    //商家优惠券信息
    public static String API_SJZX = API_BASE_URL + "merchantDataCenter/dataCenter.do";
    public static String API_TDSY = API_BASE_URL + "agentShopsInfo/homePage.do";

    //搜索到的第二个界面
    public static String API_sstd = API_BASE_URL + "agentShopsInfo/searchShopsInfo.do";

    //店铺介绍的头部
    public static String API_dpjj = API_BASE_URL + "agentShopsInfo/accountidShopsInfo.do";

    //弹店问题的头部
    public static String API_tdwt = API_BASE_URL + "agentShopsInfo/quesairemian.do";

    //弹店主页的头部
    public static String API_stab1 = API_BASE_URL + "agentShopsInfo/businessProfile.do";
    //评论
    public static String API_stab4 = API_BASE_URL + "agentShopsInfo/findShopsComment.do";

    //上传图片
    public static String API_uploadpic = API_BASE_URL + "user/getImgUrl.do";
    //评论的接口
    public static String API_pinglun = API_BASE_URL + "agentShopsInfo/insertShopsInfoPvWater.do";
    //点赞接口
    public static String API_zan = API_BASE_URL + "agentShopsInfo/shopsCommentPrais.do";

    //优惠券详情 提交venid
    public static String API_myCoupon = API_BASE_URL + "agentShopsInfo/myCoupon.do";

    //首页的弹店问题问答跳转
    public static String skipQuestions = API_BASE_URL + "agentShopsInfo/skipQuestions.do";
    //首页最新商家
    public static String latestShop = API_BASE_URL + "agentShopsInfo/latestShop.do";
    /**
     * A separate path from API_QR_CODE, which appends user/getInvitationImage.do instead.
     */
    public static String getUserQrCode = API_BASE_URL + "userQrCode/getUserQrCode.do";
    /**
     * 商家  优惠券数据
     * 商家 金豆数据
     */

    public static String couponDataCenter = API_BASE_URL + "merchantDataCenter/couponDataCenter.do";
    /**
     * Java names are exact, so myCoupon here and API_myCoupon are two fields with different
     * prefixes, merchantDataCenter and agentShopsInfo.
     */
    public static String myCoupon = API_BASE_URL + "merchantDataCenter/myCoupon.do";
    public static String agentShopGoods = API_BASE_URL + "agentShopsInfo/agentShopGoods.do";



    /**
     * 用户主页数据
     */

    public static String userHomePage = API_BASE_URL + "userHomePage/userHomePage.do";


    /**
     * Shares the userHomePage prefix with userHomePage and backgroundImg; the three differ only in
     * the last segment.
     */
    public static String admireCount = API_BASE_URL + "userHomePage/admireCount.do";

    /**
     * 背景图
     */

    public static String backgroundImg = API_BASE_URL + "userHomePage/backgroundImg.do";




    /**
     * 版本审核
     */

    public static String androidAudit = API_BASE_URL + "accountCommercialTenant/androidAudit.do";







    /**
     * 账户明细
     */

    public static String accountApplypricewater = API_BASE_URL + "agentAccount/accountApplypricewater.do";



    /**
     * 更改账户状态
     */

    public static String updateAccountState = API_BASE_URL + "agentAccount/updateAccountState.do";


    /**
     * 商家点击余额，验证信息
     */

    public static String merchantProfitAccountPrice = API_BASE_URL + "agentAccount/merchantProfitAccountPrice.do";



    /**
     * 账户规则
     */

    public static String viewRules = API_BASE_URL + "accountApplypricewater/viewRules.do";


    /**
     * 提现规则
     */

    public static String applypricerule = API_BASE_URL + "accountApplypricewater/applypricerule.do";


    /**
     * A third path under accountApplypricewater, next to viewRules and applypricerule; getAmont
     * and accountApplypricewater2 below use the same prefix.
     */
    public static String withdrawalViewRules = API_BASE_URL + "accountApplypricewater/withdrawalViewRules.do";



    /**
     * 中介商更改余额金额
     */
    public static String getAmont = API_BASE_URL + "accountApplypricewater/getAmont.do";



    /**
     * 模块一刷新接口
     */

    public static String accountApplypricewater2 = API_BASE_URL + "accountApplypricewater/accountApplypricewater.do";


    /**
     * 商家数据中心
     */

    public static String newDataCenter = API_BASE_URL + "merchantDataCenter/newDataCenter.do";


    /**
     * 七牛云获取token
     */

    public static String getToken = API_BASE_URL + "video/getToken.do";



    /**
     * 上传视频到数据库
     */

    public static String InsertVideo = API_BASE_URL + "video/InsertVideo.do";


    /**
     * 获取省市区
     */

    public static String chinaRegion = API_BASE_URL + "video/chinaRegion.do";


    /**
     * 分享视频
     */

    public static String findVideo = API_BASE_URL + "video/findVideo.do";


    /**
     * 删除我的视频
     */

    public static String updateVideoIsDelete = API_BASE_URL +"video/updateVideoIsDelete.do";



    /**
     * 点赞
     */

    public static String updateVideoVideo = API_BASE_URL + "video/updateVideoVideo.do";


    /**
     * 更新浏览数
     */

    public static String updateBrowseNumber = API_BASE_URL + "video/updateBrowseNumber.do";

    /**
     * 商家数据中心
     */

    public static String getUser = API_BASE_URL +"merchantDataCenter/getUser.do";


    /**
     * 跳转二级评论收集新数据
     */

    public static String insertAccountMessage = API_BASE_URL +"message/insertAccountMessage.do";


    /**
     * Like agentShopGoods, this appends to the agentShopsInfo prefix; the two fields name
     * different endpoints, findShopGoods.do and agentShopGoods.do.
     */
    public static String findShopGoods = API_BASE_URL +"agentShopsInfo/findShopGoods.do";





    /**
     * Recomputes the endpoint fields from the current API_BASE_URL using the same paths as their
     * declarations, and leaves API_BASE_URL itself alone. For example, after API_BASE_URL = "X/"
     * and reset(), API_CITY reads X/district/list.do. Calling it again with an unchanged base
     * yields equal strings, and it also discards any value that code had assigned to a single
     * field.
     */
    public static void reset(){
        // No lock is taken and the fields are assigned one at a time, so a thread reading them
        // while this runs can see some on the old base and some on the new.
        API_URL = API_BASE_URL + "user/verification.do";
        API_URL_LOGIN = API_BASE_URL + "accountCommercialTenant/userLogin.do";
        API_WEIXINLOGIN = API_BASE_URL + "user/loginWechat.do";
        API_PERSONAL = API_BASE_URL + "user/personal.do";
        API_UPDATEAVATAR = API_BASE_URL + "user/updateAvatar.do";
        API_USERCONTROLLER = API_BASE_URL + "user/update.do";
        API_UPDATEPHONE = API_BASE_URL + "user/updatePhone.do";
        API_PLAYED = API_BASE_URL + "user/played.do";
        API_INVITATIONCODE = API_BASE_URL + "user/invitationCode.do";
        API_INCOME = API_BASE_URL + "user/income.do";
        API_PARTNER = API_BASE_URL + "user/partner.do";
        API_DOLLARRANKING = API_BASE_URL + "user/dollarRanking.do";
        API_CITY = API_BASE_URL + "district/list.do";
        API_SEARCH = API_BASE_URL + "district/search.do";
        API_POSITIONING = API_BASE_URL + "district/positioning.do";
        API_MSG_STATE = API_BASE_URL + "message/getMsgStatus.do";
        API_MSG_FIND = API_BASE_URL + "message/findMessage.do";
        API_MSG_CHANGE = API_BASE_URL + "message/msgStatuschange.do";
        API_NEWTOPIC = API_BASE_URL + "quesairemain/newTopic.do";
        API_SKIPQUESTIONS = API_BASE_URL + "quesairemain/AndroidSkipQuestions.do";
        API_NEW_LOGIN = API_BASE_URL + "accountCommercialTenant/login.do";
        API_NEW_REGISTRER = API_BASE_URL + "accountCommercialTenant/reg.do";
        API_NEW_PASSWORD = API_BASE_URL + "accountCommercialTenant/forGetPassword.do";
        API_NEW_GETCODE = API_BASE_URL + "accountCommercialTenant/verification.do";
        API_NEW_WEIXINLOGIN = API_BASE_URL + "accountCommercialTenant/loginWechat.do";
        API_BANGDINGWEIXIN = API_BASE_URL + "user/WechatUpdate.do";
        API_WEBVIEW_SHOPPING = API_BASE_URL + "quesairemain/jumpTerm.do";
        API_QUESAIREMAIN = API_BASE_URL + "quesairemain/list.do";
        //我的界面信息
        API_NEW_PERSONAL = API_BASE_URL + "accountCommercialTenant/personal.do";
        //版本更新
        API_URL_VERSON = API_BASE_URL + "forcedUpdating/findForcedUpdating.do";
        //个人信息模块的接口
        API_NEW_UPDATEAVATAR = API_BASE_URL + "accountCommercialTenant/updateFackImg.do";
        API_NEW_USERCONTROLLER = API_BASE_URL + "accountCommercialTenant/updatePersonal.do";
        API_NEW_MODIFYPHONE = API_BASE_URL + "accountCommercialTenant/modifyPhone.do";
        API_NEW_CHANGEPWD = API_BASE_URL + "accountCommercialTenant/modifyPwd.do";
        //获取玩过的标签的接口
        API_NEW_PLAYED = API_BASE_URL + "accountCommercialTenant/findPlayed.do";
        API_NEW_PLAYED2 = API_BASE_URL + "user/played.do";

        API_TIXIAN = API_BASE_URL + "applypriceinfo/withdrawDeposit.do";
        API_TIXIANGUOLV = API_BASE_URL + "applypriceinfo/condition.do";
        API_TIXIANDAILOG = API_BASE_URL + "applypriceinfo/AccordingAmount.do";
        API_NEW_INCOME = API_BASE_URL + "accountCommercialTenant/accountMyWallet.do";
        API_ANSWER = API_BASE_URL + "quesairemain/answer.do";
        API_COUPON = API_BASE_URL + "appInterface/myCoupon.do";
        API_ROB = API_BASE_URL + "appInterface/finSnatchtreasureBetrecord.do";
        API_PUBLISH_ROB = API_BASE_URL + "appInterface/finAccountSnatchtreasureBetrecord.do";
        API_UPLOAD_TRACK = API_BASE_URL + "appInterface/LogisticsInfo.do";
        API_YHQ = API_BASE_URL + "accountCommercialTenant/myCoupon.do";
        API_QR_CODE = API_BASE_URL + "user/getInvitationImage.do";
        API_FANS = API_BASE_URL + "accountCommercialTenant/userQuestion.do";
        API_TOPIC = API_BASE_URL + "accountCommercialTenant/topicMy.do";
        API_DATA_CENTER = API_BASE_URL + "accountCommercialTenant/dataCenter.do";

        API_GUANZHU = API_BASE_URL + "userAttentioController/attention.do";
        API_Liebiao = API_BASE_URL + "userAttentioController/enemyDefeated.do";
        //兑换优惠券
        API_smjg = API_BASE_URL + "accountCommercialTenant/updateMyCoupon.do";


        API_resou = API_BASE_URL + "quesairemain/hotSearch.do";

        API_ssjg = API_BASE_URL + "quesairemain/search.do";
        API_SJZX = API_BASE_URL + "merchantDataCenter/dataCenter.do";
        API_TDSY = API_BASE_URL + "agentShopsInfo/homePage.do";
        API_sstd = API_BASE_URL + "agentShopsInfo/searchShopsInfo.do";
        API_dpjj = API_BASE_URL + "agentShopsInfo/accountidShopsInfo.do";
        API_tdwt = API_BASE_URL + "agentShopsInfo/quesairemian.do";
        API_stab1 = API_BASE_URL+"agentShopsInfo/businessProfile.do";
        API_stab4 = API_BASE_URL+"agentShopsInfo/findShopsComment.do";
        API_uploadpic = API_BASE_URL+"user/getImgUrl.do";
        API_pinglun = API_BASE_URL+"agentShopsInfo/insertShopsInfoPvWater.do";
        API_zan = API_BASE_URL+"agentShopsInfo/shopsCommentPrais.do";
        API_myCoupon = API_BASE_URL+"agentShopsInfo/myCoupon.do";

        skipQuestions = API_BASE_URL + "agentShopsInfo/skipQuestions.do";
        latestShop = API_BASE_URL + "agentShopsInfo/latestShop.do";
        getUserQrCode = API_BASE_URL + "userQrCode/getUserQrCode.do";
        couponDataCenter = API_BASE_URL + "merchantDataCenter/couponDataCenter.do";
        myCoupon = API_BASE_URL + "merchantDataCenter/myCoupon.do";
        agentShopGoods = API_BASE_URL + "agentShopsInfo/agentShopGoods.do";

        //用户主页数据
        userHomePage = API_BASE_URL + "userHomePage/userHomePage.do";
        admireCount = API_BASE_URL + "userHomePage/admireCount.do";
        backgroundImg = API_BASE_URL + "userHomePage/backgroundImg.do";

        //版本审核
        androidAudit = API_BASE_URL + "accountCommercialTenant/androidAudit.do";

        // These agentAccount fields differ from accountApplypricewater2 below:
        // accountApplypricewater reaches agentAccount/accountApplypricewater.do, while
        // accountApplypricewater2 reaches accountApplypricewater/accountApplypricewater.do.
        accountApplypricewater = API_BASE_URL +"agentAccount/accountApplypricewater.do";
        updateAccountState = API_BASE_URL +"agentAccount/updateAccountState.do";
        merchantProfitAccountPrice = API_BASE_URL +"agentAccount/merchantProfitAccountPrice.do";


        viewRules = API_BASE_URL + "accountApplypricewater/viewRules.do";
        applypricerule = API_BASE_URL + "accountApplypricewater/applypricerule.do";
        withdrawalViewRules = API_BASE_URL + "accountApplypricewater/withdrawalViewRules.do";

        getAmont = API_BASE_URL + "accountApplypricewater/getAmont.do";
        // getToken, InsertVideo and the other video fields here append to the video prefix;
        // updateBrowseNumber, set further down, uses it too.
        getToken = API_BASE_URL + "video/getToken.do";
        InsertVideo = API_BASE_URL + "video/InsertVideo.do";
        chinaRegion = API_BASE_URL + "video/chinaRegion.do";
        findVideo = API_BASE_URL + "video/findVideo.do";
        updateVideoIsDelete = API_BASE_URL + "video/updateVideoIsDelete.do";
        updateVideoVideo = API_BASE_URL + "video/updateVideoVideo.do";


        // The assignments here follow a different order from the declarations. That is harmless
        // because each line reads only API_BASE_URL, never another endpoint field.
        accountApplypricewater2 = API_BASE_URL + "accountApplypricewater/accountApplypricewater.do";

        newDataCenter = API_BASE_URL + "merchantDataCenter/newDataCenter.do";
        updateBrowseNumber = API_BASE_URL + "video/updateBrowseNumber.do";
        getUser = API_BASE_URL + "merchantDataCenter/getUser.do";
        insertAccountMessage = API_BASE_URL + "message/insertAccountMessage.do";
        // A field added to the declarations needs a matching line in this method; otherwise it
        // keeps the base it was built with after reset() switches servers.
        findShopGoods = API_BASE_URL + "agentShopsInfo/findShopGoods.do";

    }
}
