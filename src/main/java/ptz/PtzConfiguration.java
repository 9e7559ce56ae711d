/*
 * Builds a PTZ configuration object from XML with a pull parser. parse must be called with the
 * parser on the START_TAG of the configuration element. It reads the token attribute there, then
 * walks events until that element's END_TAG or END_DOCUMENT. Simple child elements copy their text
 * into string fields, while DefaultPTZSpeed, PanTiltLimits and ZoomLimits run nested loops that
 * consume their own subtree before the outer loop advances. A field whose element is absent stays
 * null.
 */
package ptz;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import geometry.PanTiltVector;
import discovery.PanTiltRange;
import app.motion.diff.TypedValue;
import params.PtzParams;
import limits.PanTiltLimits;
import limits.ZoomLimits;

public final class PtzConfiguration {
    public String defaultContinuousPanTiltVelocitySpace;
    public String defaultContinuousZoomVelocitySpace;
    /**
     * first holds the PanTilt speed vector and second the Zoom speed value, each set only when its
     * element appears.
     */
    public PtzParams defaultPtzSpeed;
    public String defaultPtzTimeout;
    public String defaultPanTiltPositionSpace;
    public String defaultRelativePanTiltTranslationSpace;
    public String defaultRelativeZoomTranslationSpace;
    public String defaultZoomPositionSpace;
    public PanTiltLimits panTiltLimits;
    /**
     * Taken from the outer element's token attribute; null when the attribute is missing.
     */
    public String token;
    public String nodeToken;
    public ZoomLimits zoomLimits;

    public static PtzConfiguration parse(XmlPullParser parser) throws XmlPullParserException, IOException {
        int eventType;
        PtzConfiguration obj;
        eventType = parser.getEventType();
        obj = new PtzConfiguration();
        obj.token = parser.getAttributeValue((String) null, "token");

        String outerTagName = parser.getName();
        // The numbers are XmlPullParser constants: 1 is END_DOCUMENT, 2 START_TAG, 3 END_TAG. Only
        // an END_TAG with the opening name stops the loop, so closing tags of children are passed
        // over.
        while (eventType != 1 && (eventType != 3 || !parser.getName().equals(outerTagName))) {
            // Text elements advance once and read getText(), which expects the text right after
            // the start tag: for <NodeToken>n1</NodeToken>, next() lands on TEXT and nodeToken
            // becomes "n1".
            if (eventType == 2 && parser.getName().equals("NodeToken")) {
                parser.next();
                obj.nodeToken = parser.getText();
            } else if (eventType == 2 && parser.getName().equals("DefaultAbsolutePantTiltPositionSpace")) {
                parser.next();
                obj.defaultPanTiltPositionSpace = parser.getText();
            } else if (eventType == 2 && parser.getName().equals("DefaultAbsoluteZoomPositionSpace")) {
                parser.next();
                obj.defaultZoomPositionSpace = parser.getText();
            } else if (eventType == 2 && parser.getName().equals("DefaultRelativePanTiltTranslationSpace")) {
                parser.next();
                obj.defaultRelativePanTiltTranslationSpace = parser.getText();
            } else if (eventType == 2 && parser.getName().equals("DefaultRelativeZoomTranslationSpace")) {
                parser.next();
                obj.defaultRelativeZoomTranslationSpace = parser.getText();
            } else if (eventType == 2 && parser.getName().equals("DefaultContinuousPanTiltVelocitySpace")) {
                parser.next();
                obj.defaultContinuousPanTiltVelocitySpace = parser.getText();
            } else if (eventType == 2 && parser.getName().equals("DefaultContinuousZoomVelocitySpace")) {
                parser.next();
                obj.defaultContinuousZoomVelocitySpace = parser.getText();
            } else if (eventType == 2 && parser.getName().equals("DefaultPTZTimeout")) {
                parser.next();
                obj.defaultPtzTimeout = parser.getText();
            } else if (eventType == 2 && parser.getName().equals("DefaultPTZSpeed")) {
                // This loop starts on the DefaultPTZSpeed START_TAG and runs to its matching
                // END_TAG, so the outer next() continues after the whole speed block.
                int eventType2 = parser.getEventType();
                String defaultPtzSpeedTag = parser.getName();
                PtzParams speedParams = new PtzParams(0);
                while (eventType2 != 1 && (eventType2 != 3 || !parser.getName().equals(defaultPtzSpeedTag))) {
                    if (eventType2 == 2 && parser.getName().equals("PanTilt")) {
                        PanTiltVector vec2D = new PanTiltVector();
                        // Float.parseFloat throws when x or y is missing or not a number, which
                        // aborts the whole parse.
                        vec2D.x = Float.parseFloat(parser.getAttributeValue((String) null, "x"));
                        vec2D.y = Float.parseFloat(parser.getAttributeValue((String) null, "y"));
                        vec2D.space = parser.getAttributeValue((String) null, "space");
                        speedParams.first = vec2D;
                    } else if (eventType2 == 2 && parser.getName().equals("Zoom")) {
                        // Zoom speed takes its single weight from the x attribute and its label
                        // from space.
                        TypedValue vec1D = new TypedValue(1);
                        vec1D.weight = Float.parseFloat(parser.getAttributeValue((String) null, "x"));
                        vec1D.label = parser.getAttributeValue((String) null, "space");
                        speedParams.second = vec1D;
                    }
                    eventType2 = parser.next();
                }
                obj.defaultPtzSpeed = speedParams;
            } else if (eventType == 2 && parser.getName().equals("PanTiltLimits")) {
                int eventType2 = parser.getEventType();
                String panTiltLimitsTag = parser.getName();
                PanTiltLimits limits = new PanTiltLimits();
                while (eventType2 != 1 && (eventType2 != 3 || !parser.getName().equals(panTiltLimitsTag))) {
                    if (eventType2 == 2 && parser.getName().equals("Range")) {
                        int eventType3 = parser.getEventType();
                        String rangeTag = parser.getName();
                        PanTiltRange range = new PanTiltRange(26, false);

                        // The Range loop ends at its own END_TAG; URI text becomes space, and
                        // XRange and YRange are each passed to d_2.b with the parser on their
                        // start tag.
                        while (eventType3 != 1 && (eventType3 != 3 || !parser.getName().equals(rangeTag))) {
                            if (eventType3 == 2 && parser.getName().equals("URI")) {
                                parser.next();
                                range.space = parser.getText();
                            } else if (eventType3 == 2 && parser.getName().equals("XRange")) {
                                range.xRange = androidx.dynamicanimation.animation.d_2.b(parser);
                            } else if (eventType3 == 2 && parser.getName().equals("YRange")) {
                                range.yRange = androidx.dynamicanimation.animation.d_2.b(parser);
                            }

                            eventType3 = parser.next();
                        }
                        // Each Range overwrites the one before, so only the last Range inside
                        // PanTiltLimits is kept.
                        limits.range = range;
                    }
                    eventType2 = parser.next();
                }
                obj.panTiltLimits = limits;
            } else if (eventType == 2 && parser.getName().equals("ZoomLimits")) {
                int eventType2 = parser.getEventType();
                String zoomLimitsTag = parser.getName();
                ZoomLimits zoomLimits = new ZoomLimits();
                while (eventType2 != 1 && (eventType2 != 3 || !parser.getName().equals(zoomLimitsTag))) {
                    if (eventType2 == 2 && parser.getName().equals("Range")) {
                        int eventType3 = parser.getEventType();
                        String rangeTag = parser.getName();
                        // A zoom range is stored as a pair: first gets the URI text and second the
                        // XRange result.
                        PtzParams range = new PtzParams(0);
                        while (eventType3 != 1 && (eventType3 != 3 || !parser.getName().equals(rangeTag))) {
                            if (eventType3 == 2 && parser.getName().equals("URI")) {
                                parser.next();
                                range.first = parser.getText();
                            } else if (eventType3 == 2 && parser.getName().equals("XRange")) {
                                range.second = androidx.dynamicanimation.animation.d_2.b(parser);
                            }
                            eventType3 = parser.next();
                        }
                        // As with pan-tilt limits, a later Range replaces an earlier one.
                        zoomLimits.range = range;
                    }
                    eventType2 = parser.next();
                }

                obj.zoomLimits = zoomLimits;
            }
            // Steps past a handled element or any unmatched event, including the outer START_TAG
            // on the first pass.
            eventType = parser.next();
        }
        // Returned even if the document ends early, with only the fields reached so far.
        return obj;
    }
}
