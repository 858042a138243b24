package ch.epfl.lpd.ids.gui;

/**
 * Interface used to handle the _all in one_ client in order to properly close it
 */
public interface IWindowManager {
    /**
     * Called from ChatClient.close after it disconnects, to close the whole client.
     */
    public void closeClient();
}
