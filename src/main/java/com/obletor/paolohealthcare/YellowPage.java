/*
 * Displays the yellowpage layout; the activity has no handlers, state or logic of its own.
 */
package com.obletor.paolohealthcare;

import android.app.Activity;
import android.os.Bundle;

public class YellowPage extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yellowpage);
    }
}
