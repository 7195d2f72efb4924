package com.valdelix.pcr.evenbus;

/**
 * Posted when the receipt and comment of a task were sent.
 */
public class WcommentsEvent {
}
