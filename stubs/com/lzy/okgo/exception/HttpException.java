// Stand-in for OkGo (com.lzy.okgo, not served here): a server answer with a failing HTTP status.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {
    public HttpException(String message) {
        super(message);
    }
}
