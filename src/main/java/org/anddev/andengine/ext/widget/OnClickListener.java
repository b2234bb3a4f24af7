package org.anddev.andengine.ext.widget;

/**
 * All callbacks default to doing nothing, so subclasses override only the ones they need.
 */
public abstract class OnClickListener{
	
	public void onClick(AndButton3 ab)
	{
	}
	
	public void onLongClick(AndButton3 ab)
	{
	}
	
	public void onPress(AndButton3 ab)
	{
	}
}
