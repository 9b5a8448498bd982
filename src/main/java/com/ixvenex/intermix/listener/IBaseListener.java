/*
 * Empty marker interface extended by the item-click and item-menu listeners.
 */
package com.ixvenex.intermix.listener;

public interface IBaseListener {
}
