/*
 * Supplies a ViewPager with one page per string, inflating a layout for each and showing the
 * string in its central TextView with the given font, size and white text. The inflated View is
 * both the page and its key object, so destroyItem removes it directly and isViewFromObject
 * compares by identity.
 */
package com.mivanor.voice_battle_lite;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter
{
	private ArrayList<String> views;
	private Typeface font;
	private float fontSize;
	public ViewPagerAdapter(ArrayList<String> views, Typeface font, float fontSize)
	{
		this.views = views;
		this.font = font;
		this.fontSize = fontSize;
	}

	@Override
	public int getItemPosition(Object object)
	{
		// POSITION_NONE marks every existing page as stale, so after notifyDataSetChanged all
		// pages are rebuilt from the current list.
		return POSITION_NONE;
	}

	@SuppressLint("InflateParams")
	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		View page = LayoutInflater.from(container.getContext()).inflate(R.layout.centalviewpager, null);
		((TextView)page.findViewById(R.id.centralTextView)).setTypeface(font);
		((TextView)page.findViewById(R.id.centralTextView)).setTextSize(fontSize);
		((TextView)page.findViewById(R.id.centralTextView)).setTextColor(Color.WHITE);
		((TextView)page.findViewById(R.id.centralTextView)).setText(views.get(position));
		container.addView(page, 0);

		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{

		container.removeView((View) object);
	}

	@Override
	public int getCount()
	{
		// A null list counts as one page.
		int returnNumber = 1;
		if(views != null)
		{
			returnNumber = views.size();
		}
		return returnNumber;
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == object;
	}
	public String getStringFromView(int position)
	{
		return views.get(position);
	}
}
