/*
 * Builds the day cells of one month grid and binds each cell's colours and labels. The constructor
 * takes a year, a 0-based Calendar month and a day, then init fills the base list with 42
 * consecutive dates starting from the Monday of the month's first week. Each date carries a lunar
 * date string, and the cell whose date is the given day becomes the selection. onBindView marks
 * today, the selected cell and any scheduled cells. Days of the displayed month get weekday or
 * weekend colours, and spill-over days from neighbouring months are greyed.
 */
package com.galratec.personlife.calendar;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.base.BaseRecycleAdapter;
import com.galratec.personlife.R;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;

public class CalendarDayAdapter extends BaseRecycleAdapter<CalendarItem> {

	private int month;
	private int year;
	private int day;
	/**
	 * Index into the 42 cells, or -1 when none is selected; set by init and later by
	 * setSelectedPosition on clicks.
	 */
	private int mSelectedPosition = -1;
	private GregorianCalendar todayCalendar;
	/**
	 * Cell indexes (0 to 41) that show the schedule flag; setSchedulePosition replaces the whole
	 * set.
	 */
	private Set<Integer> mSchedulePosition = new HashSet<>();

	private LunarCalendar mLunarCalendar;

	public CalendarDayAdapter(int year, int month , int day) {
		this.month = month;
		this.year = year;
		this.day = day;
		// Captured once here, so a long-lived adapter keeps marking the day it was created as
		// today.
		this.todayCalendar = (GregorianCalendar) GregorianCalendar.getInstance();

		mLunarCalendar = new LunarCalendar();
		init();

	}

	private void init() {
		GregorianCalendar temp = (GregorianCalendar) GregorianCalendar.getInstance();
		temp.clear(Calendar.HOUR_OF_DAY);
		temp.clear(Calendar.MINUTE);
		temp.clear(Calendar.SECOND);
		// With Monday as the first weekday, week 1 plus Monday gives the Monday on or before the
		// first of the month; with a one-day minimal first week, a month starting on a Wednesday
		// begins the grid two days earlier.
		temp.setFirstDayOfWeek(Calendar.MONDAY);
		temp.set(Calendar.YEAR, year);
		temp.set(Calendar.MONTH, month);
		temp.set(Calendar.WEEK_OF_MONTH, 1);
		temp.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

		// 6 rows of 7 days, starting on the Monday of the month's first week
		for (int i = 0; i < 6 * 7; i++) {
			int year = temp.get(Calendar.YEAR);
			int month = temp.get(Calendar.MONTH);
			int dayOfMonth = temp.get(Calendar.DAY_OF_MONTH);

			// Only cells of the displayed month can match, since spill-over cells carry another
			// month. If that month has no such day, the selection stays -1 (CalendarFragment.getTime
			// then keeps its last time).
			if(this.month == month && day == dayOfMonth){
				mSelectedPosition = i;
			}

			CalendarItem item = new CalendarItem();
			item.setYear(year);
			item.setMonth(month);
			item.setDayOfMonth(dayOfMonth);
			// Calendar months are 0-based, so one is added for the lunar lookup.
			item.setChineseCalendarDay(mLunarCalendar.getLunarDate(year , month + 1 ,dayOfMonth , false));
			getList().add(item);
			// Adding by day of year rolls across month and year ends, so the 42 cells are always
			// consecutive days.
			temp.add(Calendar.DAY_OF_YEAR, 1);
		}
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getSelectedPosition() {
		return mSelectedPosition;
	}

	public Set<Integer> getSchedulePosition() {
		return mSchedulePosition;
	}

	public void setSchedulePosition(Set<Integer> schedulePosition) {
		mSchedulePosition = schedulePosition;
	}

	public void setSelectedPosition(int selectedPosition) {
		mSelectedPosition = selectedPosition;
	}

	@Override
	public void onBindView(RecyclerView.ViewHolder viewholder, int position) {
		CalendarItem item = getItem(position);
		View dayLayout = viewholder.itemView.findViewById(R.id.item_calendar_day_layout);
		TextView dayTv = (TextView) viewholder.itemView.findViewById(R.id.item_calendar_day_tv);
		TextView festivalTv = (TextView) viewholder.itemView.findViewById(R.id.item_calendar_festival_tv);
		TextView dayTypeTv = (TextView) viewholder.itemView.findViewById(R.id.item_calendar_day_type_tv);
		View bgf = viewholder.itemView.findViewById(R.id.bgl);
		View haveScheduleFlag = viewholder.itemView.findViewById(R.id.item_calendar_have_schedule_flag_tv);


		// INVISIBLE rather than GONE keeps the cell's layout the same whether or not the flag
		// shows.
		haveScheduleFlag.setVisibility(mSchedulePosition.contains(position) ? View.VISIBLE : View.INVISIBLE);
		int yr = todayCalendar.get(Calendar.YEAR);
		int mon = todayCalendar.get(Calendar.MONTH);
		int dy = todayCalendar.get(Calendar.DAY_OF_MONTH);
		// Compared field by field with the snapshot of today, so a spill-over cell can also be
		// marked as today.
		dayLayout.setSelected(yr == item.getYear() && mon == item.getMonth() && dy == item.getDayOfMonth());
		bgf.setSelected(mSelectedPosition ==position);

		// A fresh calendar for the cell's date, used only to read its weekday.
		Calendar calendar = GregorianCalendar.getInstance();

		calendar.clear(Calendar.HOUR);
		calendar.clear(Calendar.MINUTE);
		calendar.clear(Calendar.SECOND);

		calendar.set(Calendar.YEAR, item.getYear());
		calendar.set(Calendar.MONTH, item.getMonth());
		calendar.set(Calendar.DAY_OF_MONTH,item.getDayOfMonth());

		// Only the month is compared: 42 days never span two cells with the same month number in
		// different years, so a December grid's January spill-over still fails this test.
		if(month == calendar.get(Calendar.MONTH)){

			// Saturdays and Sundays of the displayed month get the weekend colour; spill-over days
			// are grey whatever their weekday.
			if(calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY || calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY){
				dayTv.setTextColor(Color.parseColor("#A50319"));
			}else{
				dayTv.setTextColor(Color.parseColor("#595757"));
			}
			festivalTv.setTextColor(Color.parseColor("#009C63"));
		}else{
			dayTv.setTextColor(Color.parseColor("#BABABA"));
			festivalTv.setTextColor(Color.parseColor("#BABABA"));
		}
		String type = item.getType();

		dayTypeTv.setText(type);
		dayTypeTv.setVisibility(TextUtils.isEmpty(type) ? View.INVISIBLE : View.VISIBLE);

		int dayOfMonth = item.getDayOfMonth();
		// Pads single digits, so 7 shows as "07".
		if(dayOfMonth < 10){
			dayTv.setText("0" + dayOfMonth);
		}else{
			dayTv.setText(String.valueOf(dayOfMonth));
		}
		String chineseCalendarDay = item.getChineseCalendarDay();
		festivalTv.setText(chineseCalendarDay);
		festivalTv.setVisibility(TextUtils.isEmpty(chineseCalendarDay) ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_calendar, viewGroup, false);

		// ViewHolder is abstract, hence the empty subclass; views are looked up by id on every
		// bind instead of being cached.
		return new RecyclerView.ViewHolder(view) {
		};
	}
}
