/*
 * Calculates body mass index from a height in centimetres and a weight, then shows the value and a
 * weight category. The button listener validates and parses both fields and computes the index. It
 * then hands the result and the male/female choice to setStatus, which reveals the hidden result
 * views and picks the category from thresholds that differ by sex. Any input that is empty, zero
 * or unparsable only produces a short toast and leaves earlier results on screen.
 */
package com.obletor.paolohealthcare;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

public class BMI extends Activity
{
	private EditText edittext_height = null;
	private EditText edittext_weight = null;
	private TextView txt_bmi = null;
	private TextView txt_status = null;
	private TextView txt_result_1 = null;
	private TextView txt_result_2 = null;
	
	private Button btn_calculate = null;
	private RadioButton radio_male = null;
	
	/**
	 * Height and weight keep the last valid inputs and answer keeps the last computed index; they
	 * start at zero until a valid calculation runs.
	 */
	private float height = 0;
	private float weight = 0;
	private float answer = 0;
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
	{
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bmi);
        
        edittext_height = (EditText)findViewById(R.id.edittext_height);
        edittext_weight = (EditText)findViewById(R.id.edittext_weight);
        txt_bmi = (TextView)findViewById(R.id.txt_bmi);
        txt_status = (TextView)findViewById(R.id.txt_status);
        txt_result_1 = (TextView)findViewById(R.id.txt_result_1);
        txt_result_2 = (TextView)findViewById(R.id.txt_result_2);
        radio_male = (RadioButton)findViewById(R.id.radio_male);
        
        btn_calculate = (Button)findViewById(R.id.btn_calculate);
        btn_calculate.setOnClickListener(new View.OnClickListener() 
        {	
			@Override
			public void onClick(View v) 
			{
				try
				{
					// Both fields must be non-empty and parse to non-zero values, which also keeps
					// the division below from dividing by zero; an unparsable value throws before
					// any field is assigned.
					if(!edittext_height.getText().toString().equals("") && !edittext_weight.getText().toString().equals("") && Float.parseFloat(edittext_height.getText().toString()) != 0 && Float.parseFloat(edittext_weight.getText().toString()) != 0)
					{
						height = Float.parseFloat(edittext_height.getText().toString());
						weight = Float.parseFloat(edittext_weight.getText().toString());
					
						// Height is divided by 100 to turn centimetres into metres, e.g. 170 cm
						// and 65 gives 65 / (1.7 * 1.7) = 65 / 2.89 ≈ 22.49.
						answer = weight / ((height/100) * (height/100));
					
						setStatus(radio_male.isChecked(), answer);
					}
					else
					{
						Toast.makeText(BMI.this, "กรุณาใส่ค่าให้ครบถ้วน" , Toast.LENGTH_SHORT).show();
					}
				}
				// A lone "." or "-" is no number either.
				catch(NumberFormatException e)
				{
					Toast.makeText(BMI.this, "กรุณาใส่ค่าให้ครบถ้วน" , Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	/**
	 * The sex flag is true for male, taken from the male radio button; views are made visible here
	 * because they start hidden until the first valid calculation.
	 */
	public void setStatus(boolean sex, float answer)
	{
		// The index is shown unrounded, so 22.49 may appear with all of its float digits.
		txt_bmi.setText(""+answer);
		txt_result_1.setVisibility(View.VISIBLE);
		txt_result_1.setText(R.string.bmi_yourResult1);
		txt_result_2.setVisibility(View.VISIBLE);
		txt_result_2.setText(R.string.bmi_yourResult2);
		txt_bmi.setVisibility(View.VISIBLE);
		txt_status.setVisibility(View.VISIBLE);
		
		if(sex) // Male
		{
			// Male bands are below 19, then 19 to under 25, then 25 to under 30, then 30 and
			// above; 22.49 lands in the acceptable band.
			if(answer < 19)
				txt_status.setText(R.string.underweight);
			else if(answer >= 19 && answer < 25)
				txt_status.setText(R.string.acceptable);
			else if(answer >= 25 && answer < 30)
				txt_status.setText(R.string.overwerght);
			else if(answer >= 30)
				txt_status.setText(R.string.obese);
		}
		else //Female
		{
			// Female bands start one point lower on the first two limits, so an index of 24.5 is
			// overweight here but acceptable for a male.
			if(answer < 18)
				txt_status.setText(R.string.underweight);
			else if(answer >= 18 && answer < 24)
				txt_status.setText(R.string.acceptable);
			else if(answer >= 24 && answer < 30)
				txt_status.setText(R.string.overwerght);
			else if(answer >= 30)
				txt_status.setText(R.string.obese);
		}
	}
}
