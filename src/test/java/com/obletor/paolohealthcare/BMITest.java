/*
 * Drives the BMI screen under Robolectric by typing into its height and weight fields and clicking
 * Calculate, then reads the result views. One test follows the full path from input to status, one
 * calls setStatus directly at each sex's band edges, and one feeds invalid input and expects only
 * a toast.
 */
package com.obletor.paolohealthcare;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BMITest {
	/**
	 * JUnit makes a new test instance for each method, so every test gets a freshly set-up
	 * activity and no state carries over.
	 */
	private final BMI bmi = Robolectric.buildActivity(BMI.class).setup().get();

	private String text(int id) {
		return ((TextView) bmi.findViewById(id)).getText().toString();
	}

	/**
	 * Sets both fields and clicks Calculate, so every call recomputes from exactly these two
	 * strings.
	 */
	private void calculate(String height, String weight) {
		((EditText) bmi.findViewById(R.id.edittext_height)).setText(height);
		((EditText) bmi.findViewById(R.id.edittext_weight)).setText(weight);
		bmi.findViewById(R.id.btn_calculate).performClick();
	}

	@Test
	public void heightWeightAndSexGiveTheBmiAndItsStatus() {
		bmi.findViewById(R.id.radio_female).performClick();
		// 62 / (1.60 × 1.60) = 62 / 2.56 = 24.21875, shown as 24.22; for a woman that is at or
		// above 24, so the status is overweight.
		calculate("160", "62");
		assertEquals(24.22f, Float.parseFloat(text(R.id.txt_bmi)), 0.01f);
		assertEquals(View.VISIBLE, bmi.findViewById(R.id.txt_bmi).getVisibility());
		assertEquals(bmi.getString(R.string.bmi_yourResult1), text(R.id.txt_result_1));
		assertEquals(bmi.getString(R.string.bmi_yourResult2), text(R.id.txt_result_2));
		assertEquals(bmi.getString(R.string.overwerght), text(R.id.txt_status));

		// The fields still hold 160 and 62, and the same 24.22 stays under the men's bound of 25,
		// so the status becomes acceptable.
		bmi.findViewById(R.id.radio_male).performClick();
		bmi.findViewById(R.id.btn_calculate).performClick();
		assertEquals(bmi.getString(R.string.acceptable), text(R.id.txt_status));
	}

	@Test
	public void theThresholdsDifferForMenAndWomen() {
		// Each pair sits on either side of a band edge: men switch at 19, 25 and 30, women at 18,
		// 24 and 30, and status[i] is the expected band for position i in both arrays.
		float[] men = { 18.99f, 19f, 24.99f, 25f, 29.99f, 30f };
		float[] women = { 17.99f, 18f, 23.99f, 24f, 29.99f, 30f };
		int[] status = { R.string.underweight, R.string.acceptable, R.string.acceptable, R.string.overwerght,
				R.string.overwerght, R.string.obese };
		for (int i = 0; i < status.length; i++) {
			bmi.setStatus(true, men[i]);
			assertEquals("men at " + men[i], bmi.getString(status[i]), text(R.id.txt_status));
			bmi.setStatus(false, women[i]);
			assertEquals("women at " + women[i], bmi.getString(status[i]), text(R.id.txt_status));
		}
	}

	@Test
	public void anEmptyZeroOrNonNumberFieldShowsTheToastAndNoResult() {
		// Empty, zero and non-numeric values, one field at a time; the toast record is reset
		// first, so each case must raise the toast anew.
		String[][] fields = { { "", "60" }, { "170", "" }, { "0", "60" }, { "170", "0" }, { ".", "60" }, { "170", "-" } };
		for (String[] field : fields) {
			ShadowToast.reset();
			calculate(field[0], field[1]);
			assertEquals("กรุณาใส่ค่าให้ครบถ้วน", ShadowToast.getTextOfLatestToast());
		}
		// After six rejected tries, the BMI view has never been filled or shown.
		assertEquals(View.INVISIBLE, bmi.findViewById(R.id.txt_bmi).getVisibility());
		assertEquals("", text(R.id.txt_bmi));
	}
}
