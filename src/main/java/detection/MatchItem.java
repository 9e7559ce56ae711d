/*
 * Fixed pairing of a label's text with its score, set once in the constructor.
 */
package detection;

/**
 * One label of an AI result, with its score.
 */
public class MatchItem {
    public final String label;
    public final float score;

    public MatchItem(String label, float score) {
        this.label = label;
        this.score = score;
    }
}
