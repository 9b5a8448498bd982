/*
 * Lists two playback states, playing and paused, with no stopped value.
 */
package com.ixvenex.intermix.enums;

public enum PlaybackStatus {
    PLAYING,
    PAUSED
}
