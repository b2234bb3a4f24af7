/*
 * Feeds the level stream through a namespace-aware SAX parser into a LevelDataParseHandler. It
 * then reads the handler's LevelDataInfo and builds the returned LevelData from the bubble layout,
 * the colour choices, the count and the three star scores.
 */
package com.cyvelix.bubblegame.bubbleLevel;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Reads a level_<n>.xml asset into LevelData. Elements are matched on their local name, so the
 * parser is namespace aware.
 */
public class SaxLevelBubbleParser {

	public LevelData parse(InputStream pInput) throws IOException {
		final LevelDataParseHandler handler = new LevelDataParseHandler(this);
		try {
			final SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.newSAXParser().parse(pInput, handler);
		} catch (SAXException e) {
			// Parser failures and configuration failures are both rethrown as IOException, so
			// callers handle one checked exception for every kind of failure.
			throw new IOException(e);
		} catch (ParserConfigurationException e) {
			throw new IOException(e);
		} finally {
			// The stream is closed here in every case, failures included, so the caller hands
			// ownership of it to parse.
			pInput.close();
		}
		final LevelDataInfo info = handler.getInfo();
		// buildBubbles picks the colour variant, so it must run before getColorChoices.
		final int[] bubbles = info.buildBubbles();
		return new LevelData(bubbles, info.getColorChoices(), info.getCount(),
				info.getOneStarScore(), info.getTwoStarScore(), info.getThreeStarScore());
	}
}
