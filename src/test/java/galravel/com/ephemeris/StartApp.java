package galravel.com.ephemeris;

import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher does, under Robolectric, and prints the page that its screen
 * shows. Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		EphemerisMainActivity activity = Robolectric.buildActivity(EphemerisMainActivity.class).setup().get();
		WebView content = activity.findViewById(R.id.content);
		String page = shadowOf(content).getLastLoadDataWithBaseURL().data;
		System.out.println(page.replaceAll("<style.*</style>", "").replaceAll("<br>|</p>|<tr>", "\n")
				.replaceAll("<[^>]*>", " ").replace("&nbsp;", " ").replace("&deg;", "°")
				.replaceAll("[ \t]+", " ").replaceAll("\n[\n ]+", "\n"));
	}
}
