package callback;

/** Outcome of a OneDrive request: its HTTP status, or a message when it failed. */
public interface OneDriveResult {
    interface ResultListener {
        void onStatus(int code);

        void showMessage(String message);
    }
}
