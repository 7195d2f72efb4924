package com.valdelix.pcr.evenbus;

/**
 * Posted when a task step changed, so the task screen checks whether it can be submitted.
 */
public class TaskCheckCanSubEvent {
}
