package ch.epfl.lpd.ids.server;

import ch.epfl.lpd.ids.serialization.IMessage;
import ch.epfl.lpd.ids.serialization.Message;

import java.util.ArrayList;

/**
 * The server that will handle all the user connection and communications
 *
 * @see IServer
 */
public class ChatServer implements IServer {

    /**
     * Array of the current clients
     */
    ArrayList<InternalClient> clients = new ArrayList<InternalClient>();

    /**
     * Method for a client to connect to the server with a username
     *
     * @param username The username we are trying to connect with
     * @return True if connected, false if refused
     * @see IServer
     */
    public synchronized boolean connect(String username) {
        // Names are compared exactly and case-sensitively, and a duplicate is refused.
        for (InternalClient client : clients) {
            if (client.getUsername().compareTo(username) == 0) {
                return false;
            }
        }
        InternalClient client = new InternalClient(username);
        clients.add(client);
        return true;
    }

    /**
     * Disconnect a user (given by his username) from the server
     * <p>
     * As many clients can connect/disconnect at the same time we use the synchronization
     *
     * @param username The username we want to disconnect
     * @return True if the user was found and removed, false otherwise
     * @see IServer
     */
    public synchronized boolean disconnect(String username) {
        InternalClient toRemove = null;

        // We do not want concurrent access to this list
        for (InternalClient client : this.clients) {
            // There is no break, but connect keeps names unique, so at most one client matches.
            if (client.getUsername().compareTo(username) == 0) {
                // He is the user we want to remove, we save him
                toRemove = client;
            }
        }

        if (toRemove != null) {
            // The notice is queued before removal, so the user's blocked getMessage returns and
            // their loop can end.
            IMessage msg = new Message("Disconnection", "You have successfully be disconnected from the server.".getBytes());
            toRemove.putMessage(msg);
            clients.remove(toRemove);

            return true;
        }
        return false;
    }

    /**
     * Sending a message means that we have to find all the clients, ourself included, and send them our message
     * <p>
     * This is a critical area because multiple clients can send at the same time
     *
     * @param username Username of the client who wants to send a message
     * @param msg      The data we want to send
     * @see IServer
     */
    public synchronized void sendMessage(String username, IMessage msg) {
        // This is a broadcast to every client, sender included. The username is not used to
        // filter.
        for (InternalClient client : clients) {
                client.putMessage(msg);
        }
    }

    /**
     * A client wants to know which messages the system received for him
     * <p>
     * This method will wait until there is a new message for the user
     *
     * @param username The client asking for a message
     * @return The next message of the user requesting a message
     * @see IServer
     */
    public IMessage getMessage(String username) {
        InternalClient ic = null;
        // Only the lookup is locked. The wait in getNextMessage happens outside, so a blocked
        // reader does not hold up other server calls.
        synchronized (this) {
            for (InternalClient client : clients) {
                if (client.getUsername().compareTo(username) == 0) {
                    ic = client;
                }
            }
        }
        if (ic == null) {
            // An unknown name gets a notice instead of blocking, so a polling caller receives it
            // again on every call.
            return new Message("You are not connected.", "Sorry but you are not connected.".getBytes());
        } else {
            return ic.getNextMessage();
        }
    }


    /**
     * Method to access the internal list of client and more precisely to access their usernames
     * <p>
     * This method keeps a tracks of who is currently connected on the server
     * To get this list we want to synchronized on the list because any client can connect to the server and
     * remove themself (which implies modification of this array)
     *
     * @return The list of all the clients
     */
    public synchronized String[] getListOfClients() {
        // Returns a snapshot in connection order. Later connects and disconnects do not change it.
        String[] usernames = new String[clients.size()];
        int i = 0;
        for (InternalClient client : clients) {
            usernames[i] = client.getUsername();
            i++;
        }
        return usernames;
    }
}
