/*
 * Shared integer constants. ILLEGAL_NUMBER and ILLEGAL_UNIT take 1024 and 1026, and the four I/O
 * and connection codes take 768 and 770 to 772.
 */
package com.bravidor.speedtest.apad.exception;

public interface ErrorCode {
    /**
     * 非法的数字格式
     */
    public static final int ILLEGAL_NUMBER = 1024;

    /**
     * 非法的单位
     */

    public static final int ILLEGAL_UNIT = 1026;

    public static final int IOEXCEPTION = 768;

    public static final int UNKNOWNHOSTEXCEPTION = 770;

    public static final int INTERRUPTEDEXCEPTION = 771;

    public static final int FAILCONNECTERROR = 772;

}
