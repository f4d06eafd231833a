/*
 * Holds an integer state, a message and a list of records, each a DataBean of mostly text fields
 * about goods: ids, names, prices, counts, flags, media and shipping data. Every String accessor
 * in DataBean maps null to "": setters store "" for null input, and getters return "" while the
 * field is still null. Reads of these fields therefore never yield null, however the record was
 * filled. The two Object fields, henrule and grandid, are stored and returned unchanged and can be
 * null, and the outer list has no such guard.
 */
package com.qualetix.zxsj.net.bean;

import java.util.List;

public class Stab5Bean {

    private int state;
    private String message;
    /**
     * List of records, returned by reference. It stays null until set, and an empty list is passed
     * through as is.
     */
    private List<DataBean> data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Counts, prices and yes/no style values are all held as String, so this class does no range
     * or format checking. A value such as "12.50" is kept exactly as given.
     */
    public static class DataBean {

        private String goodsid;
        private String catid;
        private String extendcatid;
        private String goodsname;
        private String clickcount;
        private String commentcount;
        private String weight;
        private String goodssn;
        private String goodscontent;
        private String costprice;
        private String isreal;
        private String goodstype;
        private String originalimg;
        private String priceladder;
        private String keywords;
        private String isonsale;
        private String lastupdate;
        private String suppliersid;
        private String salessum;
        private String goodsremark;
        private String marketprice;
        private String ontime;
        private String commission;
        private String isrecommend;
        private String giveintegral;
        private String ishot;
        private String shopprice;
        private String spectype;
        private String isnew;
        private String promtype;
        private String originalvideo;
        private String virtualrefund;
        private String outerlink;
        private String realprice;
        private String sku;
        private String virtuallimit;
        private String promid;
        private String isvirtual;
        private String spu;
        /**
         * Typed Object, so this class does not fix the shape of its content. The accessors neither
         * convert it nor guard it against null.
         */
        private Object henrule;
        private String virtualindate;
        private String goodsmodule;
        private String exchangeintegral;
        private String virtualneedinfo;
        private String isfreeshipping;
        /**
         * Also an unguarded Object, unlike the String fields around it.
         */
        private Object grandid;
        private String shippingareaids;
        private String shopUrl;
        private String sort;
        private String availablebalance;

        /**
         * The getter's guard covers records whose field was filled without the setter. The
         * setter's guard keeps the field itself non-null after any set call.
         */
        public String getShopUrl() {
            return shopUrl == null ? "" : shopUrl;
        }

        public void setShopUrl(String shopUrl) {
            this.shopUrl = shopUrl == null ? "" : shopUrl;
        }

        public String getSort() {
            return sort == null ? "" : sort;
        }

        /**
         * The sort key is kept as text, and comparing two such values as strings puts "10" before
         * "9". Numeric ordering needs conversion by the caller.
         */
        public void setSort(String sort) {
            this.sort = sort == null ? "" : sort;
        }

        /**
         * The id is text too, and an absent id reads as "". A check for a missing id should
         * therefore test isEmpty(), not null.
         */
        public String getGoodsid() {
            return goodsid == null ? "" : goodsid;
        }

        public void setGoodsid(String goodsid) {
            this.goodsid = goodsid == null ? "" : goodsid;
        }

        /**
         * The stock count is text. An unset record reads as "", so Integer.parseInt on the result
         * would throw NumberFormatException rather than return 0.
         */
        public String getStorecount() {
            return storecount == null ? "" : storecount;
        }

        public void setStorecount(String storecount) {
            this.storecount = storecount == null ? "" : storecount;
        }

        /**
         * Declared below its accessors. Java resolves fields anywhere in the class body, so this
         * position changes nothing about access or defaults.
         */
        private String storecount;

        public String getCatid() {
            return catid == null ? "" : catid;
        }

        public void setCatid(String catid) {
            this.catid = catid == null ? "" : catid;
        }

        public String getExtendcatid() {
            return extendcatid == null ? "" : extendcatid;
        }

        public void setExtendcatid(String extendcatid) {
            this.extendcatid = extendcatid == null ? "" : extendcatid;
        }

        public String getGoodsname() {
            return goodsname == null ? "" : goodsname;
        }

        public void setGoodsname(String goodsname) {
            this.goodsname = goodsname == null ? "" : goodsname;
        }

        public String getClickcount() {
            return clickcount == null ? "" : clickcount;
        }

        public void setClickcount(String clickcount) {
            this.clickcount = clickcount == null ? "" : clickcount;
        }

        /**
         * Returns the raw Object. Callers must check it for null and for its runtime type before
         * use.
         */
        public Object getGrandid() {
            return grandid;
        }

        public void setGrandid(Object grandid) {
            this.grandid = grandid;
        }

        public String getCommentcount() {
            return commentcount == null ? "" : commentcount;
        }

        public void setCommentcount(String commentcount) {
            this.commentcount = commentcount == null ? "" : commentcount;
        }

        public String getWeight() {
            return weight == null ? "" : weight;
        }

        public void setWeight(String weight) {
            this.weight = weight == null ? "" : weight;
        }

        public String getGoodssn() {
            return goodssn == null ? "" : goodssn;
        }

        public void setGoodssn(String goodssn) {
            this.goodssn = goodssn == null ? "" : goodssn;
        }

        public String getGoodscontent() {
            return goodscontent == null ? "" : goodscontent;
        }

        public void setGoodscontent(String goodscontent) {
            this.goodscontent = goodscontent == null ? "" : goodscontent;
        }

        /**
         * costprice, marketprice, shopprice and realprice are separate strings. This class does
         * not relate or compare them.
         */
        public String getCostprice() {
            return costprice == null ? "" : costprice;
        }

        public void setCostprice(String costprice) {
            this.costprice = costprice == null ? "" : costprice;
        }

        public String getIsreal() {
            return isreal == null ? "" : isreal;
        }

        public void setIsreal(String isreal) {
            this.isreal = isreal == null ? "" : isreal;
        }

        public String getGoodstype() {
            return goodstype == null ? "" : goodstype;
        }

        public void setGoodstype(String goodstype) {
            this.goodstype = goodstype == null ? "" : goodstype;
        }

        public String getOriginalimg() {
            return originalimg == null ? "" : originalimg;
        }

        public void setOriginalimg(String originalimg) {
            this.originalimg = originalimg == null ? "" : originalimg;
        }

        /**
         * Returned as one string; any structure inside it is left for the caller to parse.
         */
        public String getPriceladder() {
            return priceladder == null ? "" : priceladder;
        }

        public void setPriceladder(String priceladder) {
            this.priceladder = priceladder == null ? "" : priceladder;
        }

        public String getKeywords() {
            return keywords == null ? "" : keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords == null ? "" : keywords;
        }

        /**
         * This flag is kept as text with no interpretation here. A value of "" means only that
         * nothing was stored, not false.
         */
        public String getIsonsale() {
            return isonsale == null ? "" : isonsale;
        }

        public void setIsonsale(String isonsale) {
            this.isonsale = isonsale == null ? "" : isonsale;
        }

        public String getLastupdate() {
            return lastupdate == null ? "" : lastupdate;
        }

        public void setLastupdate(String lastupdate) {
            this.lastupdate = lastupdate == null ? "" : lastupdate;
        }

        public String getSuppliersid() {
            return suppliersid == null ? "" : suppliersid;
        }

        public void setSuppliersid(String suppliersid) {
            this.suppliersid = suppliersid == null ? "" : suppliersid;
        }

        public String getSalessum() {
            return salessum == null ? "" : salessum;
        }

        public void setSalessum(String salessum) {
            this.salessum = salessum == null ? "" : salessum;
        }

        public String getGoodsremark() {
            return goodsremark == null ? "" : goodsremark;
        }

        /**
         * The parameter is spelled goodsRemark, yet it writes the lowercase goodsremark field; the
         * difference in spelling has no effect.
         */
        public void setGoodsremark(String goodsRemark) {
            this.goodsremark = goodsRemark == null ? "" : goodsRemark;
        }

        public String getMarketprice() {
            return marketprice == null ? "" : marketprice;
        }

        public void setMarketprice(String marketprice) {
            this.marketprice = marketprice == null ? "" : marketprice;
        }

        public String getOntime() {
            return ontime == null ? "" : ontime;
        }

        public void setOntime(String ontime) {
            this.ontime = ontime == null ? "" : ontime;
        }

        public String getIsrecommend() {
            return isrecommend == null ? "" : isrecommend;
        }

        public void setIsrecommend(String isrecommend) {
            this.isrecommend = isrecommend == null ? "" : isrecommend;
        }

        public String getGiveintegral() {
            return giveintegral == null ? "" : giveintegral;
        }

        public void setGiveintegral(String giveintegral) {
            this.giveintegral = giveintegral == null ? "" : giveintegral;
        }

        public String getIshot() {
            return ishot == null ? "" : ishot;
        }

        public void setIshot(String ishot) {
            this.ishot = ishot == null ? "" : ishot;
        }

        public String getShopprice() {
            return shopprice == null ? "" : shopprice;
        }

        public void setShopprice(String shopprice) {
            this.shopprice = shopprice == null ? "" : shopprice;
        }

        public String getSpectype() {
            return spectype == null ? "" : spectype;
        }

        public void setSpectype(String spectype) {
            this.spectype = spectype == null ? "" : spectype;
        }

        public String getIsnew() {
            return isnew == null ? "" : isnew;
        }

        public void setIsnew(String isnew) {
            this.isnew = isnew == null ? "" : isnew;
        }

        public String getPromtype() {
            return promtype == null ? "" : promtype;
        }

        public void setPromtype(String promtype) {
            this.promtype = promtype == null ? "" : promtype;
        }

        public String getOriginalvideo() {
            return originalvideo == null ? "" : originalvideo;
        }

        public void setOriginalvideo(String originalvideo) {
            this.originalvideo = originalvideo == null ? "" : originalvideo;
        }

        public String getVirtualrefund() {
            return virtualrefund == null ? "" : virtualrefund;
        }

        public void setVirtualrefund(String virtualrefund) {
            this.virtualrefund = virtualrefund == null ? "" : virtualrefund;
        }

        /**
         * Link text is returned exactly as stored; no URL check happens here.
         */
        public String getOuterlink() {
            return outerlink == null ? "" : outerlink;
        }

        public void setOuterlink(String outerlink) {
            this.outerlink = outerlink == null ? "" : outerlink;
        }

        public String getRealprice() {
            return realprice == null ? "" : realprice;
        }

        public void setRealprice(String realprice) {
            this.realprice = realprice == null ? "" : realprice;
        }

        public String getSku() {
            return sku == null ? "" : sku;
        }

        public void setSku(String sku) {
            this.sku = sku == null ? "" : sku;
        }

        public String getVirtuallimit() {
            return virtuallimit == null ? "" : virtuallimit;
        }

        public void setVirtuallimit(String virtuallimit) {
            this.virtuallimit = virtuallimit == null ? "" : virtuallimit;
        }

        public String getPromid() {
            return promid == null ? "" : promid;
        }

        public void setPromid(String promid) {
            this.promid = promid == null ? "" : promid;
        }

        public String getCommission() {
            return commission == null ? "" : commission;
        }

        public void setCommission(String commission) {
            this.commission = commission == null ? "" : commission;
        }

        public String getIsvirtual() {
            return isvirtual == null ? "" : isvirtual;
        }

        public void setIsvirtual(String isvirtual) {
            this.isvirtual = isvirtual == null ? "" : isvirtual;
        }

        public String getSpu() {
            return spu == null ? "" : spu;
        }

        public void setSpu(String spu) {
            this.spu = spu == null ? "" : spu;
        }

        /**
         * Returns whatever object was stored, null included; unlike the String getters, there is
         * no fallback.
         */
        public Object getHenrule() {
            return henrule;
        }

        public void setHenrule(Object henrule) {
            this.henrule = henrule;
        }

        public String getVirtualindate() {
            return virtualindate == null ? "" : virtualindate;
        }

        public void setVirtualindate(String virtualindate) {
            this.virtualindate = virtualindate == null ? "" : virtualindate;
        }

        public String getGoodsmodule() {
            return goodsmodule == null ? "" : goodsmodule;
        }

        public void setGoodsmodule(String goodsmodule) {
            this.goodsmodule = goodsmodule == null ? "" : goodsmodule;
        }

        public String getExchangeintegral() {
            return exchangeintegral == null ? "" : exchangeintegral;
        }

        public void setExchangeintegral(String exchangeintegral) {
            this.exchangeintegral = exchangeintegral == null ? "" : exchangeintegral;
        }

        public String getVirtualneedinfo() {
            return virtualneedinfo == null ? "" : virtualneedinfo;
        }

        public void setVirtualneedinfo(String virtualneedinfo) {
            this.virtualneedinfo = virtualneedinfo == null ? "" : virtualneedinfo;
        }

        public String getIsfreeshipping() {
            return isfreeshipping == null ? "" : isfreeshipping;
        }

        public void setIsfreeshipping(String isfreeshipping) {
            this.isfreeshipping = isfreeshipping == null ? "" : isfreeshipping;
        }

        public String getShippingareaids() {
            return shippingareaids == null ? "" : shippingareaids;
        }

        public void setShippingareaids(String shippingareaids) {
            this.shippingareaids = shippingareaids == null ? "" : shippingareaids;
        }

        /**
         * Follows the same null-to-"" rule as the other String fields, so an unset balance reads
         * as "", not "0".
         */
        public String getAvailablebalance() {
            return availablebalance == null ? "" : availablebalance;
        }

        public void setAvailablebalance(String availablebalance) {
            this.availablebalance = availablebalance == null ? "" : availablebalance;
        }
    }
}
