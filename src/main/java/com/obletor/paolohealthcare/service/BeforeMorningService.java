/*
 * Every start re-registers the same alarm, because the request code passed up never changes.
 */
package com.obletor.paolohealthcare.service;

/**
 * Reminder slot alarm1: daily at 07:00, request code 1234561.
 */
public class BeforeMorningService extends ReminderService {
	public BeforeMorningService() {
		super(7, 0, 1234561);
	}
}
