package com.valdelix.pcr.event;

/**
 * Asks the awaiting-refund tab to reload its tasks.
 */
public class OrderRefreshEvent {
}
