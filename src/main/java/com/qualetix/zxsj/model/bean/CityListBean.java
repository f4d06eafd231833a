/*
 * Holds the city-list response: state and message beside data, whose province object carries one
 * list of cities per initial letter, each city a name and an id. The element type of every letter
 * other than A extends ABean and adds nothing, so code that walks several letters can read each
 * entry through the ABean getters. Any field stays null until it is set, so data, province and
 * each letter's list need a null check before use.
 */
package com.qualetix.zxsj.model.bean;

import java.util.List;

/**
 * City list grouped by initial letter: data.province holds one list per letter.
 */
public class CityListBean {

    /**
     * state is an int, so it reads 0 when never set, and a caller cannot tell an unset state from
     * a state of 0.
     */
    private int state;
    private String message;
    /**
     * data is null until setData is called or a value is filled in; getData hands back that same
     * reference.
     */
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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * province is the only field of DataBean, so reaching a city always goes through
         * getData().getProvince() and then the getter of one letter.
         */
        private ProvinceBean province;

        public ProvinceBean getProvince() {
            return province;
        }

        public void setProvince(ProvinceBean province) {
            this.province = province;
        }

        public static class ProvinceBean {

            /**
             * Twenty-two letters have a list: A to H, J to N, P to T, and W to Z. No field exists
             * for I, O, U or V, so a city under one of those initials has nowhere to go in this
             * object. A letter with no cities leaves its list null, not empty.
             */
            private List<ABean> A;
            private List<BBean> B;
            private List<CBean> C;
            private List<DBean> D;
            private List<EBean> E;
            private List<FBean> F;
            private List<GBean> G;
            private List<HBean> H;
            private List<JBean> J;
            private List<KBean> K;
            private List<LBean> L;
            private List<MBean> M;
            private List<NBean> N;
            private List<PBean> P;
            private List<QBean> Q;
            private List<RBean> R;
            private List<SBean> S;
            private List<TBean> T;
            private List<WBean> W;
            private List<XBean> X;
            private List<YBean> Y;
            private List<ZBean> Z;

            /**
             * Returns the stored list itself, not a copy, so changes made through it show in this
             * object.
             */
            public List<ABean> getA() {
                return A;
            }

            /**
             * Each setter stores the reference it receives without copying it, so a caller that
             * keeps the list and edits it later also edits this object.
             */
            public void setA(List<ABean> A) {
                this.A = A;
            }

            public List<BBean> getB() {
                return B;
            }

            public void setB(List<BBean> B) {
                this.B = B;
            }

            public List<CBean> getC() {
                return C;
            }

            public void setC(List<CBean> C) {
                this.C = C;
            }

            public List<DBean> getD() {
                return D;
            }

            public void setD(List<DBean> D) {
                this.D = D;
            }

            public List<EBean> getE() {
                return E;
            }

            public void setE(List<EBean> E) {
                this.E = E;
            }

            public List<FBean> getF() {
                return F;
            }

            public void setF(List<FBean> F) {
                this.F = F;
            }

            public List<GBean> getG() {
                return G;
            }

            public void setG(List<GBean> G) {
                this.G = G;
            }

            public List<HBean> getH() {
                return H;
            }

            public void setH(List<HBean> H) {
                this.H = H;
            }

            public List<JBean> getJ() {
                return J;
            }

            public void setJ(List<JBean> J) {
                this.J = J;
            }

            public List<KBean> getK() {
                return K;
            }

            public void setK(List<KBean> K) {
                this.K = K;
            }

            public List<LBean> getL() {
                return L;
            }

            public void setL(List<LBean> L) {
                this.L = L;
            }

            public List<MBean> getM() {
                return M;
            }

            public void setM(List<MBean> M) {
                this.M = M;
            }

            public List<NBean> getN() {
                return N;
            }

            public void setN(List<NBean> N) {
                this.N = N;
            }

            public List<PBean> getP() {
                return P;
            }

            public void setP(List<PBean> P) {
                this.P = P;
            }

            public List<QBean> getQ() {
                return Q;
            }

            public void setQ(List<QBean> Q) {
                this.Q = Q;
            }

            public List<RBean> getR() {
                return R;
            }

            public void setR(List<RBean> R) {
                this.R = R;
            }

            public List<SBean> getS() {
                return S;
            }

            public void setS(List<SBean> S) {
                this.S = S;
            }

            public List<TBean> getT() {
                return T;
            }

            public void setT(List<TBean> T) {
                this.T = T;
            }

            public List<WBean> getW() {
                return W;
            }

            public void setW(List<WBean> W) {
                this.W = W;
            }

            public List<XBean> getX() {
                return X;
            }

            public void setX(List<XBean> X) {
                this.X = X;
            }

            public List<YBean> getY() {
                return Y;
            }

            public void setY(List<YBean> Y) {
                this.Y = Y;
            }

            public List<ZBean> getZ() {
                return Z;
            }

            public void setZ(List<ZBean> Z) {
                this.Z = Z;
            }

            /**
             * ABean is the city record of letter A and the base of the other letters' types;
             * cityid is a String, so ids must be compared with equals, not ==. Example: a
             * List<BBean> is not a List<ABean>, but it can be passed where a List<? extends ABean>
             * is wanted, and each entry can then be read with getCityname and getCityid.
             */
            public static class ABean {

                private String cityname;
                private String cityid;

                public String getCityname() {
                    return cityname;
                }

                public void setCityname(String cityname) {
                    this.cityname = cityname;
                }

                public String getCityid() {
                    return cityid;
                }

                public void setCityid(String cityid) {
                    this.cityid = cityid;
                }
            }

            // The cities of the other letters are the same record as ABean.
            public static class BBean extends ABean {
            }

            /**
             * CBean through ZBean likewise only rename ABean, so a field added to ABean appears in
             * all of them at once.
             */
            public static class CBean extends ABean {
            }

            public static class DBean extends ABean {
            }

            public static class EBean extends ABean {
            }

            public static class FBean extends ABean {
            }

            public static class GBean extends ABean {
            }

            public static class HBean extends ABean {
            }

            public static class JBean extends ABean {
            }

            public static class KBean extends ABean {
            }

            public static class LBean extends ABean {
            }

            public static class MBean extends ABean {
            }

            public static class NBean extends ABean {
            }

            public static class PBean extends ABean {
            }

            public static class QBean extends ABean {
            }

            public static class RBean extends ABean {
            }

            public static class SBean extends ABean {
            }

            public static class TBean extends ABean {
            }

            public static class WBean extends ABean {
            }

            public static class XBean extends ABean {
            }

            public static class YBean extends ABean {
            }

            public static class ZBean extends ABean {
            }
        }
    }
}
