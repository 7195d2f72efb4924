package com.valdelix.pcr.evenbus;

/**
 * Asks the task progress screen to reload the tab it shows.
 */
public class TaskRefreshEvent {
}
