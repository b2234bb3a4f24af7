/*
 * Abstract vertically scrolling list. The constructor fills a TableContainer with itemCount items
 * from createItem, wraps the table in a vertical ScrollViewport sized to this container, and
 * attaches the viewport. Width follows the table; height is fixed by the constructor argument.
 */
package org.anddev.andengine.ext.component;

import org.anddev.andengine.a.a;
import org.anddev.andengine.entity.scene.c;
import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.ext.layout.TableContainer;
import org.anddev.andengine.ext.widget.Orientation;
import org.anddev.andengine.ext.widget.ScrollViewport;

public abstract class VerticalGallary extends AndviewContainer
{
	protected TableContainer table;
	private ScrollViewport viewport;
	private int itemCount;
	private int height;

	
	/**
	 * fillTable must run before the viewport is built, because getWidth reads the filled table.
	 * createItem runs inside this constructor, before subclass field initialisers have run.
	 */
	public VerticalGallary(int height, int itemCount)
	{
		this.itemCount = itemCount;
		this.height = height;
		table = new TableContainer(2);
		fillTable();
		viewport = new ScrollViewport((int)getWidth(), (int)getHeight(), table, true, Orientation.vertical);
		attachChild(viewport);
		a((c)viewport);
	}
	
	
	/**
	 * Called itemCount times during construction.
	 */
	public abstract a createItem();
	
	private void fillTable()
	{
		for(int i = 0; i < itemCount; i++)
		{
			table.addTableItem(createItem(), true);
		}
	}
	
	
	@Override
	public float getWidth()
	{
		return table.getWidth();
	}
	
	@Override
	public float getHeight()
	{
		return height;
	}
	
}
