/*
 * Turns a string into a LinearContainer of rows, one row for each non-empty line after splitting
 * on newline. Each row comes from buildElement, which cuts a line around the tag strings listed by
 * the IconTextConvertor and joins the text pieces and tag elements in a horizontal container.
 * setText clears the old items first, so calling it again replaces the content.
 */
package com.cyvelix.bubblegame.ui;

import org.anddev.andengine.ext.layout.LinearContainer;

public class TextImage extends LinearContainer {
	private final FontStyle fontStyle;
	private final float width;
	private final float lineSpacing;
	private final org.anddev.andengine.ext.widget.g convertor;
	
	public TextImage(float width, float lineSpacing, FontStyle fontStyle, String text) {
		super(true, width);
		
		this.width = width;
		this.lineSpacing = lineSpacing;
		this.fontStyle = fontStyle;
		this.convertor = new IconTextConvertor();
		
		setText(text);
	}
	
	public TextImage(FontStyle fontStyle, String text) {
		this(0, 0, fontStyle, text);
	}
	
	// Splits the text at the first icon tag found and builds a horizontal row of text and icon parts
	private org.anddev.andengine.a.a buildElement(String text) {
		// Null or empty text yields null, which lets the caller skip an empty piece on either side
		// of a tag.
		if(text != null && text.length() > 0) {
			String[] tags = convertor.a();
			for(int i = 0; i < tags.length; i++) {
				String tag = tags[i];
				int pos = text.indexOf(tag);
				if(pos != -1) {
					LinearContainer container = new LinearContainer(false, 0);
					
					// Both sides recurse. For text "aTbTc" with tag T at index 0, pos is 1, before
					// is "a" and after is "bTc", which splits again into "b", T and "c" as a
					// nested container.
					org.anddev.andengine.a.a before = buildElement(text.substring(0, pos));
					org.anddev.andengine.a.a after = buildElement(text.substring(pos + tag.length()));
					
					if(before != null) {
						container.a(before, false);
					}
					
					container.a(convertor.a(i), false);
					if(after != null) {
						container.a(after, false);
					}
					
					return container;
				}
			}
			
			// Reached only when no tag occurs in the text, so the remaining plain text becomes one
			// shape using the stored width and lineSpacing.
			return StringManager.createTextShape(text, fontStyle, width, lineSpacing);
		}
		else {
			return null;
		}
	}
	
	public void setText(String text) {
		clearItems();
		
		// text must not be null. Blank lines between other lines survive split as empty strings
		// and are skipped by the length check.
		for(String subString : text.split("\n")) {
			if(subString != null && subString.length() > 0) {
				org.anddev.andengine.a.a element = buildElement(subString);
				a(element, false);
			}
		}
	}
}
