/*
 * Holds an agent's merchant-list reply: state and message around a DataBean that pairs the
 * merchant list with three account totals. The totals arrive alongside the list and are not
 * computed from it here, so they need not equal the number of AgentAccountBean rows. All counts,
 * dates and numbers stay strings with no defaults, so any value may be null and needs parsing
 * before arithmetic.
 */
package com.qualetix.zxsj.net.bean;

import java.util.List;

/**
 * Merchants managed by an agent, with the counts of normal, pending and frozen accounts.
 */
public class SHLBBean {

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Rows stay in the order received, and the getter hands back the stored list itself.
         */
        private List<AgentAccountBean> agentAccount;
        /**
         * The normal, pending and frozen totals are strings, for example "5", "2" and "1".
         * Integer.parseInt turns each into an int, and summing them gives 8 here, which nothing
         * requires to match agentAccount.size().
         */
        private String normalAccount;
        private String auditAccount;
        private String freezeAccount;

        public List<AgentAccountBean> getAgentAccount() {
            return agentAccount;
        }

        public void setAgentAccount(List<AgentAccountBean> agentAccount) {
            this.agentAccount = agentAccount;
        }

        public String getNormalAccount() {
            return normalAccount;
        }

        public void setNormalAccount(String normalAccount) {
            this.normalAccount = normalAccount;
        }

        public String getAuditAccount() {
            return auditAccount;
        }

        public void setAuditAccount(String auditAccount) {
            this.auditAccount = auditAccount;
        }

        public String getFreezeAccount() {
            return freezeAccount;
        }

        public void setFreezeAccount(String freezeAccount) {
            this.freezeAccount = freezeAccount;
        }

        /**
         * tel may hold several numbers separated by commas.
         */
        public static class AgentAccountBean {

            /**
             * The image address and display name are stored without checks.
             */
            private String faceImg;
            private String accountName;
            /**
             * The creation time is raw text; no date parsing or format check happens here.
             */
            private String createTime;
            private String address;
            /**
             * shopNumber, quesAireMainNumber and userQuesAireMainNumber are held as strings, not
             * ints, so any numeric use needs parsing and a null check.
             */
            private String shopNumber;
            private String quesAireMainNumber;
            private String userQuesAireMainNumber;
            /**
             * Split on the comma to reach each number: "111,222" yields two entries, and a single
             * number yields a one-element array. Trim each entry if spaces may follow the commas.
             */
            private String tel;
            /**
             * The merchant's identifier, kept as text.
             */
            private String accountId;

            public String getFaceImg() {
                return faceImg;
            }

            public void setFaceImg(String faceImg) {
                this.faceImg = faceImg;
            }

            public String getAccountName() {
                return accountName;
            }

            public void setAccountName(String accountName) {
                this.accountName = accountName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getShopNumber() {
                return shopNumber;
            }

            public void setShopNumber(String shopNumber) {
                this.shopNumber = shopNumber;
            }

            public String getQuesAireMainNumber() {
                return quesAireMainNumber;
            }

            public void setQuesAireMainNumber(String quesAireMainNumber) {
                this.quesAireMainNumber = quesAireMainNumber;
            }

            public String getUserQuesAireMainNumber() {
                return userQuesAireMainNumber;
            }

            public void setUserQuesAireMainNumber(String userQuesAireMainNumber) {
                this.userQuesAireMainNumber = userQuesAireMainNumber;
            }

            public String getTel() {
                return tel;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }

            public String getAccountId() {
                return accountId;
            }

            public void setAccountId(String accountId) {
                this.accountId = accountId;
            }
        }
    }
}
