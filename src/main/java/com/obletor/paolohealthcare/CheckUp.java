/*
 * Shows the check-up screen by inflating its layout, with no state or input handling.
 */
package com.obletor.paolohealthcare;

import android.app.Activity;
import android.os.Bundle;

public class CheckUp extends Activity
{
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkup);  
	}
}
