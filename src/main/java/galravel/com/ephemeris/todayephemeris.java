/*
 * Lets the user pick a day, month and year from three spinners and, once none is left on its
 * placeholder, opens the findep screen with the three choices as string extras. onCreate also
 * works out a screen-size class from display density and a font-size class from a label stored in
 * private preferences, falling back to the screen class when no label is saved. The options menu
 * navigates, shows dialogs, shares a text, or opens a popup whose Display button stores a new font
 * label and restarts this activity so onCreate reads it again. The static preferences handle is
 * set by getfontName and by the popup before use.
 */
package galravel.com.ephemeris;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import java.util.Date;

public class todayephemeris extends Activity {
	final Context context = this;
	public static final String MyPREFERENCES = "MyPrefs" ; 
	/**
	 * Static and reassigned on each getfontName or popup call; the popup's Display listener reads
	 * it at click time, after the popup has already set it.
	 */
	public static SharedPreferences sharedpreferences;
	/**
	 * Size classes from 1 to 6: ssize comes from display density, fsize from the saved font label,
	 * and fsize equals ssize when no label is stored.
	 */
	int fsize,ssize;
	/**
	 * Preference key under which the popup saves the chosen font label, such as Medium.
	 */
	public static final String name = "fontsize";
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Logs, without stopping the app, any disk read, disk write or network access on this
		// thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads()
				.detectDiskWrites().detectNetwork().penaltyLog().build();
		StrictMode.setThreadPolicy(policy);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature (Window.FEATURE_ACTION_BAR);
		getWindow ().requestFeature (Window.FEATURE_ACTION_BAR);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ephemeris_main);

		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// A WebView is built only to read its default user agent; a string containing Mobile takes
		// the density ladder below, and anything else gets class 4.
		WebView wv = new WebView(this);
		String useragent = wv.getSettings().getUserAgentString();
		if (useragent.contains("Mobile")) {
			// Each bucket is the first threshold the density does not exceed; for example 280 dpi
			// is above DENSITY_HIGH (240) but within DENSITY_XHIGH (320), so ssize is 4. Densities
			// above XXXHIGH fall back to 3.
			if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW){
				ssize = 1;
			}
			else if (metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM){
				ssize = 2;
			}
			else if (metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH){
				ssize = 3;
			}
			else if (metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH){
				ssize = 4;
			}
			else if (metrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH){
				ssize = 5;
			}
			else if (metrics.densityDpi <= DisplayMetrics.DENSITY_XXXHIGH){
				ssize = 6;
			}
			else {
				ssize = 3;
			}
			} 
		else {
			ssize = 4;
		}

		String fontkey = getfontName();

		// Labels map Small to 1, Medium to 3, Large to 4, Larger to 5 and X-Large to 6; a stored
		// label matching none of them leaves fsize at its default 0.
		if (fontkey != null) {
			if (fontkey.equals("Small")){
				fsize = 1;}
			else if (fontkey.equals("Medium")){
				fsize = 3;}
			else if (fontkey.equals("Large")){
				fsize = 4;}
			if (fontkey.equals("Larger")){
				fsize = 5;}
			if (fontkey.equals("X-Large")){
				fsize = 6;}

		} else {
			fsize = ssize;
		}
		// One builder is shared by all three validation alerts, so each branch resets title,
		// message and button before calling create.
		final AlertDialog.Builder alt_bld;
		alt_bld = new AlertDialog.Builder(this);
		final Spinner s1 = findViewById(R.id.day);
		final Spinner s2 = findViewById(R.id.month);
		final Spinner s3 = findViewById(R.id.year);
		Button go = findViewById(R.id.go);
		ArrayAdapter<CharSequence> dataAdapter1 = ArrayAdapter.createFromResource(this,
				R.array.day_array, android.R.layout.simple_spinner_item);
		dataAdapter1.setDropDownViewResource(android.R.layout.simple_spinner_item);
		s1.setAdapter(dataAdapter1);
		ArrayAdapter<CharSequence> dataAdapter2 = ArrayAdapter.createFromResource(this,
				R.array.month_array, android.R.layout.simple_spinner_item);
		dataAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_item);
		s2.setAdapter(dataAdapter2);

		ArrayAdapter<CharSequence> dataAdapter3 = ArrayAdapter.createFromResource(this,
				R.array.year_array, android.R.layout.simple_spinner_item);
		dataAdapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Only the year spinner is wrapped; the day and month spinners use their adapters
		// directly.
		s3.setAdapter(new NothingSelectedSpinnerAdapter(dataAdapter3,
				android.R.layout.simple_spinner_item, this));


		Date now = new Date();
		int now1 = now.getYear()+1901;
		String cyear = String.valueOf(now1);
		// The year string is looked up in the unwrapped year adapter and that index is applied to
		// s3; getPosition gives -1 when the string is not in the array.
		int myposition = dataAdapter3.getPosition(cyear);
		s3.setSelection(myposition); 


		// Checks day, then month, then year, and reports only the first one still on its
		// placeholder label, so one click shows at most one alert.
		go.setOnClickListener(new View.OnClickListener(){
			// Fields of the listener, overwritten on every click before they are compared.
			String tday = null,tmonth = null, tyear = null;
			@Override
			public void onClick(View v) {
				tday = s1.getSelectedItem().toString();
				tmonth = s2.getSelectedItem().toString();
				tyear = s3.getSelectedItem().toString();


				if(tday.equals("Day")){
					alt_bld.setTitle("Alert Message");
					alt_bld.setMessage("Please Select Day ?").setCancelable(false).setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							s1.requestFocus();	
						}
					});
					AlertDialog alert = alt_bld.create();
					alert.setTitle("Alert Message");
					alert.setIcon(R.drawable.alert);
					alert.show();
					s1.setFocusable(true);
				}

				else if(tmonth.equals("Month")){
					alt_bld.setTitle("Alert Message");
					alt_bld.setMessage("Please Select Month ?").setCancelable(false).setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) { 
							s2.requestFocus();	
						}
					});
					AlertDialog alert = alt_bld.create();
					alert.setTitle("Alert Message");
					alert.setIcon(R.drawable.alert);
					alert.show();
					s2.setFocusable(true);
				}

				else if(tyear.equals("Year")){
					alt_bld.setTitle("Alert Message");
					alt_bld.setMessage("Please Select Year ?").setCancelable(false).setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							s3.requestFocus();	
						}
					});
					AlertDialog alert = alt_bld.create();
					alert.setTitle("Alert Message");
					alert.setIcon(R.drawable.alert);
					alert.show();
					s3.setFocusable(true);
				}

				else{
					// CLEAR_TOP brings an existing findep instance forward and closes activities
					// above it; the three choices travel as strings under the keys tday, tmonth
					// and tyear.
					Intent int_ep = new Intent(todayephemeris.this, findep.class);
					int_ep.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					int_ep.putExtra("tday", tday);
					int_ep.putExtra("tmonth", tmonth);
					int_ep.putExtra("tyear", tyear);
					startActivity(int_ep);
				}

			}
		});

	}

	/**
	 * Returns the stored font label, or null when the key is absent; the default value passed to
	 * getString is never returned, because contains is checked first.
	 */
	private String getfontName() 
	{
		String restoredText = null;
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		if (sharedpreferences.contains(name))
		{
			restoredText = sharedpreferences.getString(name, "fontsize");
		}
		return restoredText;
	}
	/**
	 * Inflates the menu resource; returning true makes the menu show.
	 */
	public boolean onCreateOptionsMenu(Menu menu1) {
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.ephemeris_main, menu1);
		return true;
	}
	/**
	 * Every branch, and an unmatched item, returns true. Home and icon_tday both open
	 * EphemerisMainActivity, while icon_fday restarts this activity.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)  {
			Intent int_home1 = new Intent(this, EphemerisMainActivity.class);
			int_home1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(int_home1);
		}
		else if (item.getItemId() == R.id.icon_tday)  {
			Intent int_home1 = new Intent(this, EphemerisMainActivity.class);
			int_home1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(int_home1);
		}
		else if (item.getItemId() == R.id.icon_fday) {
			Intent intent1 = new Intent(context, todayephemeris.class);
			intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
		} 

		else if (item.getItemId() == R.id.icon_horo) {
			AlertDialog.Builder alt_compat = new AlertDialog.Builder(this);
			String desc = "Daily , Weekly , Monthly and Yearly Horoscope for "
					+ "all zodiac signs by www.astro-app.example.";
			alt_compat.setTitle("Horoscopes");
			alt_compat.setMessage(desc).setCancelable(false).setPositiveButton("Later",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			}).setNegativeButton("Never/Already",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			}).setNeutralButton("Open", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// A market: URI needs a store app to handle it. Without one, startActivity
					// throws ActivityNotFoundException and nothing opens.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=horoscope.galravel.com"));
					try {
						startActivity(browserIntent);
					} catch (ActivityNotFoundException e) {
					}
				}
			}
					);
			AlertDialog alert = alt_compat.create();
			alert.show();

		}

		else if (item.getItemId() == R.id.cfont) {
			initiatePopupWindow();
		}
		else if (item.getItemId() == R.id.icon_share) {
			// Sends a plain-text subject and body through a chooser, so the user picks which app
			// shares it.
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			emailIntent.setType("text/plain");
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ephemeris - astro-app.example");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hi,I would like to suggest,"
					+ " this Ephemeris App to you. Click this link to download app " +
					"http://astro-app.example/download\n\n Regards");

			startActivity(Intent.createChooser(emailIntent, "Share via"));
		}
		else if (item.getItemId() == R.id.icon_exit) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Are you sure you want to leave this App.")
			.setCancelable(false)
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int id) {

					// Brings the home screen forward instead of finishing this activity, which
					// stays in its task.
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} 
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.setTitle("Close App.");
			alert.setIcon(R.drawable.alert);
			alert.show();

		}

		return true;
	}

	/**
	 * Builds a fresh popup from the fontchange layout on each call and shows it centred over this
	 * window; Cancel only dismisses it without saving.
	 */
	private void initiatePopupWindow() {
		LayoutInflater layoutInflater 
		= (LayoutInflater) getBaseContext()
		.getSystemService(LAYOUT_INFLATER_SERVICE);  
		final View popupView = layoutInflater.inflate(R.layout.fontchange, null);  
		final PopupWindow popupWindow = new PopupWindow(popupView, 
				LayoutParams.WRAP_CONTENT,  
				LayoutParams.WRAP_CONTENT);  

		Button btnDismiss = popupView.findViewById(R.id.btncancel);
		final RadioGroup radioSizeGroup = popupView.findViewById(R.id.rgOpinion);
		Button btnDisplay = popupView.findViewById(R.id.btnDisplay);
		RadioButton s = popupView.findViewById(R.id.small);
		RadioButton m = popupView.findViewById(R.id.normal);
		RadioButton l = popupView.findViewById(R.id.large);
		RadioButton ll = popupView.findViewById(R.id.larger);
		RadioButton xl = popupView.findViewById(R.id.xlarge);
		// Pre-checks the button for the saved label, and any other saved value checks Medium. With
		// nothing saved, the layout's Medium stays checked.
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		if (sharedpreferences.contains(name))
		{
			String fontsize = sharedpreferences.getString(name, "fontsize");
			if (fontsize.equals("Small")){
				s.setChecked(true);}
			else if (fontsize.equals("Medium")){
				m.setChecked(true);}
			else if (fontsize.equals("Large")){
				l.setChecked(true);}
			else if (fontsize.equals("Larger")){
				ll.setChecked(true);}
			else if (fontsize.equals("X-Large")){
				xl.setChecked(true);}
			else{
				m.setChecked(true);}
		}

		btnDismiss.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}});

		btnDisplay.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Saves the checked button's visible text, so the layout's button texts must equal
				// the labels compared in onCreate and in the pre-check above. It needs one button
				// to be checked, which the pre-checked or default Medium button provides.
				int selectedId = radioSizeGroup.getCheckedRadioButtonId();
				RadioButton radioSizeButton = popupView.findViewById(selectedId);
				String fontsize = radioSizeButton.getText().toString();                
				Editor editor = sharedpreferences.edit();
				editor.putString(name, fontsize);
				// commit writes synchronously, so the restarted onCreate below already reads the
				// new label.
				editor.commit();
				popupWindow.dismiss();

				// Restarting this activity reruns onCreate, which is where the saved label is
				// turned into fsize.
				Intent int_reopen = new Intent(todayephemeris.this, todayephemeris.class);
				int_reopen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(int_reopen);
			}});

		popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}
}
