/*
 * Shows a pager of month grids from January 1990 to December 2099, with previous and next buttons
 * and a title that holds a date. initView runs from onCreateView, and initData and setListener use
 * the views it found. initData opens the pager on the current month and titles it with that page's
 * date. Each page change updates a signed step counter that decides whether the title shows the
 * page's date or the last selected date, then getTime records the primary page's selected date as
 * lastTime. Day clicks from the pager adapter are passed on to the host if it implements this
 * fragment's listener interface.
 */
package com.galratec.personlife.calendar;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selvenor.base.BaseFragment;
import com.selvenor.utils.DateUtil;
import com.galratec.personlife.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarFragment extends BaseFragment implements CalendarPagerAdapter.OnCalendarChanagedListener{

	private View mPreBtn;
	private View mNextBtn;
	private TextView mTitleTv;
	private ViewPager mViewPager;
	private CalendarPagerAdapter mPagerAdapter;
	private GregorianCalendar calendar;
	private int selectPosition=-1;
	/**
	 * The pages just after and just before the current one, used to tell a forward move from a
	 * backward one; other jumps leave count unchanged.
	 */
	private int upPosition;
	/**
	 * Makes the first page change always show that page's date.
	 */
	private boolean isFirst=true;
	/**
	 * Selected date in yyyy-MM-dd form from getTime; null until a page with a selected cell has
	 * been read.
	 */
	private String lastTime;
	/**
	 * Net steps in the current direction, reset when the direction turns; stays between -1 and 1
	 * until two steps are made the same way.
	 */
	private int count=0;
	private int downPosition;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Both overloads set the same listener, so whichever one runs, a host that implements the
		// interface is picked up; any other host leaves it null.
		if(context instanceof OnCalendarChanagedlistener){
			mCalendarChanagedlistener = (OnCalendarChanagedlistener) context;
		}
	}

	@Override
	public void onAttach(Activity activity){
		super.onAttach(activity);
		if(activity instanceof OnCalendarChanagedlistener){
			mCalendarChanagedlistener = (OnCalendarChanagedlistener) activity;
		}
	}

	@Override
	public void onDetach(){
		super.onDetach();
		// Cleared so clicks are not forwarded to a host that has gone.
		mCalendarChanagedlistener = null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View view = inflater.inflate(R.layout.fragment_calendar_layout, container, false);
		initView(view);
		return view;
	}

	@Override
	protected void initView(View view){
		mPreBtn = view.findViewById(R.id.fragment_calendar_pre_btn);
		mNextBtn = view.findViewById(R.id.fragment_calendar_next_btn);
		mTitleTv = (TextView) view.findViewById(R.id.fragment_calendar_title_tv);
		mViewPager = (ViewPager) view.findViewById(R.id.fragment_calendar_viewpager);
	}

	@Override
	protected void setListener(){
		mPreBtn.setOnClickListener(this);
		mNextBtn.setOnClickListener(this);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
			@Override
			public void onPageSelected(int position){
				super.onPageSelected(position);
				// Trace: forward from count -1 becomes 0 and then 1, so reversing starts over at
				// 1; two forward steps give 2, and further forward steps keep counting up until a
				// backward step resets it to -1.
				if(position==upPosition){
					if(count<=-2){
						count=0;
					}
					if(count<0){
						count++;
					}
					count++;
				}else if(position==downPosition){
					if(count>=2){
						count=0;
					}
					if(count>0){
						count--;
					}
					count--;
				}
				if(isFirst){
					isFirst=false;
					setTitle(position);
				}else{
					//翻动不足两个月时仍显示上次选中的时间，满两个月才显示当前页的时间
					if(count<2&&count>-2){
						mTitleTv.setText(lastTime);
					}else{
						setTitle(position);
					}
				}
				// Neighbours are recomputed from the new page, so every later move is measured
				// from here.
				downPosition=position-1;
				upPosition = position+1;
				// Runs after the title is set, so a title showing lastTime shows the date from
				// before this change.
				getTime();
			}
		});
	}

	private void getTime(){
		// The grid that the pager adapter last made its primary item.
		RecyclerView.Adapter adapter = mPagerAdapter.getRecyclerView().getAdapter();
		// A page without a selected cell (-1) keeps the last time.
		if(adapter instanceof CalendarDayAdapter && ((CalendarDayAdapter) adapter).getSelectedPosition() >= 0){
			CalendarItem calendarItem = ((CalendarDayAdapter) adapter).getList().get(((CalendarDayAdapter) adapter).getSelectedPosition());
			calendar.set(Calendar.YEAR,calendarItem.getYear());
			calendar.set(Calendar.MONTH,calendarItem.getMonth());
			calendar.set(Calendar.DAY_OF_MONTH,calendarItem.getDayOfMonth());
			// The shared calendar field only carries the selected year, month and day into this
			// string.
			lastTime=DateUtil.toString(calendar,"yyyy-MM-dd");
		}
	}

	private void setTitle(int position){
		// Each page's calendar holds today's day of month limited to that month's length, so that
		// date forms the title.
		GregorianCalendar item = mPagerAdapter.getItem(position);
		mTitleTv.setText(DateUtil.toString(item, "yyyy-MM-dd"));
	}

	public void setTitle(String title){
		mTitleTv.setText(title);
	}

	@Override
	protected void initData(){
		calendar = (GregorianCalendar) GregorianCalendar.getInstance();
		mPagerAdapter = new CalendarPagerAdapter();
		mPagerAdapter.setCalendars(createCalendars());
		mViewPager.setAdapter(mPagerAdapter);
		int todayposition = mPagerAdapter.getTodayposition();
		// Seeded so that the first move away from today's page counts as a step.
		upPosition = todayposition+1;
		downPosition=todayposition-1;
		mViewPager.setCurrentItem(todayposition);
		setTitle(todayposition);
		mPagerAdapter.setCalendarChanagedListener(this);
	}

	@Override
	public void onClick(View v){
		super.onClick(v);
		switch(v.getId()){
			case R.id.fragment_calendar_next_btn:
				int nextItem = mViewPager.getCurrentItem();
				// At the last page a toast is shown instead of moving; the previous button does
				// the same at page 0.
				if(nextItem == mPagerAdapter.getCount() - 1){
					Toast.makeText(getActivity(), "到底了", Toast.LENGTH_SHORT).show();
				}else{
					mViewPager.setCurrentItem(nextItem + 1);
				}
				break;
			case R.id.fragment_calendar_pre_btn:
				int currentItem = mViewPager.getCurrentItem();
				if(currentItem == 0){
					Toast.makeText(getActivity(), "到头了", Toast.LENGTH_SHORT).show();
				}else{
					mViewPager.setCurrentItem(currentItem - 1);
				}

				break;
			default:
				break;
		}
	}

	/**
	 * 110 years × 12 = 1320 pages, with index = (year − 1990) × 12 + month. Day of month is
	 * today's, limited to the month's last day, so it becomes the initially selected day in each page.
	 */
	private List<GregorianCalendar> createCalendars(){
		List<GregorianCalendar> ls = new ArrayList<>();
		for(int year = 1990; year < 2100; year++){
			for(int month = 0; month < 12; month++){
				GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
				calendar.clear(Calendar.HOUR_OF_DAY);
				calendar.clear(Calendar.HOUR);
				calendar.clear(Calendar.MINUTE);
				calendar.clear(Calendar.SECOND);
				// Today's day is read before any field changes, and DAY_OF_MONTH is set to 1
				// before the year and month so that a day such as 31 cannot push a short month
				// into the next one. For example, 31 in February 2001 is limited to 28.
				int day = calendar.get(Calendar.DAY_OF_MONTH);
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH, month);
				calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
				ls.add(calendar);
			}
		}
		return ls;
	}

	@Override
	public void OnCalendarChanaged(View view , int position , CalendarItem item){
		// Forwards only when the host implements the interface; otherwise clicks are dropped here.
		if(mCalendarChanagedlistener != null){
			mCalendarChanagedlistener.OnCalendarChanaged(view, position, item);
		}
	}

	public interface OnCalendarChanagedlistener{
		void OnCalendarChanaged(View view , int position , CalendarItem item);
	}

	private OnCalendarChanagedlistener mCalendarChanagedlistener;
}
