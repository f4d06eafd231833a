/*
 * Holds an integer state, a message and a payload of chart data plus image entries. The payload
 * keeps three maps (pie, graph and columnar), each from a string key to a list of ChartDataBean
 * points, and a list of IconBean items. ChartDataBean turns null text into "" on both read and
 * write for every field except details, so callers reading those fields never see null. The maps,
 * the lists and the IconBean fields are returned as stored and may be null.
 */
package com.qualetix.zxsj.net.bean;

import java.util.List;
import java.util.Map;

public class SJZXBean {

    /**
     * Payload; stays null until setData is called or the field is otherwise filled, so getData()
     * can return null.
     */
    private DataBean data;
    private String message;
    private int state;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Each map groups a list of points under a string key. The getter hands out this same map
         * instance, so changes made through it affect this object.
         */
        private Map<String, List<ChartDataBean>> pie;
        private Map<String, List<ChartDataBean>> graph;
        private Map<String, List<ChartDataBean>> columnar;
        private List<IconBean> merchantDataCenterImg;

        public Map<String, List<ChartDataBean>> getPie() {
            return pie;
        }

        public void setPie(Map<String, List<ChartDataBean>> pie) {
            this.pie = pie;
        }

        public Map<String, List<ChartDataBean>> getGraph() {
            return graph;
        }

        public void setGraph(Map<String, List<ChartDataBean>> graph) {
            this.graph = graph;
        }

        /**
         * Columnar has a getter only, so outside code can read this map but cannot replace it
         * through this class's methods.
         */
        public Map<String, List<ChartDataBean>> getColumnar() {
            return columnar;
        }

        /**
         * Like columnar, this list has only a getter. The stored instance is returned as is, null
         * included.
         */
        public List<IconBean> getMerchantDataCenterImg() {
            return merchantDataCenterImg;
        }

        /**
         * Each point keeps its values as text, percentage and yDada included, so any numeric use
         * needs parsing by the caller. A missing value arrives as "" rather than null.
         */
        public static class ChartDataBean {

            private String mainTitle;
            private String name;
            private String percentage;
            private String color;
            private String unit;
            private String type;
            private String yDada;
            private String xShaftPoint;
            private String pieName;
            private String details;

            /**
             * The fallback applies on read as well as on write: a field that never went through
             * setName is still null, yet getName() returns "", so a fresh instance yields "".
             */
            public String getName() {
                return name == null ? "" : name;
            }

            public void setName(String name) {
                this.name = name == null ? "" : name;
            }

            public String getyDada() {
                return yDada == null ? "" : yDada;
            }

            public void setyDada(String yDada) {
                this.yDada = yDada == null ? "" : yDada;
            }

            public String getxShaftPoint() {
                return xShaftPoint == null ? "" : xShaftPoint;
            }

            public void setxShaftPoint(String xShaftPoint) {
                this.xShaftPoint = xShaftPoint == null ? "" : xShaftPoint;
            }

            public String getPercentage() {
                return percentage == null ? "" : percentage;
            }

            public void setPercentage(String percentage) {
                this.percentage = percentage == null ? "" : percentage;
            }

            public String getColor() {
                return color == null ? "" : color;
            }

            public void setColor(String color) {
                this.color = color == null ? "" : color;
            }

            public String getMainTitle() {
                return mainTitle == null ? "" : mainTitle;
            }

            public void setMainTitle(String mainTitle) {
                this.mainTitle = mainTitle == null ? "" : mainTitle;
            }

            public String getUnit() {
                return unit == null ? "" : unit;
            }

            public void setUnit(String unit) {
                this.unit = unit == null ? "" : unit;
            }

            public String getType() {
                return type == null ? "" : type;
            }

            public void setType(String type) {
                this.type = type == null ? "" : type;
            }

            /**
             * Unlike the other getters in this class, details has no "" fallback, so this can
             * return null.
             */
            public String getDetails() {
                return details;
            }

            public String getPieName() {
                return pieName == null ? "" : pieName;
            }

            public void setPieName(String pieName) {
                this.pieName = pieName == null ? "" : pieName;
            }
        }

        /**
         * Both fields are returned as stored with no fallback, so a missing URL or name reads as
         * null.
         */
        public static class IconBean {

            private String imgUrl;
            private String imgName;

            public String getImgUrl() {
                return imgUrl;
            }

            public String getImgName() {
                return imgName;
            }
        }
    }
}
