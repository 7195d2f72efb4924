package com.valdelix.pcr.evenbus;

/**
 * Asks the open web page to load again.
 */
public class WebEvent {
}
