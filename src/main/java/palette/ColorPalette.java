package palette;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;

/**
 * The colours an account offers (rows of the provider's Colors table), kept per account name and
 * type in the order sort() gives them, with the colour key of each colour.
 */
public class ColorPalette implements Serializable {
    private final LinkedHashMap<String, ArrayList<Integer>> palettes = new LinkedHashMap<>();
    private final LinkedHashMap<String, Integer> keys = new LinkedHashMap<>();

    private static String account(String accountName, String accountType) {
        return accountName + "::" + accountType;
    }

    public void add(String accountName, String accountType, int color, int colorKey) {
        String account = account(accountName, accountType);
        ArrayList<Integer> colors = palettes.get(account);
        if (colors == null) {
            colors = new ArrayList<>();
            palettes.put(account, colors);
        }
        colors.add(color);
        keys.put(account + "::" + color, colorKey);
    }

    public void sort(Comparator<Integer> comparator) {
        for (ArrayList<Integer> colors : palettes.values()) {
            colors.sort(comparator);
        }
    }

    /** The account's colours, or null when it offers none. */
    public int[] getColors(String accountName, String accountType) {
        ArrayList<Integer> colors = palettes.get(account(accountName, accountType));
        if (colors == null) {
            return null;
        }
        int[] result = new int[colors.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = colors.get(i);
        }
        return result;
    }

    /** The key of one of the account's colours, or -1 when the account does not offer it. */
    public int getColorKey(String accountName, String accountType, int color) {
        Integer key = keys.get(account(accountName, accountType) + "::" + color);
        return key == null ? -1 : key;
    }
}
