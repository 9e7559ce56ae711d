// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package offline;

import java.util.List;

import loader.ResponseParser;

public class FilteringParser implements ResponseParser {
    public final ResponseParser parser;
    public final List streamKeys;

    public FilteringParser(ResponseParser parser, List streamKeys) {
        this.parser = parser;
        this.streamKeys = streamKeys;
    }
}
