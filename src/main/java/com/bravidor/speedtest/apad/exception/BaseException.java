/*
 * Unchecked exception that carries an integer error code and an optional message. Constructors
 * that take no code leave errorCode at 0.
 */
package com.bravidor.speedtest.apad.exception;

public class BaseException extends RuntimeException {

    private static final long serialVersionUID = -3411782118562847504L;
    protected int errorCode;

    public BaseException() {
    }

    public BaseException(int errorCode) {
        this();
        this.errorCode = errorCode;
    }

    public BaseException(int errorCode, String errorMessage) {
        this(errorMessage);
        this.errorCode = errorCode;
    }

    public BaseException(String errorMessage) {
        super(errorMessage);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
