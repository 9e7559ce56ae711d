// Stand-in for the Dropbox SDK's base64url encoder table (library code): the table of the given alphabet.
package D2;

public final class EncodingTable {
    public final char[] alphabet;

    private EncodingTable(char[] alphabet) {
        this.alphabet = alphabet;
    }

    public static EncodingTable create(String alphabet, byte[] scratch) {
        return new EncodingTable(alphabet.toCharArray());
    }
}
