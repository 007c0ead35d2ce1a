// Stand-in for the Ezviz SDK's PlaySDKException.
package com.videogo.exception;

public class PlaySDKException extends BaseException {

    public PlaySDKException(String message, int errorCode) {
        super(message, errorCode);
    }
}
