package com.valdelix.pcr.event;

/**
 * Asks the awaiting-receipt tab to reload its tasks.
 */
public class TakeOverEvent {
}
