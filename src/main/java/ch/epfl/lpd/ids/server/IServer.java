/*
 * Server contract by username: connect, disconnect, broadcast messages, take a user's next
 * message, and list connected names.
 */
package ch.epfl.lpd.ids.server;

import ch.epfl.lpd.ids.serialization.IMessage;

/**
 * Interface for the server
 */
public interface IServer {

    public boolean connect(String username);

    public boolean disconnect(String username);

    public void sendMessage(String name, IMessage msg);

    public IMessage getMessage(String username);

    public String[] getListOfClients();
}
