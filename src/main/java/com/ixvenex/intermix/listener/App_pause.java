/*
 * A single callback that receives a pause signal passed as a string.
 */
package com.ixvenex.intermix.listener;

public interface App_pause {
    void pause_method(String pause);

}
