/*
 * Displays the pregnant layout and adds no handlers, fields or other logic of its own.
 */
package com.obletor.paolohealthcare;

import android.app.Activity;
import android.os.Bundle;

public class Pregnant extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pregnant);
    }
}
