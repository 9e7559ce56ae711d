// Stand-in for Media3's Iso8601Parser (library internal, invented name): plainest compiling form.
package dash;

public class IsoDateParser {
}
