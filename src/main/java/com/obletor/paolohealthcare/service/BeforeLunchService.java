/*
 * Differs from the other slots only in the values its no-argument constructor forwards to
 * ReminderService.
 */
package com.obletor.paolohealthcare.service;

/**
 * Reminder slot alarm2: daily at 11:30, request code 1234562.
 */
public class BeforeLunchService extends ReminderService {
	public BeforeLunchService() {
		super(11, 30, 1234562);
	}
}
