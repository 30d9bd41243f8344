/*
 * A constant-only subclass; Android creates services through their no-argument constructor, so
 * this one must stay.
 */
package com.obletor.paolohealthcare.service;

/**
 * Reminder slot alarm4: daily at 08:00, request code 1234564.
 */
public class AfterMorningService extends ReminderService {
	public AfterMorningService() {
		super(8, 0, 1234564);
	}
}
