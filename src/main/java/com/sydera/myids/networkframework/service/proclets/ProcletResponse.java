package com.sydera.myids.networkframework.service.proclets;

/**
 * Result handed from a request back to a screen: a code (0 = success) and the response text.
 */
public class ProcletResponse {
    private int resultCode;
    private String responseBody;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResponseBody() {
        return responseBody;
    }

    public void setResponseBody(String responseBody) {
        this.responseBody = responseBody;
    }

    public String getData() {
        return responseBody;
    }

    public void setData(String data) {
        this.responseBody = data;
    }
}
