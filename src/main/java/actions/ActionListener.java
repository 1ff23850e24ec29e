package actions;

/** Receives what is posted on the {@link ActionDispatcher}. */
public interface ActionListener {
    void notifyAction(Object event);
}
