// Stand-in for the Ezviz SDK's BaseException: an error code, with its ErrorInfo as the object.
package com.videogo.exception;

import com.videogo.errorlayer.ErrorInfo;

public class BaseException extends Exception {

    private final ErrorInfo mErrorInfo;

    public BaseException(String message, int errorCode) {
        super(message + " (" + errorCode + ")");
        mErrorInfo = new ErrorInfo(errorCode);
    }

    public int getErrorCode() {
        return mErrorInfo.errorCode;
    }

    public Object getObject() {
        return mErrorInfo;
    }
}
