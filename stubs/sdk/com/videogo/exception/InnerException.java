// Stand-in for the Ezviz SDK's InnerException.
package com.videogo.exception;

public class InnerException extends BaseException {

    public InnerException(String message, int errorCode) {
        super(message, errorCode);
    }
}
