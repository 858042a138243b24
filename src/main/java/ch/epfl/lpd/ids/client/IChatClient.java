package ch.epfl.lpd.ids.client;

import ch.epfl.lpd.ids.serialization.IMessage;

/**
 * Interface for the chat client
 */
public interface IChatClient {

    /**
     * Returns whether the server accepted this username.
     */
    public boolean connect(String username);

    /**
     * Returns false when already disconnected or when the server did not remove the user.
     */
    public boolean disconnect(String username);

    public void sendMessage(IMessage msg);

    /**
     * Close and dispose of all the informations and time consumming processes started
     */
    public void close();

}
