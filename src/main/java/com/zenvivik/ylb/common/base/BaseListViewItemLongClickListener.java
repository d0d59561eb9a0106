package com.zenvivik.ylb.common.base;

import android.view.View;

/**
 * Long-click listener that carries a list position and swallows any exception thrown by
 * onMyLongClick (the long press is then not consumed), like BaseListViewItemClickListener.
 */
public abstract class BaseListViewItemLongClickListener implements View.OnLongClickListener
{
	private int position;

	public BaseListViewItemLongClickListener(int pos)
	{
		this.position = pos;
	}

	@Override
	public boolean onLongClick(View v)
	{
		try
		{
			return onMyLongClick(v);
		}
		catch (Exception e)
		{
			return false;
		}
	}

	public abstract boolean onMyLongClick(View view);

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
