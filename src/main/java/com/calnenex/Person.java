/*
 * Immutable record of one stored clothing item, built from all its column values at once. Its
 * date, the save time that serves as its key, is the only value that can be read back.
 */
package com.calnenex;

/**
 * Holds one clothing item of the fashion table. date, the time it was saved, is its key.
 */
public class Person {

	private int id;
	private String year;
	private String month;
	private String day;
	private String term;
	private String pic;
	private String name;
	private String clo;
	private int color;
	private String price;
	private String paidday;
	private String patten;
	private String memo;
	private String date;
	private String show;

	/**
	 * Arguments go into the fields unchecked, so a null string is kept as it was given.
	 */
	public Person(int id, String year, String month, String day, String term, String pic, String name,
			String clo, int color, String price, String paidday, String patten, String memo, String date,
			String show) {
		this.id = id;
		this.year = year;
		this.month = month;
		this.day = day;
		this.term = term;
		this.pic = pic;
		this.name = name;
		this.clo = clo;
		this.color = color;
		this.price = price;
		this.paidday = paidday;
		this.patten = patten;
		this.memo = memo;
		this.date = date;
		this.show = show;
	}

	public String getdate() {
		return this.date;
	}
}
