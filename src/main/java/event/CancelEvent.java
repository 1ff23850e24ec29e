package event;

/** Posted from the transfer notification: stop the running transfer. */
public final class CancelEvent {
}
