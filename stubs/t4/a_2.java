// Stand-in for OkHttp's Task under an obfuscated name: plainest compiling form.
package t4;

public class a_2 {
    public c_2 c;
}
