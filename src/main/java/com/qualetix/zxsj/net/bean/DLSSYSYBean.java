/*
 * Holds an int state, a message and a DataBean that pairs a set of earnings strings with a
 * GraphBean of three TuBean entries. The outer class, DataBean and GraphBean store and return
 * references as given, so getMessage, getData, getGraph, getMerchantProfitAccountPrice and the
 * three TuBean getters of GraphBean can return null. Inside MerchantProfitAccountPriceBean and
 * TuBean, each String setter turns null into "" and each getter does the same, so those getters
 * never return null. No method computes, parses or validates a value; each accessor reads or
 * writes only its own field.
 */
package com.qualetix.zxsj.net.bean;

public class DLSSYSYBean {

    /**
     * Primitive int, so it reads 0 until setState runs, and an unset state cannot be told apart
     * from a real 0.
     */
    private int state;
    private String message;
    private DataBean data;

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

    /**
     * Returns the stored reference, not a copy, so changes made through the returned object are
     * seen by every holder of this bean.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private MerchantProfitAccountPriceBean merchantProfitAccountPrice;
        private GraphBean graph;

        public MerchantProfitAccountPriceBean getMerchantProfitAccountPrice() {
            return merchantProfitAccountPrice;
        }

        public void setMerchantProfitAccountPrice(MerchantProfitAccountPriceBean merchantProfitAccountPrice) {
            this.merchantProfitAccountPrice = merchantProfitAccountPrice;
        }

        public GraphBean getGraph() {
            return graph;
        }

        public void setGraph(GraphBean graph) {
            this.graph = graph;
        }

        /**
         * Each getter checks for null again even though its setter already replaces null, because
         * a field that never went through a setter still starts as null; a fresh instance
         * therefore returns "" from getTotalAmount rather than null.
         */
        public static class MerchantProfitAccountPriceBean {

            private String profitAccountPrice;
            private String createTime;
            /**
             * Kept as text; a caller that parses it must handle "" for an unset value, since
             * Double.parseDouble("") throws NumberFormatException.
             */
            private String totalAmount;
            /**
             * These earnings fields are independent of the same-named TuBean entries in GraphBean;
             * setting one here changes nothing in the graph, and the caller must keep the two in
             * step.
             */
            private String todaysEarnings;
            private String lastMonthEarnings;
            private String earningsWeek;
            private String earningsName;
            private String img;

            public String getEarningsName() {
                return null == earningsName ? "" : earningsName;
            }

            public void setEarningsName(String earningsName) {
                this.earningsName = null == earningsName ? "" : earningsName;
            }

            public String getProfitAccountPrice() {
                return null == profitAccountPrice ? "" : profitAccountPrice;
            }

            public void setProfitAccountPrice(String profitAccountPrice) {
                this.profitAccountPrice = null == profitAccountPrice ? "" : profitAccountPrice;
            }

            public String getCreateTime() {
                return null == createTime ? "" : createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = null == createTime ? "" : createTime;
            }

            public String getTotalAmount() {
                return null == totalAmount ? "" : totalAmount;
            }

            public void setTotalAmount(String totalAmount) {
                this.totalAmount = null == totalAmount ? "" : totalAmount;
            }

            public String getTodaysEarnings() {
                return null == todaysEarnings ? "" : todaysEarnings;
            }

            public void setTodaysEarnings(String todaysEarnings) {
                this.todaysEarnings = null == todaysEarnings ? "" : todaysEarnings;
            }

            public String getLastMonthEarnings() {
                return null == lastMonthEarnings ? "" : lastMonthEarnings;
            }

            public void setLastMonthEarnings(String lastMonthEarnings) {
                this.lastMonthEarnings = null == lastMonthEarnings ? "" : lastMonthEarnings;
            }

            public String getEarningsWeek() {
                return null == earningsWeek ? "" : earningsWeek;
            }

            public void setEarningsWeek(String earningsWeek) {
                this.earningsWeek = null == earningsWeek ? "" : earningsWeek;
            }

            public String getImg() {
                return null == img ? "" : img;
            }

            public void setImg(String img) {
                this.img = null == img ? "" : img;
            }
        }

        public static class GraphBean {

            /**
             * Field names start with a capital letter while the accessors are getLastMonthEarnings
             * and so on, so code that binds by field name sees LastMonthEarnings and code that
             * goes through the accessors sees lastMonthEarnings.
             */
            private TuBean LastMonthEarnings;
            private TuBean EarningsWeek;
            private TuBean TodaysEarnings;

            public TuBean getEarningsWeek() {
                return EarningsWeek;
            }

            public void setEarningsWeek(TuBean earningsWeek) {
                EarningsWeek = earningsWeek;
            }

            public TuBean getLastMonthEarnings() {
                return LastMonthEarnings;
            }

            public void setLastMonthEarnings(TuBean lastMonthEarnings) {
                LastMonthEarnings = lastMonthEarnings;
            }

            public TuBean getTodaysEarnings() {
                return TodaysEarnings;
            }

            public void setTodaysEarnings(TuBean todaysEarnings) {
                TodaysEarnings = todaysEarnings;
            }

            /**
             * All nine fields are Strings under the same null-to-empty rule, so a TuBean with
             * nothing set returns "" from each getter and never null.
             */
            public static class TuBean {

                private String yDada;
                private String xShaftPoint;
                /**
                 * Text, not a number; any arithmetic on it needs a parse that first handles "" for
                 * an unset value.
                 */
                private String percentage;
                private String color;
                private String name;
                private String mainTitle;
                private String unit;
                private String type;
                private String pieName;

                public String getName() {
                    return null == name ? "" : name;
                }

                public void setName(String name) {
                    this.name = null == name ? "" : name;
                }

                /**
                 * Accessor names keep the field's lower-case first letter after get and set, so
                 * they are getyDada and setyDada, and a search for a capitalized form finds
                 * nothing.
                 */
                public String getyDada() {
                    return null == yDada ? "" : yDada;
                }

                public void setyDada(String yDada) {
                    this.yDada = null == yDada ? "" : yDada;
                }

                public String getxShaftPoint() {
                    return null == xShaftPoint ? "" : xShaftPoint;
                }

                public void setxShaftPoint(String xShaftPoint) {
                    this.xShaftPoint = null == xShaftPoint ? "" : xShaftPoint;
                }

                public String getPercentage() {
                    return null == percentage ? "" : percentage;
                }

                public void setPercentage(String percentage) {
                    this.percentage = null == percentage ? "" : percentage;
                }

                public String getColor() {
                    return null == color ? "" : color;
                }

                public void setColor(String color) {
                    this.color = null == color ? "" : color;
                }

                public String getMainTitle() {
                    return null == mainTitle ? "" : mainTitle;
                }

                public void setMainTitle(String mainTitle) {
                    this.mainTitle = null == mainTitle ? "" : mainTitle;
                }

                public String getUnit() {
                    return null == unit ? "" : unit;
                }

                public void setUnit(String unit) {
                    this.unit = null == unit ? "" : unit;
                }

                public String getType() {
                    return null == type ? "" : type;
                }

                public void setType(String type) {
                    this.type = null == type ? "" : type;
                }

                public String getPieName() {
                    return null == pieName ? "" : pieName;
                }

                public void setPieName(String pieName) {
                    this.pieName = null == pieName ? "" : pieName;
                }
            }
        }
    }
}
