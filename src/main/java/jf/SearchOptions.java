package jf;

/** How regex suggestion queries write their terms: 1 = each term in square brackets, otherwise one term per line. */
public class SearchOptions {
    public static int parserType = 1;
}
