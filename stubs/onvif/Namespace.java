// Stand-in for a ONVIF WSDL internal type under an invented name: plainest compiling form.
package onvif;

public class Namespace {
    public Object NAMESPACES;
}
