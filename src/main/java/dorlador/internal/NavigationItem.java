/*
 * A paging card item whose only state is its action code.
 */
package dorlador.internal;

/**
 * The previous/next page card of a TV recordings row: action 0 pages back, 2 pages forward.
 */
public class NavigationItem {
    public final int action;

    public NavigationItem(int action) {
        this.action = action;
    }

    @Override
    public String toString() {
        // Only action 0 shows "<"; 2, or any other value, shows ">".
        return action == 0 ? "<" : ">";
    }
}
