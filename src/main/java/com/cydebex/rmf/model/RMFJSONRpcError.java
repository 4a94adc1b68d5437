package com.cydebex.rmf.model;

/**
 * <H1>RMF JSON-RPC Error Model</H1>
 * <p>
 * The "error" object of a JSON-RPC reply: code, type and message, plus data.reason as additional
 * info.
 * </p>
 */
public class RMFJSONRpcError {

    private int errorCode;
    private String type;
    private String message;
    private String additionalInfo;

    public RMFJSONRpcError(int errorCode, String type, String message) {
        this.errorCode = errorCode;
        this.type = type;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }
}
