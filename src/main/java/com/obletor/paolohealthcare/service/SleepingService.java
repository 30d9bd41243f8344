/*
 * The last daily slot; the first-trigger choice, scheduling and self-stop all come from
 * ReminderService.
 */
package com.obletor.paolohealthcare.service;

/**
 * Reminder slot alarm7: daily at 21:00, request code 1234567.
 */
public class SleepingService extends ReminderService {
	public SleepingService() {
		super(21, 0, 1234567);
	}
}
