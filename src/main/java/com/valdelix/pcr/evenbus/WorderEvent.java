package com.valdelix.pcr.evenbus;

/**
 * Posted when the order step of a task was checked.
 */
public class WorderEvent {
}
