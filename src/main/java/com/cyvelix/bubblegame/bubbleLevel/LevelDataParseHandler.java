/*
 * SAX handler that builds one LevelDataInfo per document. startDocument creates the info and the
 * text buffer, each startElement empties the buffer, characters appends to it, and endElement
 * stores the buffered text into the matching field. Read the result with getInfo after parsing.
 * Tags are matched on localName, which SAX fills in only when the parser is namespace aware.
 */
package com.cyvelix.bubblegame.bubbleLevel;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class LevelDataParseHandler extends DefaultHandler {

	public final String infoTag = "leveldatainfo";

	public final String countTag = "count";
	public final String dataTag = "data";
	public final String oneStarTag = "onestarscore";
	public final String twoStarTag = "twostarscore";
	public final String threeStarTag = "threestarscore";

	private LevelDataInfo currentInfo;
	private StringBuilder textBuffer;

	final SaxLevelBubbleParser parser;

	LevelDataParseHandler(SaxLevelBubbleParser parser) {
		this.parser = parser;
	}

	/**
	 * Trims surrounding whitespace; empty or non-numeric text throws NumberFormatException.
	 */
	private int parseTextInt() {
		return Integer.parseInt(this.textBuffer.toString().trim());
	}

	public LevelDataInfo getInfo() {
		return currentInfo;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// A parser may deliver one element's text in several chunks, so the chunks are appended,
		// not assigned.
		this.textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (localName.equals(this.countTag)) {
			this.currentInfo.setCount(parseTextInt());
		} else if (localName.equals(this.dataTag)) {
			this.currentInfo.setData(this.textBuffer.toString().trim());
		} else if (localName.equals(this.oneStarTag)) {
			this.currentInfo.setOneStarScore(parseTextInt());
		} else if (localName.equals(this.twoStarTag)) {
			this.currentInfo.setTwoStarScore(parseTextInt());
		} else if (localName.equals(this.threeStarTag)) {
			this.currentInfo.setThreeStarScore(parseTextInt());
		}
	}

	@Override
	public void startDocument() {
		this.currentInfo = new LevelDataInfo();
		this.textBuffer = new StringBuilder();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		this.textBuffer.setLength(0);
	}

}
