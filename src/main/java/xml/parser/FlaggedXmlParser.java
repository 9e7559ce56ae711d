/*
 * Adds a public found flag to the shared pull-parser base.
 */
package xml.parser;

public final class FlaggedXmlParser extends XmlParserBase {
	public boolean found;
}
