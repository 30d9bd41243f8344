/*
 * Hands its hour, minute and request code to ReminderService, which schedules the daily broadcast.
 */
package com.obletor.paolohealthcare.service;

/**
 * Reminder slot alarm3: daily at 17:30, request code 1234563.
 */
public class BeforeDinnerService extends ReminderService {
	public BeforeDinnerService() {
		super(17, 30, 1234563);
	}
}
