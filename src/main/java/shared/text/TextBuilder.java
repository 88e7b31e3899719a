package shared.text;

public class TextBuilder {

    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder(s);
    }
}
