/*
 * Playback control callbacks with no arguments: pause, play, start and close.
 */
package com.ixvenex.intermix.listener;

public interface ServiceCallBacks {
    void pause();
    void play();
    void start();
    void close();
}
