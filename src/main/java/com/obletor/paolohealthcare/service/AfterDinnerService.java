/*
 * Only passes fixed constructor values up; ReminderService builds and registers the alarm from
 * them.
 */
package com.obletor.paolohealthcare.service;

/**
 * Reminder slot alarm6: daily at 18:30, request code 1234566.
 */
public class AfterDinnerService extends ReminderService {
	public AfterDinnerService() {
		super(18, 30, 1234566);
	}
}
