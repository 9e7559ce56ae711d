/*
 * Extracts values from the XML text held in manager.primary. Each call resets the inherited parser
 * with setInput, so one instance can be reused across responses. The kind chooses which value
 * parseResponse extracts, while parsePresets builds a list of PtzPreset objects. Both walk events
 * until END_DOCUMENT and keep the current event in the inherited eventType.
 */
package xml.parser;

import app.camera.CameraManager;

import app.motion.diff.DiagnosticsLog;

import ptz.PtzPreset;

import java.io.StringReader;
import java.util.LinkedList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import util.TimeoutChecker;

public final class XmlResponseParser extends XmlParserBase {
	/** 2 reads a media Uri, any other value a subscription Address. */
	public final int kind;

	public XmlResponseParser(int kind) {
		super();
		this.kind = kind;
	}

	public String parseResponse(CameraManager manager) {
		switch (kind) {
			case 2: {
				String uri = "";
				XmlPullParser parser = this.parser;
				try {
					parser.setInput(new StringReader((String) manager.primary));
					eventType = parser.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						if (eventType == XmlPullParser.START_TAG
								&& parser.getName().equals("Uri")) {

							// The text of the event after the Uri start tag is taken. For an empty
							// element that event is END_TAG, whose text is null, and that triggers
							// the fallback.
							parser.next();
							uri = parser.getText();
							break;
						} else {
							eventType = parser.next();
						}
					}
				} catch (Exception e) {
					DiagnosticsLog.getLogInstance().logMessage("malformed mediauri xml ? ",
							false);
				}

				// Fall back to a plain text search for the Uri element's content.
				if(uri == null || "".equals(uri)) {
					// Matches a namespace-prefixed opening tag. In "<a:Uri>x</a:Uri>" the match is
					// at 2, the content starts at 7, and the next "<" is at 8, giving "x". An
					// unprefixed "<Uri>" does not match.
					String lit = ":Uri>";

					String litclose = "<";
					String resp = (String) manager.primary;
					// Reset to null, so a failed fallback returns null rather than "".
					uri = null;
					try {

						int pos = -1;
						// The scan stops at the first index where regionEquals reports the
						// literal.
						for (int i = 0; (resp != null) && (i <= (resp.length() - lit.length())); i++) {

							if (TimeoutChecker.regionEquals(i, lit.length(), resp, lit)) {
								pos = i;

								break;
							}
						}

						if(pos > -1) {
							int uriendpos = -1;

							if(resp != null) {
							uriendpos = resp.indexOf(litclose, (pos) + lit.length());
							}

							if(uriendpos > -1) {
								uri = resp.substring(pos + lit.length(), uriendpos);

							}
						}

					} catch (Exception ex) {
						DiagnosticsLog.getLogInstance().appendLog("extracturimalf", ex,
								false);
					}

					// Logs the whole response when neither pass found a value.
					if(uri == null || "".equals(uri)) {
						DiagnosticsLog.getLogInstance().logMessage("parsing uri still " + resp, true);
					}

				}

				// The result may be the Uri text, "", or null.
				return uri;
			}
			default: {
				XmlPullParser parser = this.parser;
				try {
					parser.setInput(new StringReader((String) manager.primary));
					eventType = parser.getEventType();
					while (eventType != XmlPullParser.END_DOCUMENT) {
						if (eventType == XmlPullParser.START_TAG
								&& parser.getName().equals("Address")) {
							parser.next();
							// Returns the text after the first Address start tag.
							return parser.getText();
						}
						eventType = parser.next();
					}
				} catch (Exception e) {
					DiagnosticsLog.getLogInstance().appendLog("subscr resp", e, true);
				}
				// Reached when no Address element is found or an exception is caught.
				return "";
			}
		}
	}

	public List parsePresets(CameraManager manager) {
		// The token persists across elements. A Name seen before any token gets null, and a Preset
		// without a token attribute keeps the previous token.
		String tmpToken = null;
		List result = new LinkedList();
		XmlPullParser parser = this.parser;
		try {
			parser.setInput(new StringReader((String) manager.primary));
			eventType = parser.getEventType(); 
			while (eventType != XmlPullParser.END_DOCUMENT) {
				if (eventType == XmlPullParser.START_TAG
						&& parser.getName().equals("Preset")) {
					for(int i = 0; i < parser.getAttributeCount(); i++) {
						if("token".equals(parser.getAttributeName(i))) {
							tmpToken = parser.getAttributeValue(i);
							break;
						}
					}
					
				}

				// Every Name start tag adds a preset, paired with the most recent token.
				if (eventType == XmlPullParser.START_TAG
						&& parser.getName().equals("Name")) {
					parser.next();
					String presetname = parser.getText();
					PtzPreset pp = new PtzPreset();
					pp.name = presetname;
					pp.token = tmpToken;
					result.add(pp);
				}
				eventType = parser.next();
			}

		} catch (Exception e) {
			// After an exception, the presets collected so far are still returned.
			e.printStackTrace();
		}
		return result;
	}

}
