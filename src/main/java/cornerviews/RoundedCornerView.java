package cornerviews;

/**
 * A view that paints rounded corners over its content. Corner flags: 1 top left, 2 top right,
 * 4 bottom left, 8 bottom right.
 */
public interface RoundedCornerView {
    void setRoundedCorners(int bitwiseCorners);
}
