// Stand-in for Jackson's JsonFactory under its R8 name: makes a parser for a JSON text.
package J2;

public class a_2 {
    public h_2 createParser(String json) {
        return new K2.b_2(json);
    }
}
