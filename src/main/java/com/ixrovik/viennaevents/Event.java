/*
 * Holds one event row from DatabaseHandler and turns its stored values into display text. This
 * covers Berlin-time date and time strings, a coded countdown, image paths on the image host, a
 * decoded title and a parsed coordinate pair. The list readers set two fields after construction:
 * the date-header flag, and the weather code, which stays -1 when none was looked up.
 */
package com.ixrovik.viennaevents;

import android.annotation.SuppressLint;
import android.support.v7.app.ActionBarActivity;

import com.google.android.gms.maps.model.LatLng;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Event extends ActionBarActivity{
	
	private int id;
	private String title;
	private String kate;
	private String genre;
	private int ts;
	private String location;
	private int plz;
	private String address;
	private String img;
	/**
	 * A "lat#lng" string; stays null when the nine-argument constructor is used.
	 */
	private String latlng;
	private boolean showDateInList = false;
	/**
	 * -1 means no forecast; DatabaseHandler sets a code only for the first event of a day starting
	 * 0 to 9 days ahead.
	 */
	private int weatherCode = -1;
	
	// constructor
	public Event(int id, String title, String kate, String genre, int ts, String location, int plz, String address, String img){
		this.id = id;
		this.title = title;
		this.kate = kate;
		this.genre = genre;
		this.ts = ts;
		this.location = location;
		this.plz = plz;
		this.address = address;
		this.img = img;
	}
	public Event(int id, String title, String kate, String genre, int ts, String location, int plz, String address, String img, String latlng){
		this.id = id;
		this.title = title;
		this.kate = kate;
		this.genre = genre;
		this.ts = ts;
		this.location = location;
		this.plz = plz;
		this.address = address;
		this.img = img;
		this.latlng = latlng;
	}
	// getting latlng of an event from "#"-seperated string to LatLng array
	public LatLng getLatLng(){
		// Requires latlng from the ten-argument constructor: "48.2#16.37" gives LatLng(48.2,
		// 16.37), and the "0.0#0.0" default gives 0,0.
		String[] codes = this.latlng.split("#");
		return new LatLng(Double.parseDouble(codes[0]), Double.parseDouble(codes[1]));
	}
	
	public String getLatLngString(){
		return this.latlng;
	}
	
	public void setWeatherCode(int i){
		this.weatherCode = i;
	}
	
	public int getWeatherCode(){
		return this.weatherCode;
	}
	
	public int getID(){
		return this.id;
	}
	
	public String getEventTitle(){
		// &amp; is decoded first, so "&amp;quot;" turns into "&quot;" and then into a double
		// quote.
		String returnString = this.title.replace("&amp;", "&");
		returnString = returnString.replace("&quot;", "\"");
		return returnString;
	}
	
	public String getKate(){
		return this.kate;
	}
	
	public String getGenre(){
		return this.genre;
	}
	
	public long getTs(){
		return this.ts;
	}
	
	public String getLocation(){
		return this.location;
	}
	
	public int getPlz(){
		return this.plz;
	}
	
	/**
	 * Null Setter
	 * Bool -> displays Full Date in List Header
	 */
	public void displayDateInList(){
		this.showDateInList = true;
	}
	
	/**
	 * Returns Boolean: Should show Full Date in List Header
	 */
	public boolean showDateInList(){
		return this.showDateInList;
	}

	
	/**
	 * Club events use a picture named after the venue. The location is lowercased, characters
	 * other than ASCII letters, digits and spaces are removed, and then the spaces are dropped, so
	 * "Blue Room 2" becomes "blueroom2.png". Otherwise an empty img gives the placeholder, and a
	 * set img serves as the file extension after the id: id 42 with "jpg" gives "42_thumb.jpg".
	 */
	public String getPathThumb(){
		String path = "";
		if (this.kate.equalsIgnoreCase("club")){
			path = "http://www.image-host.example/TOP-Events/web/imgClub/"+this.location.toLowerCase().replaceAll("[^A-Za-z0-9 ]", "").replace(" ", "")+".png"; 
		} else if (this.img.equals("")){
			path = "http://www.image-host.example/TOP-Events/web/img/noimage_thumb.png";
		} else {
			String idString = Integer.toString(this.id);
			path = "http://www.image-host.example/TOP-Events/web/imgCover/"+idString+"_thumb."+this.img;
		}
		return path;
	}
	
	/**
	 * Same choice as getPathThumb for full-size images, without the "_thumb" part: id 42 with
	 * "jpg" gives "42.jpg".
	 */
	public String getPathImg(){
		String path = "";
		if (this.kate.equalsIgnoreCase("club")){
			path = "http://www.image-host.example/TOP-Events/web/imgClub/"+this.location.toLowerCase().replaceAll("[^A-Za-z0-9 ]", "").replace(" ", "")+".png"; 
		} else if (this.img.equals("")){
			path = "http://www.image-host.example/TOP-Events/web/img/noimage.png";
		} else {
			String idString = Integer.toString(this.id);
			path = "http://www.image-host.example/TOP-Events/web/imgCover/"+idString+"."+this.img;
		}
		return path;
		
	}
	
	public String getAddress(){
		return this.address;
	}
	
	public String getImg(){
		return this.img;
	}
	
	@SuppressLint("SimpleDateFormat")
	public String getTime(){
		Date date = new Date(this.getTs()*1000L); // *1000 is to convert seconds to milliseconds
		// Twenty-four-hour clock in Berlin time; for example, ts 0 gives "01:00".
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm"); // the format of your date
		sdf.setTimeZone(TimeZone.getTimeZone("Europe/Berlin")); // give a timezone reference for formating
		return sdf.format(date);
	}
	
	/**
	 * Return Date form UNIX Timestamp
	 */
	@SuppressLint("SimpleDateFormat")
	public String getDate(){
		Date date = new Date(this.getTs()*1000L); // *1000 is to convert seconds to milliseconds
    	SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy"); // the format of your date
    	sdf.setTimeZone(TimeZone.getTimeZone("Europe/Berlin")); // give a timezone reference for formating
    	return sdf.format(date);	
	}
	
	/**
	 * Return Date by Name from UNIX Timestamp
	 */
	@SuppressLint("SimpleDateFormat")
	public String getDateByName(){
		Date date = new Date(this.getTs()*1000L); // *1000 is to convert seconds to milliseconds
    	// EEEE yields the full weekday name in the device's default locale.
    	SimpleDateFormat sdf = new SimpleDateFormat("EEEE, dd.MM.yyyy"); // the format of your date
    	sdf.setTimeZone(TimeZone.getTimeZone("Europe/Berlin")); // give a timezone reference for formating
    	return sdf.format(date);
	}
	
	
	/**
	 * Returns a class digit followed by the amount, checking whole days, then hours, then minutes
	 * until the start, each truncated. '0' and '1' mean days, '2' and '3' hours, and '4' and '5'
	 * minutes; the even digit is used when the amount is exactly 1. Example: 50 hours ahead gives
	 * 2 days, "12"; 90 minutes gives 1 hour, "21". Events less than a minute away or already begun
	 * give "6".
	 */
	public String getCountdown(){
		Date dateApp = new Date();
		Date dateSQL = new Date(this.getTs()*1000L);
		
		String countdown = "6";
		
		int diffInDays   = (int) ((dateSQL.getTime() - dateApp.getTime()) / (1000 * 60 * 60 * 24));
		int diffInHours = (int) ((dateSQL.getTime() - dateApp.getTime()) / (1000 * 60 * 60));
		int diffInMinutes = (int) ((dateSQL.getTime() - dateApp.getTime()) / (1000 * 60));
		
		if (diffInDays > 0){
			if (diffInDays == 1){
				countdown = "0" + diffInDays;
			} else {
				countdown = "1" + diffInDays;
			}
		} else if (diffInHours > 0){
			if (diffInHours == 1){
				countdown = "2" + diffInHours;
			} else {
				countdown = "3" + diffInHours;
			}
		} else if (diffInMinutes > 0){
			if (diffInMinutes == 1){
				countdown = "4" + diffInMinutes;
			} else {
				countdown = "5" + diffInMinutes;
			}
		}
		return countdown;
	}
	
	public int getWeatherIconCodeID(){
		Date dateApp = new Date();
		Date dateSQL = new Date(this.getTs()*1000L);
		// Truncated toward zero: 30 hours ahead gives 1, and 30 hours past gives -1.
		int diffInDays   = (int) ((dateSQL.getTime() - dateApp.getTime()) / (1000 * 60 * 60 * 24));
		// Offsets above 9 become -1, while past events still return 0 or negative values.
		if (diffInDays > 9) {
			diffInDays = -1;
		}
		return diffInDays;
	}
	
	public String getCompleteAddress(){
		// HTML markup with a bold venue, then the address, then the postcode and city, separated
		// by line breaks.
		return "<b>"+this.location+"</b><br />"+this.address+"<br />"+this.plz+" Wien";
	}
	
}
