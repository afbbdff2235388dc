/*
 * Shows a geocentric ephemeris for one date passed in the launching Intent. onCreate reads the
 * day, month and year extras, looks up the matching row of the ephemeris table in a local SQLite
 * database, cuts its fixed-width text column into degree, sign and minute triples for eleven
 * bodies, and renders them as an HTML table in a WebView. The same values are kept as plain text
 * in signtext, which the quick-action Mail item sends. Font size comes from a "fontsize" entry in
 * the "MyPrefs" preferences, or else from screen density. The popup from initiatePopupWindow
 * writes that entry and relaunches the activity, so onCreate runs again with the new size.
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
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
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
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Fields carry values from onCreate to the listeners that run after it returns: the date extras,
 * the computed font sizes, the quick-action menu and the share text.
 */
public class findep extends Activity{
	/**
	 * The activity itself, kept in a field so the anonymous listeners and helper methods can pass
	 * it wherever a Context is needed.
	 */
	final Context context = this;
	/**
	 * Resolved through getDatabasePath by onCreate and copyDataBase. It is also the asset name
	 * that copyDataBase reads.
	 */
	private final static String DATABASE_NAME = "ephemerisDB";
	/**
	 * Static, so it is shared by every instance of this activity. onCreate opens it and closes it
	 * before returning, so outside onCreate it refers to a closed database.
	 */
	private static SQLiteDatabase mDataBase;
	
	 /**
	  * The share icon; its click shows the quick-action popup anchored to it.
	  */
	 ImageView Share;		
	 /**
	  * Raw strings from the "tday", "tmonth" and "tyear" extras. tmonth must parse as an int, and
	  * only 1 to 12 give a month name in the header.
	  */
	 String tday;String tmonth;String tyear;
	 /**
	  * Reassigned from the t* values each time a matching row is processed in onCreate.
	  */
	 String epday;String epmonth;String epyear;	 
     /**
      * The HTML font size put into every font tag of the page, from the saved preference or else
      * from ssize.
      */
     int fsize;
     /**
      * Density-based default font size, from 1 to 6, used when no preference is saved.
      */
     int ssize;
     /**
      * Popup menu shown by share_Click. It holds one action item, with id 4, which quick_Clicked
      * turns into a mail Intent.
      */
     private QuickAction quick;
	 WebView content;	
	 /**
	  * Plain-text ephemeris for the mail body. It stays null when no row matches, and string
	  * concatenation then puts the word "null" into the mail text.
	  */
	 String signtext = null; 
	 /**
	  * The preference file and key shared by getfontName, initiatePopupWindow and the popup's save
	  * button.
	  */
	 public static final String MyPREFERENCES = "MyPrefs" ;
	 public static final String name = "fontsize";
	 /**
	  * Reassigned by getfontName and initiatePopupWindow before each use; the popup's save button
	  * edits whichever instance was last assigned.
	  */
	 public static SharedPreferences sharedpreferences;
	/**
	 * Builds the whole page in one pass. It sets up the window, computes a default size, resolves
	 * the saved size, opens the database, queries the date's row, then renders either the table or
	 * a not-found page. The extras must be present, and the database must be openable, before the
	 * query runs.
	 */
	@SuppressLint("NewApi")
	public void onCreate(Bundle savedInstanceState) {
		
		    // Only logs disk and network access on the main thread, with no crash. The database
		    // create, copy and open below run on this thread, so they show up in the log.
		    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites().detectNetwork().penaltyLog().build());		 
		       // Window features must be requested before any content is set, which is why both
		       // calls come ahead of super.onCreate and setContentView.
		       requestWindowFeature(Window.FEATURE_ACTION_BAR);
		       getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
		       super.onCreate(savedInstanceState);		       	    
		      
		        // The sharelayout layout must provide the imageview and content ids looked up
		        // below.
		        setContentView(R.layout.sharelayout);
		            // Each extra may be null. A null tmonth later makes Integer.parseInt throw
		            // NumberFormatException.
		            tday = getIntent().getStringExtra("tday");
		        	
		       	    tmonth = getIntent().getStringExtra("tmonth");
		            
		            tyear = getIntent().getStringExtra("tyear");	            
			
		   	     	Share=findViewById(R.id.imageview);	   	     	
		   	        content = findViewById(R.id.content);   	        
		   		 	Share.setOnClickListener(share_Click);
		   		 	
		   		 	
		   		 	// Filled with the default display's metrics so densityDpi can choose the
		   		 	// default font size.
		   		 	DisplayMetrics metrics = new DisplayMetrics();
		   		 	
		   		 	getWindowManager().getDefaultDisplay().getMetrics(metrics);
		   		 	// Zoom lets the user scale the table past whatever fsize gives.
		   		 	content.getSettings().setSupportZoom(true); 
		            content.getSettings().setBuiltInZoomControls(true);
	       	   		
		   		 	
		   	        // Id 4 is the value quick_Clicked tests to send the mail.
		   	        ActionItem itm4= new ActionItem(4, "Mail", context.getResources().getDrawable(R.drawable.mail));
		   			 	
		   			
		   		     quick= new QuickAction(this, LinearLayout.VERTICAL);    
		   		    
		   	     	 quick.addActionItem(itm4);
		   	     	
		   	        	 quick.setOnActionItemClickListener(quick_Clicked);			               
		   	        	
		   			  // A throwaway WebView is created only to read the device's default user
		   			  // agent string; the page itself goes to content.
		   			  WebView mWebView = new WebView(this);
					   
					String  mUserAgent = mWebView.getSettings().getUserAgentString();
                	
					   // When the agent contains "Mobile", densityDpi picks a tier. Example: 240
					   // dpi is not at most 160 but is at most DENSITY_HIGH (240), so ssize is 3.
					   // At 480 dpi ssize is 5. Above 640 dpi it falls back to 3. Agents without
					   // "Mobile" always get 4.
					   if(mUserAgent.contains("Mobile")) {
					   
						       if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) { 
									ssize = 1;
									
									}
								else if (metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) { 
									ssize = 2;
							
									}
								else if (metrics.densityDpi <= DisplayMetrics.DENSITY_HIGH) { 
									ssize = 3;
									
									}
								else if (metrics.densityDpi <= DisplayMetrics.DENSITY_XHIGH) { 
									ssize =4;
							
									}
								else if (metrics.densityDpi <= DisplayMetrics.DENSITY_XXHIGH) { 
									ssize =5;
									
									}
								else if (metrics.densityDpi <= DisplayMetrics.DENSITY_XXXHIGH) { 
									ssize =6;
							
									}
								else
								{
									ssize = 3;
								}
					   
					   } else {
						   ssize = 4;
					   }
				   
		   	        	        
		   	        

						// Null only when no font size was ever saved; then the density default is
						// used.
						String restoredText =  getfontName();
						
							// The labels must match the radio button texts that
							// initiatePopupWindow saves. There is no size 2: Small is 1 and Medium
							// is 3. A saved string matching none of the five leaves fsize at its
							// field default of 0 rather than ssize.
							if(restoredText != null)
							{
								if(restoredText.equals("Small"))
		                         {   fsize = 1;   }
		                         if(restoredText.equals("Medium"))
		                         {   fsize = 3;   }
		                         if(restoredText.equals("Large"))
		                         {   fsize = 4;   }
		                         if(restoredText.equals("Larger"))
		                         {   fsize = 5;   }
		                         if(restoredText.equals("X-Large"))
		                         {   fsize = 6;   }         
		                 }
		                 else
		                 {
		                 	fsize = ssize;
		                 }
							
				 // If the constructor throws, the exception is only printed and db stays null when
				 // createDataBase is called.
				 DatabaseHandler db = null;
					try {
						db = new DatabaseHandler(this); 
					} catch (IOException e1) {						
						e1.printStackTrace();
					}
				         try {
							// A failure here becomes an unchecked Error that propagates out of
							// onCreate, so no page is shown at all.
							db.createDataBase();
						} catch (IOException ioe) {
							throw new Error("Unable to create database");
						}         
				        try {
							// An SQLException is passed through unchanged, again ending onCreate
							// before anything renders.
							db.openDataBase();
						} catch(SQLException sqle){
							throw sqle;
						}
				         
				         
                /////Month Name////////				 
				 int month = Integer.parseInt(tmonth);				  
				 // Example: tmonth "3" gives 3 and then "March". "13" gives an empty string, so
				 // the header reads only day and year.
				 String month_name = getMonthName(month);
				  
			  //////////////////////////
				   // getDatabasePath:/data/data/package_name/databases/..db	
				             
				 String ep = "";
		         // The database is opened again by path, read-write, apart from the handler. The
		         // handle sits in a static field, and both are closed once the page is built.
		         File db_file = context.getDatabasePath(DATABASE_NAME);
		         mDataBase = SQLiteDatabase.openDatabase(db_file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		         // The day, month and year strings are bound as query arguments rather than pasted
		         // into the SQL. String.valueOf on a null extra binds the text "null", which
		         // matches no row.
		         Cursor cursor = mDataBase.rawQuery("SELECT * FROM ephemeris WHERE day=? and month=? and year=? ",
		                 new String[] { String.valueOf(tday), String.valueOf(tmonth), String.valueOf(tyear) });					
			     
                   // A found row renders the table; an empty result renders the not-found page.
                   // Both branches close the cursor.
                   if(cursor.moveToFirst()) {
			             
					                // Every matching row overwrites the locals, the page and
					                // signtext, so with duplicate rows the last one is what stays
					                // shown and shared.
					                do {
				            
				                    // Column 3 must be a non-null string of at least 85
				                    // characters, or substring throws. Eleven 7-character groups
				                    // start at offset 9. Each group holds a 2-digit degree, a
				                    // 2-letter sign code and a 2-digit minute, followed by one
				                    // separator character.
				                    ep = cursor.getString(3);
				
								    // First group, offsets 9 to 14, feeds the SUN row. Example: if
								    // those characters were "15AR27", deg1 is "15", sign1 is "AR"
								    // and min1 is "27".
								    String sign1 = ep.substring(11, 13);
									String deg1 = ep.substring(9, 11);
									String min1 = ep.substring(13, 15);
									String mon1 = null;                      	   
									                      	   
									// Each code is tested separately and at most one can match. A
									// code outside these twelve leaves mon1 null, which prints as
									// "null" in both the table and the mail text.
									if(sign1.equals("AR"))
									{	
										mon1 = "Aries";			}
									if(sign1.equals("TA"))
									{          mon1 = "Taurus";		}
									if(sign1.equals("GE"))
									{          mon1 = "Gemini";		}
									if(sign1.equals("CN"))
									{          mon1 = "Cancer";		}
									if(sign1.equals("VI"))
									{          mon1 = "Virgo";		}
									if(sign1.equals("LE"))
									{          mon1 = "Leo";		}
									if(sign1.equals("LI"))
									{          mon1 = "Libra";		}
									if(sign1.equals("CP"))
									{          mon1 = "Capricorn";		}
									if(sign1.equals("SC"))
									{          mon1 = "Scorpio";		}
									if(sign1.equals("SG"))
									{          mon1 = "Sagittarius";		}
									if(sign1.equals("AQ"))
									{          mon1 = "Aquarius";		}
									if(sign1.equals("PI"))
									{          mon1 = "Pisces";		}
									
									
								    // Second group, offsets 16 to 21 (9 plus 7), for the MOON row.
								    // The same twelve codes map to the same names.
								    String sign2 = ep.substring(18, 20);
									String deg2 = ep.substring(16, 18);
									String min2 = ep.substring(20, 22);
								    String mon2 = null;
									
									if(sign2.equals("AR"))
									{		 mon2 = "Aries";			}
									if(sign2.equals("TA"))
									{          mon2 = "Taurus";		}
									if(sign2.equals("GE"))
									{          mon2 = "Gemini";		}
									if(sign2.equals("CN"))
									{          mon2 = "Cancer";		}
									if(sign2.equals("VI"))
									{          mon2 = "Virgo";		}
									if(sign2.equals("LE"))
									{          mon2 = "Leo";		}
									if(sign2.equals("LI"))
									{          mon2 = "Libra";		}
									if(sign2.equals("CP"))
									{          mon2 = "Capricorn";		}
									if(sign2.equals("SC"))
									{          mon2 = "Scorpio";		}
									if(sign2.equals("SG"))
									{          mon2 = "Sagittarius";		}
									if(sign2.equals("AQ"))
									{          mon2 = "Aquarius";		}
									if(sign2.equals("PI"))
									{          mon2 = "Pisces";		}
									
									
				                    // Third group, offsets 23 to 28, for MERCURY.
				                    String sign3 = ep.substring(25, 27);
									String deg3 = ep.substring(23, 25);
									String min3 = ep.substring(27, 29);
				                    String mon3 = null;
									
									if(sign3.equals("AR"))
									{		 mon3 = "Aries";			}
									if(sign3.equals("TA"))
									{          mon3 = "Taurus";		}
									if(sign3.equals("GE"))
									{          mon3 = "Gemini";		}
									if(sign3.equals("CN"))
									{          mon3 = "Cancer";		}
									if(sign3.equals("VI"))
									{          mon3 = "Virgo";		}
									if(sign3.equals("LE"))
									{          mon3 = "Leo";		}
									if(sign3.equals("LI"))
									{          mon3 = "Libra";		}
									if(sign3.equals("CP"))
									{          mon3 = "Capricorn";		}
									if(sign3.equals("SC"))
									{          mon3 = "Scorpio";		}
									if(sign3.equals("SG"))
									{          mon3 = "Sagittarius";		}
									if(sign3.equals("AQ"))
									{          mon3 = "Aquarius";		}
									if(sign3.equals("PI"))
									{          mon3 = "Pisces";			}

									// Fourth group, offsets 30 to 35, for VENUS.
									String sign4 = ep.substring(32, 34);
									String deg4 = ep.substring(30, 32);
									String min4 = ep.substring(34, 36);
									String mon4 = null;
									
									if(sign4.equals("AR"))
									{	  mon4 = "Aries";			}
									if(sign4.equals("TA"))
									{         mon4 = "Taurus";		}
									if(sign4.equals("GE"))
									{         mon4 = "Gemini";		}
									if(sign4.equals("CN"))
									{          mon4 = "Cancer";		}
									if(sign4.equals("VI"))
									{          mon4 = "Virgo";		}
									if(sign4.equals("LE"))
									{          mon4 = "Leo";		}
									if(sign4.equals("LI"))
									{          mon4 = "Libra";		}
									if(sign4.equals("CP"))
									{          mon4 = "Capricorn";		}
									if(sign4.equals("SC"))
									{          mon4 = "Scorpio";		}
									if(sign4.equals("SG"))
									{          mon4 = "Sagittarius";		}
									if(sign4.equals("AQ"))
									{          mon4 = "Aquarius";		}
									if(sign4.equals("PI"))
									{          mon4 = "Pisces";			}

		
									// Fifth group, offsets 37 to 42, for MARS.
									String sign5 = ep.substring(39, 41);
									String deg5 = ep.substring(37, 39);
									String min5 = ep.substring(41, 43);
									String mon5 = null;
				
									if(sign5.equals("AR"))
									{     mon5 = "Aries";			}
									if(sign5.equals("TA"))
									{         mon5 = "Taurus";		}
									if(sign5.equals("GE"))
									{         mon5 = "Gemini";		}
									if(sign5.equals("CN"))
									{         mon5 = "Cancer";		}
									if(sign5.equals("VI"))
									{         mon5 = "Virgo";		}
									if(sign5.equals("LE"))
									{         mon5 = "Leo";		}
									if(sign5.equals("LI"))
									{          mon5 = "Libra";		}
									if(sign5.equals("CP"))
									{          mon5 = "Capricorn";		}
									if(sign5.equals("SC"))
									{          mon5 = "Scorpio";		}
									if(sign5.equals("SG"))
									{          mon5 = "Sagittarius";		}
									if(sign5.equals("AQ"))
									{          mon5 = "Aquarius";		}
									if(sign5.equals("PI"))
									{          mon5 = "Pisces";			}
									
									
									

									// Sixth group, offsets 44 to 49, for JUPITER.
									String sign6 = ep.substring(46, 48);
									String deg6 = ep.substring(44, 46);
									String min6 = ep.substring(48, 50);
									String mon6 = null;

		
									if(sign6.equals("AR"))
									{		 mon6 = "Aries";			}
									if(sign6.equals("TA"))
									{         mon6 = "Taurus";		}
									if(sign6.equals("GE"))
									{         mon6 = "Gemini";		}
									if(sign6.equals("CN"))
									{         mon6 = "Cancer";		}
									if(sign6.equals("VI"))
									{         mon6 = "Virgo";		}
									if(sign6.equals("LE"))
									{         mon6 = "Leo";		}
									if(sign6.equals("LI"))
									{          mon6 = "Libra";		}
									if(sign6.equals("CP"))
									{          mon6 = "Capricorn";		}
									if(sign6.equals("SC"))
									{          mon6 = "Scorpio";		}
									if(sign6.equals("SG"))
									{          mon6 = "Sagittarius";		}
									if(sign6.equals("AQ"))
									{          mon6 = "Aquarius";		}
									if(sign6.equals("PI"))
									{          mon6 = "Pisces";			}
									
									
		
									// Seventh group, offsets 51 to 56, for SATURN.
									String sign7 = ep.substring(53, 55);
									String deg7 = ep.substring(51, 53);
									String min7 = ep.substring(55, 57);
									String mon7 = null;

		
									if(sign7.equals("AR"))
									{		 mon7 = "Aries";			}
									if(sign7.equals("TA"))
									{         mon7 = "Taurus";		}
									if(sign7.equals("GE"))
									{         mon7 = "Gemini";		}
									if(sign7.equals("CN"))
									{         mon7 = "Cancer";		}
									if(sign7.equals("VI"))
									{         mon7 = "Virgo";		}
									if(sign7.equals("LE"))
									{         mon7 = "Leo";		}
									if(sign7.equals("LI"))
									{          mon7 = "Libra";		}
									if(sign7.equals("CP"))
									{          mon7 = "Capricorn";		}
									if(sign7.equals("SC"))
									{          mon7 = "Scorpio";		}
									if(sign7.equals("SG"))
									{          mon7 = "Sagittarius";		}
									if(sign7.equals("AQ"))
									{          mon7 = "Aquarius";		}
									if(sign7.equals("PI"))
									{          mon7 = "Pisces";			}

		
									// Eighth group, offsets 58 to 63, for URANUS.
									String sign8 = ep.substring(60, 62);
									String deg8 = ep.substring(58, 60);
									String min8 = ep.substring(62, 64);
				                    String mon8 = null;

									if(sign8.equals("AR"))
									{		 mon8 = "Aries";			}
									if(sign8.equals("TA"))
									{         mon8 = "Taurus";		}
									if(sign8.equals("GE"))
									{         mon8 = "Gemini";		}
									if(sign8.equals("CN"))
									{         mon8 = "Cancer";		}
									if(sign8.equals("VI"))
									{         mon8 = "Virgo";		}
									if(sign8.equals("LE"))
									{         mon8 = "Leo";		}
									if(sign8.equals("LI"))
									{          mon8 = "Libra";		}
									if(sign8.equals("CP"))
									{          mon8 = "Capricorn";		}
									if(sign8.equals("SC"))
									{          mon8 = "Scorpio";		}
									if(sign8.equals("SG"))
									{          mon8 = "Sagittarius";		}
									if(sign8.equals("AQ"))
									{          mon8 = "Aquarius";		}
									if(sign8.equals("PI"))
									{          mon8 = "Pisces";			}

									
									
									// Ninth group, offsets 65 to 70, for NEPTUNE.
									String sign9 = ep.substring(67, 69);
									String deg9 = ep.substring(65, 67);
									String min9 = ep.substring(69, 71);
				                    String mon9 = null;

		
									if(sign9.equals("AR"))
									{		 mon9 = "Aries";			}
									if(sign9.equals("TA"))
									{         mon9 = "Taurus";		}
									if(sign9.equals("GE"))
									{         mon9 = "Gemini";		}
									if(sign9.equals("CN"))
									{         mon9 = "Cancer";		}
									if(sign9.equals("VI"))
									{         mon9 = "Virgo";		}
									if(sign9.equals("LE"))
									{         mon9 = "Leo";		}
									if(sign9.equals("LI"))
									{          mon9 = "Libra";		}
									if(sign9.equals("CP"))
									{          mon9 = "Capricorn";		}
									if(sign9.equals("SC"))
									{          mon9 = "Scorpio";		}
									if(sign9.equals("SG"))
									{          mon9 = "Sagittarius";		}
									if(sign9.equals("AQ"))
									{          mon9 = "Aquarius";		}
									if(sign9.equals("PI"))
									{          mon9 = "Pisces";			}

					
									
									// Tenth group, offsets 72 to 77, for PLUTO.
									String sign10 = ep.substring(74, 76);
									String deg10 = ep.substring(72, 74);
									String min10 = ep.substring(76, 78);
				                     String mon10 = null;

		
									if(sign10.equals("AR"))
									{		 mon10 = "Aries";			}
									if(sign10.equals("TA"))
									{         mon10 = "Taurus";		}
									if(sign10.equals("GE"))
									{         mon10 = "Gemini";		}
									if(sign10.equals("CN"))
									{         mon10 = "Cancer";		}
									if(sign10.equals("VI"))
									{         mon10 = "Virgo";		}
									if(sign10.equals("LE"))
									{         mon10 = "Leo";		}
									if(sign10.equals("LI"))
									{          mon10 = "Libra";		}
									if(sign10.equals("CP"))
									{          mon10 = "Capricorn";		}
									if(sign10.equals("SC"))
									{          mon10 = "Scorpio";		}
									if(sign10.equals("SG"))
									{          mon10 = "Sagittarius";		}
									if(sign10.equals("AQ"))
									{          mon10 = "Aquarius";		}
									if(sign10.equals("PI"))
									{          mon10 = "Pisces";			}

					
									// Eleventh group, offsets 79 to 84 (9 plus 10 times 7), for
									// NODE. This is why ep needs at least 85 characters.
									String sign11 = ep.substring(81, 83);
									String deg11 = ep.substring(79, 81);
									String min11 = ep.substring(83, 85);
				                     String mon11= null;

		
									if(sign11.equals("AR"))
									{		 mon11 = "Aries";			}
									if(sign11.equals("TA"))
									{         mon11 = "Taurus";		}
									if(sign11.equals("GE"))
									{         mon11 = "Gemini";		}
									if(sign11.equals("CN"))
									{         mon11 = "Cancer";		}
									if(sign11.equals("VI"))
									{         mon11 = "Virgo";		}
									if(sign11.equals("LE"))
									{         mon11 = "Leo";		}
									if(sign11.equals("LI"))
									{          mon11 = "Libra";		}
									if(sign11.equals("CP"))
									{          mon11 = "Capricorn";		}
									if(sign11.equals("SC"))
									{          mon11 = "Scorpio";		}
									if(sign11.equals("SG"))
									{          mon11 = "Sagittarius";		}
									if(sign11.equals("AQ"))
									{          mon11 = "Aquarius";		}
									if(sign11.equals("PI"))
									{          mon11 = "Pisces";			}

					
									
	                                  // The background is transparent, so the layout behind the
	                                  // WebView shows through.
	                                  content.setBackgroundColor(Color.TRANSPARENT); 
	                                  String result = "<html>"+
	                                  "<head>"+
	                                  "<style type=\"text/css\">"+
	                                  "@font-face {font-family: MyFont;src: url('file:///android_asset/fonts/SEGOEPR.TTF')}"+
	                                  "body {font-family: MyFont; text-align: justify; background-image: url('bg.png');}"+
	                                  "</style>"+
	                                  "</head>"+	                                 
	                                  "<body>"+	                                 
		                              "<p align=\"center\"><font color=\"#ed7802\" size=\""+fsize+"\"><b>GEOCENTRIC EPHEMERIS</font><br><font color=\"#FF9900\" size=\"1\" >(00:00 GMT)</font></b><br><b><font size=\""+fsize+"\" color=\"#ffffff\">"+month_name+" "+tday +" ,"+tyear+"</font></b></p>"+
		                               "<table align='center' width='100%' border='0'   cellpadding='0' cellspacing='0' style='color:#ffffff;border:0px solid #999999;'>"+
                                       "<tr align='center' height='25'><td style='line-height:35px;border-right:1px solid #999999;border-top:1px solid #999999;' align='center'><font color=\"#FF9900\" size=\""+fsize+"\" ><b>PLANET</b></font></td><td align='center' style='border-right:1px solid #999999;border-top:1px solid #999999;'><font color=\"#FF9900\" size=\""+fsize+"\" ><b>HOUSE</b></font></td><td align='center' style='border-right:1px solid #999999;border-top:1px solid #999999;'><font color=\"#FF9900\" size=\""+fsize+"\" ><b>DEGREE</b></font></td>"+
                                       "<td align='center' style='border-top:1px solid #999999;'><font color=\"#FF9900\" size=\""+fsize+"\" ><b>MINUTES</b></font></td><tr>"+
				                       "<tr><td align='center' style='border-right:1px solid #999999;border-top:1px solid #999999;border-bottom:1px solid #999999;'><font color=\"#FF0000\" size=\""+fsize+"\" ><b>SUN</b></td><td align='center' style='border-right:1px solid #999999;border-top:1px solid #999999;border-bottom:1px solid #999999;'>"+
                                       "<font  size=\""+fsize+"\" >"+mon1+"</font></td><td align='center' style='border-right:1px solid #999999;border-top:1px solid #999999;border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+deg1+"&nbsp;&deg;</td><td align='center' style='border-top:1px solid #999999;border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+min1+"&nbsp;'</font></td></tr>"+
                                       "<tr><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font color=\"#FF0000\" size=\""+fsize+"\" ><b>MOON</b></td><td align='center'    style='border-right:1px solid #999999;border-bottom:1px solid #999999;'>"+
                                       "<font  size=\""+fsize+"\" >"+mon2+"</font></td><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+deg2+"&nbsp;&deg;</font></td><td align='center' style='border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+min2+"&nbsp;'</font></td></tr>"+
                                       "<tr><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font color=\"#FF0000\" size=\""+fsize+"\" ><b>MERCURY</b></td><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'>"+
                                       "<font  size=\""+fsize+"\" >"+mon3+"</font></td><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+deg3+"&nbsp;&deg;</font></td><td align='center' style='border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+min3+"&nbsp;'</font></td></tr>"+
                                       "<tr><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font color=\"#FF0000\" size=\""+fsize+"\" ><b>VENUS</b></td><td align='center'   style='border-right:1px solid #999999;border-bottom:1px solid #999999;'>"+
                                       "<font  size=\""+fsize+"\" >"+mon4+"</font></td><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+deg4+"&nbsp;&deg;</font></td><td align='center' style='border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+min4+"&nbsp;'</font></td></tr>"+
                                       "<tr><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font color=\"#FF0000\" size=\""+fsize+"\" ><b>MARS</b></td><td align='center'    style='border-right:1px solid #999999;border-bottom:1px solid #999999;'>"+
                                       "<font  size=\""+fsize+"\" >"+mon5+"</font></td><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+deg5+"&nbsp;&deg;</font></td><td align='center' style='border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+min5+"&nbsp;'</font></td></tr>"+
                                       "<tr><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font color=\"#FF0000\" size=\""+fsize+"\" ><b>JUPITER</b></td><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'>"+
                                       "<font  size=\""+fsize+"\" >"+mon6+"</font></td><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+deg6+"&nbsp;&deg;</font></td><td align='center' style='border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+min6+"&nbsp;'</font></td></tr>"+
                                       "<tr><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font color=\"#FF0000\" size=\""+fsize+"\" ><b>SATURN</b></td><td align='center'  style='border-right:1px solid #999999;border-bottom:1px solid #999999;'>"+
                                       "<font  size=\""+fsize+"\" >"+mon7+"</font></td><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+deg7+"&nbsp;&deg;</font></td><td align='center' style='border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+min7+"&nbsp;'</font></td></tr>"+
                                       "<tr><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font color=\"#FF0000\" size=\""+fsize+"\" ><b>URANUS</b></td><td align='center'  style='border-right:1px solid #999999;border-bottom:1px solid #999999;'>"+
                                       "<font  size=\""+fsize+"\" >"+mon8+"</font></td><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+deg8+"&nbsp;&deg;</font></td><td align='center' style='border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+min8+"&nbsp;'</font></td></tr>"+
                                       "<tr><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font color=\"#FF0000\" size=\""+fsize+"\" ><b>NEPTUNE</b></td><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'>"+
                                       "<font  size=\""+fsize+"\" >"+mon9+"</font></td><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+deg9+"&nbsp;&deg;</font></td><td align='center' style='border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+min9+"&nbsp;'</font></td></tr>"+
                                       "<tr><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font color=\"#FF0000\" size=\""+fsize+"\" ><b>PLUTO</b></td><td align='center'   style='border-right:1px solid #999999;border-bottom:1px solid #999999;'>"+
                                       "<font  size=\""+fsize+"\" >"+mon10+"</font></td><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+deg10+"&nbsp;&deg;</font></td><td align='center' style='border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+min10+"&nbsp;'</font></td></tr>"+
                                       "<tr><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font color=\"#FF0000\" size=\""+fsize+"\" ><b>NODE</b></td><td align='center'    style='border-right:1px solid #999999;border-bottom:1px solid #999999;'>"+
                                       "<font  size=\""+fsize+"\" >"+mon11+"</font></td><td align='center' style='border-right:1px solid #999999;border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+deg11+"&nbsp;&deg;</font></td><td align='center' style='border-bottom:1px solid #999999;'><font  size=\""+fsize+"\" >"+min11+"&nbsp;'</font></td></tr>"+
                                       "</table>"+
                                       "<br><font color=\"#ffffff\" size=\"1\">Note:Positions are apparent positions (where they appear in the sky at the time), not true positions. This online ephemeris is provided for free. www.starchart.example does not make any warranty as to the suitability of this ephemeris data for any purpose. </font>"+
                                       "<br><br><br><br><br><br>"; 	               
	                                   content.loadDataWithBaseURL("file:///android_res/drawable/", result, "text/html", "utf-8", null);
	                                 
	                                
	                                   signtext = "Sun          "+deg1+"\u00b0  "+min1+"'  in "+mon1+".\n"
	                                              +"Moon       "+deg2+"\u00b0  "+min2+"'  in "+mon2+".\n"
	                                              +"Mercury   "+deg3+"\u00b0  "+min3+"'  in "+mon3+".\n"
	                                              +"Venus      "+deg4+"\u00b0  "+min4+"'  in "+mon4+".\n"
	                                              +"Mars         "+deg5+"\u00b0  "+min5+"'  in "+mon5+".\n"
	                                              +"Jupiter      "+deg6+"\u00b0  "+min6+"'  in "+mon6+".\n"
	                                              +"Saturn       "+deg7+"\u00b0  "+min7+"'  in "+mon7+".\n"
	                                              +"Uranus      "+deg8+"\u00b0  "+min8+"'  in "+mon8+".\n"
	                                              +"Neptune    "+deg9+"\u00b0  "+min9+"'  in "+mon9+".\n"
	                                              +"Pluto           "+deg10+"\u00b0 "+min10+"'  in "+mon10+".\n"
	                                              +"Node            "+deg11+"\u00b0 "+min11+"'  in "+mon11;
	                                              
	                                
		                                epday = String.valueOf(tday);
		                                epmonth =String.valueOf(tmonth);
		                                epyear = String.valueOf(tyear);
		                                 					        
		            	                 
				                 }while(cursor.moveToNext());
				             
				             // The cursor is closed after the last row is read; the else branch
				             // closes its own empty cursor.
				             cursor.close();
		                     }
				                else
				                {
				                		    
		                	// The not-found page keeps the same title and date header, so the
		                	// requested date is still visible. It has no table, and signtext stays
		                	// null.
		                	String result1 = "<html>"+
		                			  "<head>"+
		                			  "<style type=\"text/css\">"+
		                			  "@font-face {font-family: MyFont;src: url('file:///android_asset/fonts/SEGOEPR.TTF')}"+
		                			  "body {font-family: MyFont;color:#FF9900; text-align: justify;background-image: url('bg.png');}"+	                			  
		                			  "</style>"+
		                			  "</head>"+	                			 
		                			  "<body>" +
		                              "<p align=\"center\"><font color=\"#ed7802\" size=\""+fsize+"\" ><b>GEOCENTRIC EPHEMERIS</font><font color=\"#ed7802\" size=\"1\" >(00:00 GMT)</font></b><br><b><font size=\""+fsize+"\" color=\"#FFFFFF\">"+month_name+" "+tday +" ,"+tyear+"</font></b></p>" +
		                              "<center><font color=\"#FF0000\" size=\""+fsize+"\" ><b>No Records Found.........................!"+"<br>"+"Please Rephrase Your Search Criteria.</b></font></center>" +
		    		                  "</body>" +
				                	  "</html>";
		                		     
		                		    
		                		    content.loadDataWithBaseURL("file:///android_res/drawable/", result1, "text/html", "utf-8", null);
		                		    cursor.close();
		                	}
		         // Closes both handles: the one opened by path in this method and the helper's own
		         // connection.
		         mDataBase.close();
		         db.close();
                 }
		
		      /**
		       * Opens the quick-action popup anchored to the tapped share icon.
		       */
		      private View.OnClickListener share_Click=new View.OnClickListener()
			 
			 { 
			    	 
			    	 public void onClick(View v)
			 		 	{
			    		 quick.show(v);}
			 };
		 /**
		  * Only action id 4, the Mail item added in onCreate, does anything; any other id is
		  * ignored.
		  */
		 private QuickAction.OnActionItemClickListener quick_Clicked=new QuickAction.OnActionItemClickListener()
		{
		        @Override
		public void onItemClick(QuickAction source, int pos, int actionId) {

				        	       
		     if (actionId ==4)  
		       {                           
		    	   
		       	// A text/plain ACTION_SEND lets any app that accepts shared text take the message;
		       	// the chooser lists those apps.
		       	Intent emailIntent = new Intent(Intent.ACTION_SEND); 

		       	emailIntent.setType("text/plain");	       	
                emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, " Ephemeris by starchart.example");
		       	// The date is written month/day/year, followed by signtext, which is the last
		       	// row's text or "null" when no row was found.
		       	emailIntent.putExtra(Intent.EXTRA_TEXT, "Ephemeris for "+tmonth+"/"+tday+"/"+tyear+"\n"+signtext+"\nephemeris by starchart.example");
			
			    startActivity(Intent.createChooser(emailIntent, "Share using"));	

		    }
				
           } 
	    };
		
	    /**
	     * Maps 1 to 12 to English month names. Any other value, including 0 or negative numbers,
	     * returns an empty string.
	     */
	    private String getMonthName(int m)
		    {
		    	String month_name = "";                    			    
		    	if(m == 1)
		         {	  month_name = "January";    }
		         else if(m == 2)
		         {	  month_name = "February";   }
		         else if(m == 3)
		         { 	 month_name = "March";      }
		         else if(m == 4)
		         {	  month_name = "April";      }
		         else if(m == 5)
		         {	  month_name = "May";        }
		         else if(m == 6)
		         {	  month_name = "June";       }
		         else if(m == 7)
		         {	  month_name = "July";       }
		         else if(m == 8)
		         { 	 month_name = "August";     }
		         else if(m == 9)
		         {	  month_name = "September";  }
		         else if(m == 10)
		         {	  month_name = "October";    }
		         else if(m == 11)
		         {	  month_name = "November";   }
		         else if(m == 12)
		         {	  month_name = "December";   }

		    	return(month_name);     	
		   }

	    /**
	     * Returns the saved font-size label, or null when the key is absent. That null is what
	     * makes onCreate fall back to the density size.
	     */
	    private String getfontName(){
			    String restoredText = null;
			    sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
			    if (sharedpreferences.contains(name))
			    {
			            // Because contains is checked first, the default argument is not the
			            // normal path; the stored label is returned.
			            restoredText = sharedpreferences.getString(name, name);
			            } 	
			             return(restoredText);
			    }
	    
	    /**
	     * The ephemeris_main menu must define the item ids tested in onOptionsItemSelected.
	     */
	    public boolean onCreateOptionsMenu(Menu menu)
		    {
		    MenuInflater menuInflater = getMenuInflater();
		    menuInflater.inflate(R.menu.ephemeris_main, menu);
		    return true;
		    }
	
	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle presses on the action bar items
	    if (item.getItemId() == android.R.id.home) {
	    	// With FLAG_ACTIVITY_CLEAR_TOP, if the main activity is already in the task, the
	    	// activities above it are finished instead of a new copy being stacked. The home and
	    	// today items behave the same way.
	    	Intent int_home1 = new Intent(this,EphemerisMainActivity.class);
	    	int_home1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	startActivity(int_home1);            
	     
	      }
	     else if (item.getItemId() == R.id.icon_tday)
	      {        	
	        	   Intent int_home1 = new Intent(this,EphemerisMainActivity.class);
	        	   int_home1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        	   startActivity(int_home1);       
	      } else if (item.getItemId() == R.id.icon_fday)
	      {
	    	  // Opens the today screen with the same clear-top behaviour.
	    	  Intent in1 = new Intent(context, todayephemeris.class);
	    	  in1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	  startActivity(in1);
	      } else if (item.getItemId() == R.id.icon_horo)
	      {  
			 // Not cancelable, so only a button closes it. "Later" and "Never/Already" both just
			 // cancel, and nothing is saved, so the dialog appears each time the item is chosen.
			 AlertDialog.Builder alt_compat = new AlertDialog.Builder(this);
			 String desc ="Daily , Weekly , Monthly and Yearly Horoscope for all zodiac signs by www.starchart.example.";
			 alt_compat.setTitle("Horoscopes");
		     alt_compat.setMessage(desc)
		  	         .setCancelable(false)
		             .setPositiveButton("Later", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {		                
		                	    dialog.cancel();
		  	                 }
		  		         })
		               .setNegativeButton("Never/Already", new DialogInterface.OnClickListener() {
		                public void onClick(DialogInterface dialog, int id) {		                	
		        		         dialog.cancel();
		                   }
		                })
		  	           .setNeutralButton("Open", new DialogInterface.OnClickListener() {
		  	           public void onClick(DialogInterface dialog, int id) {
		   	        	    // A market: URI needs an app that handles it. Without one,
		   	        	    // startActivity throws ActivityNotFoundException and nothing opens.
		   	        	    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=horoscope.galravel.com"));
		  			   	    try {
		  			   	    	startActivity(browserIntent);
		  			   	    } catch (ActivityNotFoundException e) {
		  			   	    }
		  		         }
		  		        });
		    	AlertDialog alert = alt_compat.create();
		    	alert.show();
		  		
	    	     	  
      } else if (item.getItemId() == R.id.cfont)
      {
    	   // Shows the font-size popup; a chosen size takes effect only after the relaunch
    	   // triggered from its save button.
    	   initiatePopupWindow();            	
    	 
       } else if (item.getItemId() == R.id.icon_share)
       {	    	        	        	      	    
	                // Shares a fixed invitation text through whatever app the user picks in the
	                // chooser.
	                Intent emailIntent = new Intent(Intent.ACTION_SEND); 

		       	    emailIntent.setType("text/plain");	       	              
		       	    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Ephemeris - starchart.example");
		       	    emailIntent.putExtra(Intent.EXTRA_TEXT, "Hi,I would like to suggest, this Ephemeris App to you. Click this link to download app http://links.example/ephemeris\n\n Regards");				
					startActivity(Intent.createChooser(emailIntent, "Share via"));	
	        	   
	      } else if (item.getItemId() == R.id.icon_exit)
	          {	
                // Not cancelable. "Yes" starts the launcher's home activity in a new task, which
                // sends the user to the home screen; this activity is not finished and stays in
                // its task.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);		
	            builder.setMessage("Are you sure you want to leave this App.")
	                   .setCancelable(false)
	                   .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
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
	     * Copies the bundled asset over the database file in 1 KiB chunks, replacing any existing
	     * file. read returns -1 at end of stream, which ends the loop. The output is flushed
	     * before both streams are closed.
	     */
	    private void copyDataBase() throws IOException{
			  File db_file = context.getDatabasePath(DATABASE_NAME);           
		         InputStream mInput = this.getAssets().open(DATABASE_NAME);          
		         OutputStream mOutput = new FileOutputStream(db_file);
		         byte[] mBuffer = new byte[1024];
		         int mLength;
		         while ((mLength = mInput.read(mBuffer))>0)
		         {
		             mOutput.write(mBuffer, 0, mLength);
		         }
		         mOutput.flush();         
		         mOutput.close();         
		         mInput.close();
					}
	    /**
	     * Shows a centered popup of radio buttons for the five font sizes and preselects the saved
	     * one. On confirm it saves the chosen label and relaunches this screen.
	     */
	    private void initiatePopupWindow() {
	            //We need to get the instance of the LayoutInflater, use the context of this activity
	            LayoutInflater inflater = (LayoutInflater) findep.this
	                    .getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            //Inflate the view from a predefined XML layout
	            final View layout = inflater.inflate(R.layout.fontchange,
	                   null);
	            
	            // WRAP_CONTENT sizes the popup to the fontchange layout's own content.
	            final PopupWindow pw = new PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	            
	            Button dismissButton = layout.findViewById(R.id.btncancel);
	            
	            // These ids must exist in the fontchange layout, or the setChecked calls below
	            // throw.
	            final RadioGroup radioSizeGroup = layout.findViewById(R.id.rgOpinion);	            			
	            final Button btnDisplay = layout.findViewById(R.id.btnDisplay);
	            final RadioButton s = layout.findViewById(R.id.small);
	            final RadioButton m = layout.findViewById(R.id.normal);
	            final RadioButton l = layout.findViewById(R.id.large);
	            final RadioButton ll = layout.findViewById(R.id.larger);
	            final RadioButton xl = layout.findViewById(R.id.xlarge);
				
				// A saved value that matches no size checks Medium. With nothing saved, the layout's
				// Medium stays checked.
				sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
			    if (sharedpreferences.contains(name))
			    {
			    	String fontsize = sharedpreferences.getString(name, name);
			    		if(fontsize.equals("Small"))
			            {	   s.setChecked(true); }
			    		else if(fontsize.equals("Medium"))
			            {	   m.setChecked(true);	}
			    		else if(fontsize.equals("Large"))
			            {	   l.setChecked(true); }
			    		else if(fontsize.equals("Larger"))
			            {	   ll.setChecked(true);	}
			    		else if(fontsize.equals("X-Large"))
			            {	   xl.setChecked(true);	}
			    		else
			    			{	   m.setChecked(true);	}
			    }
			   
			     
	            
	            dismissButton.setOnClickListener(new View.OnClickListener() {	                
	                public void onClick(View v) {
	                    // dismiss the popup window
	                    
	                    pw.dismiss();
	                    
	                }
	            });
	            
	            // Saves the checked button's text as the preference. That text must be one of the
	            // five labels onCreate maps to a size, or the reloaded page gets size 0.
	            btnDisplay.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						int selectedId = radioSizeGroup.getCheckedRadioButtonId();
			            RadioButton radioSizeButton = layout.findViewById(selectedId);
			            String fontsize = radioSizeButton.getText().toString();
						
						  SharedPreferences.Editor editor = sharedpreferences.edit();	          
				          editor.putString(name, fontsize);
				          // commit writes the value before returning, so the relaunched onCreate
				          // reads the new size through getfontName.
				          editor.commit();	        
						  pw.dismiss();				
	                	// reopen this screen so the new font size is applied
	                	Intent int_reopen = new Intent(findep.this,findep.class);
	                	// Clear-top on this same class finishes the current instance and starts a
	                	// fresh one, so onCreate runs again with the new size.
	                	int_reopen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	                	// Copies the current extras, so the relaunched screen shows the same day,
	                	// month and year.
	                	int_reopen.putExtras(getIntent());
	                	startActivity(int_reopen); 
					}
				});

	          
	            // Centered over the whole window, with no offset.
	            pw.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	    } // End of PopUpWindow
	
}
