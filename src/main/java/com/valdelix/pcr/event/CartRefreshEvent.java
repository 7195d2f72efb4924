package com.valdelix.pcr.event;

/**
 * Asks the add-to-cart tab to reload its tasks.
 */
public class CartRefreshEvent {
}
