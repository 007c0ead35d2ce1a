/*
 * Splits an outcome into success, a list of strings, and error, a list of ErrorBean that each pair
 * an account with an int error_code. Either list is null until set, so a reader has to check both.
 */
package com.f1005468593.hxs.model;

import java.util.List;

public class ShareResult {

    private List<String> success;
    private List<ErrorBean> error;

    public List<String> getSuccess() {
        return success;
    }

    public void setSuccess(List<String> success) {
        this.success = success;
    }

    public List<ErrorBean> getError() {
        return error;
    }

    public void setError(List<ErrorBean> error) {
        this.error = error;
    }

    /**
     * A static nested class; error_code reads 0 when never set.
     */
    public static class ErrorBean {
        private String account;
        private int error_code;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public int getError_code() {
            return error_code;
        }

        public void setError_code(int error_code) {
            this.error_code = error_code;
        }
    }
}
