// Stand-in for a media3 internal under an invented name (library code that no job runs): plainest compiling form.
package tsextractor;

public class Section {
    public final Object reader;

    public Section(Object reader) {
        this.reader = reader;
    }
}
