// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package hls;

import loader.ResponseParser;

public class DefaultParserFactory {
    public ResponseParser build() {
        return new ResponseParser() {
        };
    }
}
