package com.calnenex;

/**
 * Plain value holder for an id and four strings. Its text form is the list field alone.
 */
public class Personcal {

	private int id;
	private String list;
	private String date;
	private String self;
	private String dia;

	public Personcal(int id, String list, String date,String self,String dia) {
		this.id = id;
		this.list = list;
		this.date=date;
		this.self=self;
		this.dia=dia;
	}

	public int getId() {
		return this.id;
	}

	public void setId(int id) {
		this.id = id;
	}
	public String getlist() {
		return this.list;
	}

	public void setlist(String list) {
		this.list = list;
	}
	public String getdate(){
		return this.date;
	}
	public void setself(String self){
		this.self=self;
	}
	
	public String getdia(){
		return this.dia;
	}
	public void setdia(String dia){
		this.dia=dia;
	}

	@Override
	public String toString() {
		// Returns the list field as it is; a null list becomes the text "null".
		return String.format("%s", this.list);
	}
}
