package event;

/** Runs when the user confirms a request. */
public interface OnConfirmListener {
    void onListener();
}
