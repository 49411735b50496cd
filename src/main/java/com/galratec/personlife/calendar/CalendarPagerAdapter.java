/*
 * Supplies the calendar ViewPager with one page per GregorianCalendar in its list, and
 * setCalendars must be called before the pager reads getCount. Each page is a new seven-column
 * RecyclerView grid with a CalendarDayAdapter built from that calendar's year, month and day, so
 * that day starts out selected. Tapping a cell moves the selection and reports the cell to the
 * listener. setPrimaryItem keeps the current page's grid for getRecyclerView.
 */
package com.galratec.personlife.calendar;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.selvenor.base.BaseRecycleAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class CalendarPagerAdapter extends PagerAdapter {
    private List<GregorianCalendar> mCalendars = new ArrayList<>();
    private OnCalendarChanagedListener mCalendarChanagedListener;
    private RecyclerView recyclerView;

    public List<GregorianCalendar> getCalendars(){
        return mCalendars;
    }

    public void setCalendars(List<GregorianCalendar> calendars){
        // Keeps the list passed in, not a copy.
        mCalendars = calendars;
    }

    public void setCalendarChanagedListener(OnCalendarChanagedListener calendarChanagedListener){
        mCalendarChanagedListener = calendarChanagedListener;
    }

    /**
     * Matches on year and month only; returns 0 when no entry is for the current month, including
     * an empty list.
     */
    public int getTodayposition(){
        GregorianCalendar calendar = (GregorianCalendar) GregorianCalendar.getInstance();
        for(int i = 0; i < mCalendars.size(); i++){
            GregorianCalendar cg = mCalendars.get(i);
            if(calendar.get(Calendar.YEAR) == cg.get(Calendar.YEAR) && calendar.get(Calendar.MONTH) == cg.get(Calendar.MONTH)){
                return i;
            }
        }
        return 0;
    }

    public GregorianCalendar getItem(int position){
        return mCalendars.get(position);
    }

    @Override
    public int getCount(){
        return mCalendars.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object){
        // Each page's key object is its RecyclerView, so a view matches only itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position){
        GregorianCalendar item = getItem(position);
        // A new grid is built each time a page is instantiated, and destroyItem removes it when
        // the pager drops that page.
        RecyclerView recyclerView = new RecyclerView(container.getContext());
        recyclerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        recyclerView.setLayoutManager(new GridLayoutManager(container.getContext(), 7));
        final CalendarDayAdapter adapter = new CalendarDayAdapter(item.get(Calendar.YEAR),item.get(Calendar.MONTH),item.get(Calendar.DAY_OF_MONTH));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecycleAdapter.OnItemClickListener<CalendarItem>(){
            @Override
            public void onItemClick(int position, RecyclerView.ViewHolder holder, CalendarItem itemData){
                // Here position is the tapped cell's index within the grid; a full refresh clears
                // the old selected mark and draws the new one.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                if(mCalendarChanagedListener!=null){
                    mCalendarChanagedListener.OnCalendarChanaged(holder.itemView ,position ,itemData);
                }
            }
        });
        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object){
        container.removeView((View)object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object){
        super.setPrimaryItem(container, position, object);
        // Stays null until the pager first calls this, and getRecyclerView returns that null
        // before then.
        recyclerView= (RecyclerView) object;
    }

    public RecyclerView getRecyclerView(){
        return recyclerView;
    }

    public interface OnCalendarChanagedListener{
        void OnCalendarChanaged(View view , int position , CalendarItem item);
    }
}
