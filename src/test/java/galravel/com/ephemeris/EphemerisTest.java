/*
 * Drives the app's screens under Robolectric and checks what they show and start. An ephemeris
 * page is read back from the HTML given to the content WebView and parsed with ROW into "BODY Sign
 * degrees minutes" rows. Those rows are compared with rows built from the same date's ep text,
 * read straight from the ephemeris table. The picker, placeholder alerts, mail popup, font
 * preference and options menu are checked through the shadows' records of popups, dialogs and
 * started intents, where reading the next started intent also takes it off the queue.
 */
package galravel.com.ephemeris;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class EphemerisTest {
	/**
	 * Order matters: the k-th name labels the k-th 7-character group of an ep text, and both
	 * expected and the per-body query in everySignCodeShowsItsName index bodies by this array.
	 */
	private static final String[] BODIES = {"SUN", "MOON", "MERCURY", "VENUS", "MARS", "JUPITER",
			"SATURN", "URANUS", "NEPTUNE", "PLUTO", "NODE"};
	/**
	 * Maps the two-letter sign codes stored in ep texts to the names the page shows; a code
	 * missing here would give null in expected.
	 */
	private static final Map<String, String> SIGNS = new LinkedHashMap<>();
	static {
		String[] names = {"AR", "Aries", "TA", "Taurus", "GE", "Gemini", "CN", "Cancer", "LE", "Leo",
				"VI", "Virgo", "LI", "Libra", "SC", "Scorpio", "SG", "Sagittarius", "CP", "Capricorn",
				"AQ", "Aquarius", "PI", "Pisces"};
		for (int i = 0; i < names.length; i += 2) {
			SIGNS.put(names[i], names[i + 1]);
		}
	}
	/**
	 * For each table row, captures the bold body name, the sign name inside a font tag, then
	 * two-digit degrees before &nbsp;&deg; and two-digit minutes before &nbsp;'. One-digit values
	 * would not match.
	 */
	private static final Pattern ROW = Pattern.compile(
			"<b>([A-Z]+)</b></td>.*?>([A-Za-z]+)</font></td>.*?>(\\d\\d)&nbsp;&deg;.*?>(\\d\\d)&nbsp;'");

	/**
	 * Starts findep directly with the same string extras that the picker and the launcher pass,
	 * and runs it through setup so its page is already loaded.
	 */
	private static findep open(String day, String month, String year) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), findep.class)
				.putExtra("tday", day).putExtra("tmonth", month).putExtra("tyear", year);
		return Robolectric.buildActivity(findep.class, intent).setup().get();
	}

	private static String page(Activity activity) {
		// Reads what the screen last handed to loadDataWithBaseURL, not what is rendered.
		WebView content = activity.findViewById(R.id.content);
		return shadowOf(content).getLastLoadDataWithBaseURL().data;
	}

	/** The table's rows as "BODY Sign degrees minutes". */
	private static List<String> rows(String page) {
		// Matches are kept in page order, so the list compares element by element with expected.
		List<String> rows = new ArrayList<>();
		Matcher m = ROW.matcher(page);
		while (m.find()) {
			rows.add(m.group(1) + " " + m.group(2) + " " + m.group(3) + " " + m.group(4));
		}
		return rows;
	}

	/** The rows that a stored positions text stands for. */
	private static List<String> expected(String ep) {
		List<String> rows = new ArrayList<>();
		for (int k = 0; k < BODIES.length; k++) {
			// Body k takes characters 9 + 7k up to 15 + 7k: two-digit degrees, a two-letter sign
			// code, then two-digit minutes. For k = 0 that is indexes 9 to 14, and a group such as
			// 24SG01 gives "SUN Sagittarius 24 01". The stride of 7 leaves one character between
			// groups.
			String body = ep.substring(9 + 7 * k, 15 + 7 * k);
			rows.add(BODIES[k] + " " + SIGNS.get(body.substring(2, 4)) + " " + body.substring(0, 2)
					+ " " + body.substring(4, 6));
		}
		return rows;
	}

	/**
	 * Opens the same file that DatabaseHandler opens under the context's database path, read-only,
	 * so the tests query the rows the screens read.
	 */
	private static SQLiteDatabase database(Context context) {
		return SQLiteDatabase.openDatabase(context.getDatabasePath("ephemerisDB").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static Intent chosen(Activity activity) {
		// Share and mail both go through a chooser; this asserts that and returns the intent
		// offered inside it.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void startShowsTodaysTable() {
		// Built with no extras, as the launcher starts it, so the date has to come from the
		// activity itself.
		Activity activity = Robolectric.buildActivity(EphemerisMainActivity.class).setup().get();
		Calendar today = Calendar.getInstance();
		String day = String.valueOf(today.get(Calendar.DAY_OF_MONTH));
		String month = String.valueOf(today.get(Calendar.MONTH) + 1);
		String year = String.valueOf(today.get(Calendar.YEAR));
		String page = page(activity);
		// The header as the page writes it: English month name, unpadded day, then " ," and the
		// year, e.g. "December 16 ,2026".
		String header = new SimpleDateFormat("MMMM", Locale.ENGLISH).format(today.getTime())
				+ " " + day + " ," + year;
		assertTrue(page.contains(header));
		// The expected rows come from the ep text stored for today, so the test holds on whatever
		// date it runs, and it fails if the table has no row for that date.
		Cursor row = database(activity).rawQuery(
				"SELECT ep FROM ephemeris WHERE day=? AND month=? AND year=?",
				new String[] {day, month, year});
		assertTrue(row.moveToFirst());
		assertEquals(expected(row.getString(0)), rows(page));
	}

	@Test
	public void goOpensTheChosenDate() {
		todayephemeris picker = Robolectric.buildActivity(todayephemeris.class).setup().get();
		Spinner year = picker.findViewById(R.id.year);
		assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)),
				year.getSelectedItem().toString());
		((Spinner) picker.findViewById(R.id.day)).setSelection(16);
		((Spinner) picker.findViewById(R.id.month)).setSelection(12);
		// Row 0 means nothing chosen, row 1 is "Year", row 2 is 2000.
		year.setSelection(2 + 26);
		picker.findViewById(R.id.go).performClick();

		// Go starts findep rather than showing the page itself, so the intent is replayed into a
		// new findep to read its page.
		Intent next = shadowOf(picker).getNextStartedActivity();
		assertEquals(findep.class.getName(), next.getComponent().getClassName());
		String page = page(Robolectric.buildActivity(findep.class, next).setup().get());
		assertTrue(page.contains("December 16 ,2026"));
		assertTrue(rows(page).get(0).startsWith("SUN Sagittarius "));
	}

	@Test
	public void placeholderAlertsAndOpensNothing() {
		// Each case leaves one spinner on a placeholder (day or month at row 0, year at row 1, the
		// "Year" row), and each must raise its own alert.
		String[][] cases = {{"0", "12", "28", "Please Select Day ?"},
				{"16", "0", "28", "Please Select Month ?"}, {"16", "12", "1", "Please Select Year ?"}};
		for (String[] c : cases) {
			todayephemeris picker = Robolectric.buildActivity(todayephemeris.class).setup().get();
			((Spinner) picker.findViewById(R.id.day)).setSelection(Integer.parseInt(c[0]));
			((Spinner) picker.findViewById(R.id.month)).setSelection(Integer.parseInt(c[1]));
			((Spinner) picker.findViewById(R.id.year)).setSelection(Integer.parseInt(c[2]));
			picker.findViewById(R.id.go).performClick();
			assertEquals(c[3], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
			assertNull(shadowOf(picker).getNextStartedActivity());
		}
	}

	@Test
	public void dateWithoutRowShowsNoRecords() {
		// 31 February is no date, so no row matches, and the page shows the no-records text with
		// no body rows.
		String page = page(open("31", "2", "2026"));
		assertTrue(page.contains("No Records Found"));
		assertTrue(rows(page).isEmpty());
	}

	@Test
	public void everySignCodeShowsItsName() {
		// The activity here only supplies the Context whose database path is queried.
		SQLiteDatabase db = database(open("1", "1", "2000"));
		Map<String, String> days = new LinkedHashMap<>();
		for (int k = 0; k < BODIES.length; k++) {
			for (String code : SIGNS.keySet()) {
				// SQL substr counts from 1, so 12 + 7k is Java index 11 + 7k, the sign code of
				// body k; for k = 0 that is characters 12 and 13. LIMIT 1 takes one sample day per
				// body and sign, and codes with no row are skipped.
				Cursor c = db.rawQuery("SELECT day, month, year, ep FROM ephemeris"
						+ " WHERE substr(ep, ?, 2) = ? LIMIT 1",
						new String[] {String.valueOf(12 + 7 * k), code});
				if (c.moveToFirst()) {
					// Keyed by date, so a day that covers several body and sign pairs is opened
					// only once.
					days.put(c.getString(0) + "/" + c.getString(1) + "/" + c.getString(2), c.getString(3));
				}
				c.close();
			}
		}
		for (Map.Entry<String, String> day : days.entrySet()) {
			String[] dmy = day.getKey().split("/");
			// The date is the failure message, naming the day whose page differs.
			assertEquals(day.getKey(), expected(day.getValue()), rows(page(open(dmy[0], dmy[1], dmy[2]))));
		}
	}

	@Test
	public void mailSendsTheTable() {
		findep activity = open("16", "12", "2026");
		activity.findViewById(R.id.imageview).performClick();
		// Clicking the image shows the QuickAction popup, whose first item view is the Mail entry.
		PopupWindow popup = latestPopup();
		TextView mail = (TextView) ((ViewGroup) popup.getContentView()).getChildAt(0);
		assertEquals("Mail", mail.getText().toString());
		mail.performClick();
		// A tap on an item dismisses the popup before the listener runs.
		assertFalse(popup.isShowing());

		Intent send = chosen(activity);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		// The mail writes the date as month/day/year, unlike the page header.
		assertTrue(text.startsWith("Ephemeris for 12/16/2026\nSun "));
		assertTrue(text.contains("24\u00b0  01'  in Sagittarius."));
		for (String body : BODIES) {
			// Upper-casing lets names such as "Sun" match BODIES, each right after a line break.
			assertTrue(body, text.toUpperCase(Locale.ENGLISH).contains("\n" + body + " "));
		}
	}

	/**
	 * Opens the font popup from the options menu, checks the given radio button, presses OK and
	 * returns the popup for further lookups.
	 */
	private static View chooseFont(Activity activity, int size) {
		shadowOf(activity).clickMenuItem(R.id.cfont);
		View popup = latestPopup().getContentView();
		// Shown over the activity's window, as a device needs to show it at all.
		assertNotNull(((WindowManager.LayoutParams) popup.getRootView().getLayoutParams()).token);
		popup.findViewById(size).performClick();
		popup.findViewById(R.id.btnDisplay).performClick();
		return popup;
	}

	@Test
	public void fontSizeIsSavedAndApplied() {
		findep activity = open("16", "12", "2026");
		// With nothing saved yet, OK keeps Medium, the size that the popup shows checked.
		shadowOf(activity).clickMenuItem(R.id.cfont);
		latestPopup().getContentView().findViewById(R.id.btnDisplay).performClick();
		assertEquals("Medium", activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
				.getString("fontsize", null));
		// Discards the activity that the first OK started, so the read further down is the one
		// from choosing Large.
		shadowOf(activity).getNextStartedActivity();
		chooseFont(activity, R.id.large);
		assertEquals("Large", activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
				.getString("fontsize", null));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(findep.class.getName(), next.getComponent().getClassName());
		findep reopened = Robolectric.buildActivity(findep.class, next).setup().get();
		String page = page(reopened);
		assertTrue(page.contains("December 16 ,2026"));
		// Large shows in the page as font size 4, and no text is left at size 3.
		assertTrue(page.contains("size=\"4\""));
		assertFalse(page.contains("size=\"3\""));
		shadowOf(reopened).clickMenuItem(R.id.cfont);
		// Reopening the popup shows the saved size checked.
		assertEquals(R.id.large, ((android.widget.RadioGroup) latestPopup().getContentView()
				.findViewById(R.id.rgOpinion)).getCheckedRadioButtonId());

		// The picker shares the MyPrefs preference and, on OK, restarts itself rather than findep.
		todayephemeris picker = Robolectric.buildActivity(todayephemeris.class).setup().get();
		chooseFont(picker, R.id.xlarge);
		assertEquals("X-Large", picker.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
				.getString("fontsize", null));
		assertEquals(todayephemeris.class.getName(),
				shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void menuItemsOnBothScreens() {
		// The same options menu is checked on a findep page and on the picker.
		Activity[] screens = {open("16", "12", "2026"),
				Robolectric.buildActivity(todayephemeris.class).setup().get()};
		for (Activity screen : screens) {
			shadowOf(screen).clickMenuItem(R.id.icon_tday);
			assertEquals(EphemerisMainActivity.class.getName(),
					shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
			shadowOf(screen).clickMenuItem(R.id.icon_fday);
			assertEquals(todayephemeris.class.getName(),
					shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

			shadowOf(screen).clickMenuItem(R.id.icon_horo);
			AlertDialog horoscopes = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Horoscopes", shadowOf(horoscopes).getTitle());
			horoscopes.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
			// Runs what the dialog click posted to the main looper, so the started intent is there
			// to read.
			shadowOf(Looper.getMainLooper()).idle();
			Intent market = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, market.getAction());
			assertEquals(Uri.parse("market://details?id=horoscope.galravel.com"), market.getData());
			// With no app-store app, Open starts nothing and the screen goes on.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
			horoscopes.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Restores normal resolution so later starts in the loop are recorded.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
			assertNull(shadowOf(screen).getNextStartedActivity());

			shadowOf(screen).clickMenuItem(R.id.icon_share);
			assertTrue(chosen(screen).getStringExtra(Intent.EXTRA_TEXT).contains("this Ephemeris App"));

			shadowOf(screen).clickMenuItem(R.id.icon_exit);
			AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Are you sure you want to leave this App.", shadowOf(exit).getMessage());
			// Confirming leaves by starting the home screen.
			exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent home = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_MAIN, home.getAction());
			assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		}
	}
}
