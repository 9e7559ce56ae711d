// Stand-in for leanback's GuidedActionDiffCallback under its R8 name (library code that no job runs): plainest compiling form.
package androidx.leanback.widget;

public class N_2 {
}
