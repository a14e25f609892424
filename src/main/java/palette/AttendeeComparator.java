package palette;

import android.graphics.Color;

import java.util.Comparator;

/**
 * Orders the colours of a palette as a colour wheel: by hue, then saturation, then brightness.
 */
public class AttendeeComparator implements Comparator<Integer> {

    @Override
    public int compare(Integer a, Integer b) {
        float[] hsvA = new float[3];
        float[] hsvB = new float[3];
        Color.colorToHSV(a, hsvA);
        Color.colorToHSV(b, hsvB);
        for (int i = 0; i < 3; i++) {
            int c = Float.compare(hsvA[i], hsvB[i]);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
