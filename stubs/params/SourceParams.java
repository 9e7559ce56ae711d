// Stand-in for a Media3 chunk source's parameters (library internal).
package params;

public class SourceParams {
}
