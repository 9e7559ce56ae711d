/*
 * Builds a namespace-aware pull parser for subclasses to reuse. They also share eventType as their
 * loop state. The relaxed feature is requested, but parsing continues without it if setting it
 * fails.
 */
package xml.parser;

import discovery.ErrorLogger;

import app.motion.diff.DiagnosticsLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Base for parsers sharing a namespace-aware pull parser with relaxed parsing requested.
 */
public abstract class XmlParserBase {

	public int eventType;
	
	public XmlPullParser parser;

	
	public XmlParserBase() {
			
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			this.parser = factory.newPullParser();
		} catch (XmlPullParserException ex) {			
			// On factory failure this returns early, leaving parser null and the relaxed feature
			// unset.
			DiagnosticsLog.getLogInstance().appendLog("xmlpullparse", ex, true);
			return;
		}

		try {
			this.parser.setFeature("http://xmlpull.org/v1/doc/features.html#relaxed", true);
		} catch (Exception ex) {
			synchronized (ErrorLogger.class) {
			}			
		}
		
	}
	
	
}
