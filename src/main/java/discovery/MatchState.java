/*
 * Immutable result of a storage cleanup: the count of recordings deleted and the bytes still in
 * use afterwards.
 */
package discovery;

/**
 * The result of a storage cleanup: how many recordings were deleted and the bytes left.
 */
public final class MatchState {
    public final int deleted;
    public final long remainingBytes;

    public MatchState(int deleted, long remainingBytes) {
        this.deleted = deleted;
        this.remainingBytes = remainingBytes;
    }
}
