/*
 * Lays out text with inline markup. setText clears the items, splits the text on newlines and
 * skips empty lines. buildTree turns each line into a nested tree and adds it to this container,
 * which was built with true, while each split is wrapped in a container built with false. Markup
 * comes from g: a() lists the tag strings, and a(i) supplies the node that stands in for tag i.
 */
package org.anddev.andengine.ext.widget;

import org.anddev.andengine.entity.text.Text;
import org.anddev.andengine.ext.layout.LinearContainer;
import org.anddev.andengine.opengl.font.Font;

/**
 * 多文本混合排版显示
 */
public class RichText extends LinearContainer{

	private String text;
	private g markupProvider;
	private Font font;

	public RichText(float width, g markup, String text, Font font) {
		super(true, width);
		this.markupProvider = markup;
		this.font = font;
		this.setText(text);
	}

	public RichText(g markup, String text, Font font){
		this(0, markup, text, font);
	}
	
	// 在第一个出现的标记处拆分文本，前后两部分递归处理
	private org.anddev.andengine.a.a buildTree(String aNodeText)
	{
		// Null or empty input returns null, and callers skip a null result instead of adding it.
		if (aNodeText == null || aNodeText.length() <= 0)
			return null;
		
		String[] tags = this.markupProvider.a();
		// Tags are tried in array order, and the first tag found anywhere in the text is used even
		// if a later tag appears earlier in it. indexOf then splits at that tag's first
		// occurrence.
		for (int i = 0; i < tags.length; i++)
		{
			String str = tags[i];
			int j = aNodeText.indexOf(str);
			if (j == -1)
				continue;

			LinearContainer container = new LinearContainer(false, 0);
			// For example, tags {":)"} and the text "hi :) yo" give a container holding Text "hi
			// ", the node a(0) and Text " yo".
			org.anddev.andengine.a.a before = buildTree(aNodeText.substring(0, j));
			org.anddev.andengine.a.a after = buildTree(aNodeText.substring(j + str.length()));
			if (before != null)
				container.a(before, false);
			container.a(this.markupProvider.a(i), false);
			if (after != null)
				container.a(after, false);
			return container;
		}
		// When no tag remains, the whole piece becomes one Text at 0,0 in the stored font.
		return new Text(0, 0, font, aNodeText);
	}
	
	private void addLines(){
		String[] layout = this.text.split("\n");
		for(String str : layout){
			if(str == null || str.length() <= 0)
				continue;
			this.a(buildTree(str), false);
		}
	}
	
	public void setText(String text){
		this.text = text;
		// Clearing before rebuilding means each setText replaces the content instead of appending
		// to it.
		this.clearItems();
		this.addLines();
	}

}
