/*
 * Holds one detection and answers filter questions about it. The kind constant decides which
 * isXAbove test can be true. The three matches methods share one case-insensitive comma-word test,
 * and that test treats a null or blank filter as matching everything. Every field except kind is
 * public and mutable, so whoever builds a result fills the fields in after construction.
 */
package detection;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * One result of the AI module for a frame: a face, a motion (labelled objects) or a person, with
 * its score, box, the known faces it matched, its labels, any recognised text and a feature vector.
 */
public class DetectionResult {
    public static final int FACE = 0;
    public static final int MOTION = 1;
    public static final int PERSON = 2;

    public final int kind;
    public float score;
    public float confidence;
    /**
     * Starts as an empty rectangle rather than null, so readers can use it without a null check.
     */
    public Rect bounds = new Rect();
    public final List matchedFaces = new ArrayList();
    /** The labels of the objects found; items is the same list. */
    public final List<MatchItem> labels = new ArrayList<>();
    public final List<MatchItem> items = labels;
    public String text;
    public float[] vector;

    public DetectionResult(int kind) {
        this.kind = kind;
    }

    public boolean isFace() {
        return kind == FACE;
    }

    public boolean isMotion() {
        return kind == MOTION;
    }

    public boolean isPerson() {
        return kind == PERSON;
    }

    /** A face counts above its threshold, or whatever its score once it matched a known face. */
    public boolean isFaceAbove(float threshold) {
        // Example: with threshold 0.6, a score of 0.4 and one matched face gives true, while the
        // same score with no match gives false. A result that is not a face is always false.
        return isFace() && (score > threshold || !matchedFaces.isEmpty());
    }

    public boolean isMotionAbove(float threshold) {
        return isMotion() && score > threshold;
    }

    public boolean isPersonAbove(float threshold) {
        return isPerson() && score > threshold;
    }

    public boolean hasLabel() {
        return !labels.isEmpty();
    }

    public boolean hasText() {
        return text != null && !text.isEmpty();
    }

    public String getText() {
        return text;
    }

    public boolean hasVector() {
        return vector != null;
    }

    /** The recognised text holds one of the filter's comma-separated words (any, if empty). */
    public boolean matchesText(String filter) {
        // With no text this is false even for an empty filter, unlike matchesDetection.
        return hasText() && matchesAny(text, filter);
    }

    public boolean matchesLabels(String filter) {
        // An empty label list gives false whatever the filter; otherwise the first matching label
        // ends the search.
        for (MatchItem item : labels) {
            if (matchesAny(item.label, filter)) {
                return true;
            }
        }
        return false;
    }

    /** The kind's name (face, motion, person) is in the filter (any, if empty). */
    public boolean matchesDetection(String filter) {
        // Any kind other than FACE or PERSON is named motion here.
        return matchesAny(isFace() ? "face" : isPerson() ? "person" : "motion", filter);
    }

    private static boolean matchesAny(String value, String filter) {
        if (filter == null || filter.trim().isEmpty()) {
            return true;
        }
        // The test is a case-insensitive substring search. Example: filter "Car, dog" on label
        // "Red car" splits into "Car" and " dog" and trims both. "red car" contains "car", so the
        // result is true. Blank words, as from "a,,b", are skipped.
        String lower = value.toLowerCase();
        for (String word : filter.split(",")) {
            if (!word.trim().isEmpty() && lower.contains(word.trim().toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
