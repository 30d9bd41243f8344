/*
 * Carries no logic of its own: the three constructor values drive ReminderService's scheduling
 * entirely.
 */
package com.obletor.paolohealthcare.service;

/**
 * Reminder slot alarm5: daily at 12:30, request code 1234565.
 */
public class AfterLunchService extends ReminderService {
	public AfterLunchService() {
		super(12, 30, 1234565);
	}
}
