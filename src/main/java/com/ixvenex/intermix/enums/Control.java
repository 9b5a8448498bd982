/*
 * Holds string action names for stop and pause, plus integer action codes where stop is 4, after
 * next and previous.
 */
package com.ixvenex.intermix.enums;

public class Control {
    public final static String ACTION_STOP = "ACTION_STOP";
    public final static String ACTION_PAUSE = "ACTION_PAUSE";
    public static final int A_PLAY = 0;
    public static final int A_PAUSE = 1;
    public static final int A_STOP = 4;
    public static final int A_NEXT = 2;
    public static final int A_PREVIOUS = 3;
}
