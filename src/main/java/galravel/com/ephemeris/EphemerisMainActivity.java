package galravel.com.ephemeris;

import android.os.Bundle;

import java.util.Calendar;

/**
 * The launcher: today's ephemeris. It hands today's date to findep as the picker would.
 */
public class EphemerisMainActivity extends findep {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Calendar today = Calendar.getInstance();
		getIntent().putExtra("tday", String.valueOf(today.get(Calendar.DAY_OF_MONTH)));
		getIntent().putExtra("tmonth", String.valueOf(today.get(Calendar.MONTH) + 1));
		getIntent().putExtra("tyear", String.valueOf(today.get(Calendar.YEAR)));
		super.onCreate(savedInstanceState);
	}
}
