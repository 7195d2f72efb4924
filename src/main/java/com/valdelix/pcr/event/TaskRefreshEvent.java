package com.valdelix.pcr.event;

/**
 * Posted by the task screens after a task was submitted or cancelled: reloads the orders tab and,
 * being an evenbus.TaskRefreshEvent, the tab the progress screen shows.
 */
public class TaskRefreshEvent extends com.valdelix.pcr.evenbus.TaskRefreshEvent {
}
