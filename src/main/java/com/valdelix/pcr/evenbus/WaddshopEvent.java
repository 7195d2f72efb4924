package com.valdelix.pcr.evenbus;

/**
 * Posted when the add-to-cart step of a task was done.
 */
public class WaddshopEvent {
}
