/*
 * Stores the given Context in a single field when constructed; no other state or behaviour is
 * defined.
 */
package com.obletor.paolohealthcare.utils;

import android.content.Context;

/**
 * Image loader that HomeAdapter builds with the application Context. The grid sets its icons from
 * resources, so nothing else of it is called.
 */
public class ImageLoader {
	private Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}
}
