package drawer;

/** Told when the drawer button of the drawer header is tapped. */
public interface OnDrawerButtonClickListener {
    void onDrawerButtonClick();
}
