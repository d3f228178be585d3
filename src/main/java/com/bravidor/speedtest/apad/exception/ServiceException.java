/*
 * Subclass of BaseException whose constructors set the inherited errorCode field directly.
 * getMessString returns the detail message, which is null when none was given.
 */
package com.bravidor.speedtest.apad.exception;

/**
 * Service异常
 */
public class ServiceException extends BaseException {

    private static final long serialVersionUID = -3554999766380702360L;

    public ServiceException() {}

    public ServiceException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public ServiceException(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessString() {
        return super.getMessage();

    }



}
