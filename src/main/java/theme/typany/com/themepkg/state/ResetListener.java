/*
 * Implementers receive a string key that names what to show.
 */
package theme.typany.com.themepkg.state;

/**
 * Shows a message from the header panel and refreshes its state.
 */
public interface ResetListener {
    void reset(String key);
}
