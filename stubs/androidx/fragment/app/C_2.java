// Stand-in for an AndroidX fragment-package type under its R8 name (library internal): plainest compiling form.
package androidx.fragment.app;

public class C_2 {
}
