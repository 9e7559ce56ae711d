// Stand-in for an ONVIF WSDL namespace table under an invented name: plainest compiling form.
package onvif;

import java.util.ArrayList;
import java.util.List;

public class Namespace {
    /** Namespaces by zero-based mode index. */
    public static final List NAMESPACES = new ArrayList();
}
