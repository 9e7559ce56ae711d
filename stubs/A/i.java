// Stand-in for leanback's BaseOnItemViewSelectedListener under its R8 name (library internal): the selected-item listener a row view holder keeps.
package A;

public interface i {
}
