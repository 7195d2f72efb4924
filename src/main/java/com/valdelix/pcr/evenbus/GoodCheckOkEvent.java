package com.valdelix.pcr.evenbus;

/**
 * Posted when the goods link or shop of a task step was verified.
 */
public class GoodCheckOkEvent {
}
