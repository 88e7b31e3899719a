package app.browser.model;

/**
 * Selection state of the folder browser session.
 */
public class SessionState {

    public SessionState() {
    }
}
