/*
 * Click listener base that stores a list position for the subclass and hands each click to
 * onMyClick, swallowing any exception it throws so the click never fails.
 */
package com.zenvivik.ylb.common.base;

import android.view.View;

public abstract class BaseListViewItemClickListener implements View.OnClickListener
{
	private int position;
	
	public BaseListViewItemClickListener(int pos)
	{
		this.position = pos;
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			onMyClick(v);
		}
		catch (Exception e)
		{
		}
	}
	
	public abstract void onMyClick(View view);

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
