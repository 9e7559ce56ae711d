// Stand-in for OkHttp's TaskQueue under an obfuscated name: plainest compiling form.
package t4;

public class c_2 {
    public d_2 a_3;
}
