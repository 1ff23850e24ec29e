package events;

/**
 * Asks the main screen to show the properties of the file at data.
 */
public class DetailEvent {
    public final String data;

    public DetailEvent(String data) {
        this.data = data;
    }
}
