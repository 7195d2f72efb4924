package com.valdelix.pcr.event;

/**
 * Posted by the task screens after a task was submitted or cancelled; the all-tasks tab reloads.
 */
public class OrderRefreshEvent2 {
}
