/*
 * Holds the fee and the net amount of a withdrawal in one DataBean, next to an int state and a
 * message.
 */
package com.qualetix.zxsj.model.bean;

/**
 * Fee and net amount of a withdrawal.
 */
public class PriceBean {

    private int state;
    private String message;
    /**
     * data is null until set, so both amounts are reachable only after setData.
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
         * Both amounts are strings, so any check that fee and net add up to a requested sum needs
         * them parsed first; nothing here relates the two.
         */
        private String procedureFee;
        private String actualAmountTransferredIntoTheAccount;

        public String getProcedureFee() {
            return procedureFee;
        }

        public void setProcedureFee(String procedureFee) {
            this.procedureFee = procedureFee;
        }

        public String getActualAmountTransferredIntoTheAccount() {
            return actualAmountTransferredIntoTheAccount;
        }

        public void setActualAmountTransferredIntoTheAccount(String actualAmountTransferredIntoTheAccount) {
            this.actualAmountTransferredIntoTheAccount = actualAmountTransferredIntoTheAccount;
        }
    }
}
