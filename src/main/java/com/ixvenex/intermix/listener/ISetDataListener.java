/*
 * Passes list data, typed only as Object, to a receiver.
 */
package com.ixvenex.intermix.listener;

public interface ISetDataListener {
    void setListData(Object data);
}
