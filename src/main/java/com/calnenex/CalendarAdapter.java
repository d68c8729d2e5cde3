package com.calnenex;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * The month grid. It keeps the calendar object it is given, so moving that calendar and calling
 * refreshDays() shows another month.
 */
public class CalendarAdapter extends BaseAdapter {

	/**
	 * "yyyy-MM-dd" of each cell: whole weeks from the end of the previous month to the start of
	 * the next one.
	 */
	public static List<String> dayString = new ArrayList<String>();

	private Context mContext;
	private GregorianCalendar month;
	private ArrayList<String> items = new ArrayList<String>();
	private DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	// the selected day and the cell that shows it
	private String selected;
	View previousView;

	public CalendarAdapter(Context c, GregorianCalendar monthCalendar) {
		mContext = c;
		settoday(monthCalendar);
		refreshDays();
	}

	/**
	 * Shows the month of today and selects today.
	 */
	public void settoday(GregorianCalendar today) {
		month = today;
		selected = df.format(today.getTime());
	}

	/**
	 * The "yyyy-MM-dd" dates that hold an outfit. Their cells show the date_icon mark.
	 */
	public void setItems(ArrayList<String> items) {
		this.items = items;
	}

	public void refreshDays() {
		dayString.clear();
		GregorianCalendar day = (GregorianCalendar) month.clone();
		day.set(GregorianCalendar.DAY_OF_MONTH, 1);
		int cells = day.getActualMaximum(GregorianCalendar.WEEK_OF_MONTH) * 7;
		day.add(GregorianCalendar.DATE,
				-((day.get(GregorianCalendar.DAY_OF_WEEK) - day.getFirstDayOfWeek() + 7) % 7));
		for (int n = 0; n < cells; n++) {
			dayString.add(df.format(day.getTime()));
			day.add(GregorianCalendar.DATE, 1);
		}
	}

	@Override
	public int getCount() {
		return dayString.size();
	}

	@Override
	public Object getItem(int position) {
		return dayString.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(mContext).inflate(R.layout.calendar_item, parent, false);
		}
		String date = dayString.get(position);
		v.setTag(date);
		TextView dayView = (TextView) v.findViewById(R.id.date);
		dayView.setText(date.split("-")[2].replaceFirst("^0*", ""));
		// days of the previous and next month are greyed
		if (Integer.parseInt(date.split("-")[1]) == month.get(GregorianCalendar.MONTH) + 1) {
			dayView.setTextColor(Color.BLACK);
		} else {
			dayView.setTextColor(Color.LTGRAY);
		}
		if (date.equals(selected)) {
			setSelected(v);
		} else {
			v.setBackgroundResource(R.drawable.main_calback);
		}
		v.findViewById(R.id.date_icon).setVisibility(items.contains(date) ? View.VISIBLE : View.INVISIBLE);
		return v;
	}

	/**
	 * Marks the tapped cell and unmarks the one marked before.
	 */
	public void setSelected(View view) {
		if (previousView != null && previousView != view) {
			previousView.setBackgroundResource(R.drawable.main_calback);
		}
		previousView = view;
		selected = (String) view.getTag();
		view.setBackgroundResource(R.drawable.main_calback_c);
	}
}
