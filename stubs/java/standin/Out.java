// Stand-in host helper (not a game class): prints what the game would show or play, as readable lines.
package standin;

import java.util.ArrayList;
import java.util.List;

public final class Out {
    private static final List<String> LINES = new ArrayList<>();

    private Out() {}

    public static synchronized void line(String text) {
        LINES.add(text);
        System.out.println(text);
    }

    /** Every line printed so far, so a test can read what a player would have seen or heard. */
    public static synchronized List<String> lines() {
        return List.copyOf(LINES);
    }

    public static synchronized void clear() {
        LINES.clear();
    }
}
