package com.valdelix.pcr.evenbus;

/**
 * Posted when a task step was done and the task lists should change.
 */
public class WallEvent {
}
