// Stand-in for leanback's OnChildSelectedListener under its R8 name (library code that no job runs): plainest compiling form.
package androidx.leanback.widget;

public interface p0_2 {
}
