package ch.epfl.lpd.ids.client;

import ch.epfl.lpd.ids.gui.ClientGUI;
import ch.epfl.lpd.ids.gui.IWindowManager;
import ch.epfl.lpd.ids.serialization.IMessage;
import ch.epfl.lpd.ids.server.IServer;

import java.util.Observable;

/**
 * This class is our client. We want to have a nice gui so we use a jframe with components. The GUI is an observer and
 * our client is an observable so that each time our client receives a message he can notify the observers
 * He is a runnable because we want him to continuously wait on the server for messages
 * We define a Runnable as a client list fetcher so that we can be on the server and wait for messages on multiple threads
 * It implements our chatclient interface
 * @see ClientGUI
 * @see IChatClient
 */
public class ChatClient extends Observable implements Runnable, IChatClient {
    private ClientGUI gui;
    protected IServer server;
    protected IWindowManager iw;
    protected String username = "";
    protected boolean connected = false;
    protected ClientListFetcher clf;


    /**
     * Constructor of the client, we will instanciate the graphic user interface here, the server we are connected to
     *
     * @param server The server we are connected to
     * @param iw     The interface used to manage the gui
     */
    public ChatClient(IServer server, IWindowManager iw) {
        // The window is built first because both the observer registration and the list fetcher
        // below need it as their observer.
        this.gui = new ClientGUI(this);
        this.addObserver(gui);
        this.server = server;
        this.iw = iw;

        this.clf = new ClientListFetcher(server, gui);

        gui.setVisible(true);
    }

    /**
     * Here we will try to connect with the specified username
     *
     * @param username The username we want to connect width
     * @return True if the connexion was established, False otherwise
     */
    public boolean connect(String username) {
        if (!this.connected) {
            // Connected is taken only from the server's answer, so a refused username starts no
            // threads and leaves the client disconnected.
            this.connected = server.connect(username);
            if (this.connected) {
                // Start the fetching of server data
                clf.setStarted(true);
                // The started flag is set before the thread starts; otherwise the fetcher's loop
                // could see false and exit at once.
                new Thread(clf).start();

                // The username must be stored before this thread starts, because run() asks the
                // server for messages under this name.
                this.username = username;
                new Thread(this).start();
            }
        }

        return this.connected;
    }

    /**
     * Here we will try to disconnect
     * <p>
     * The connected attribute will be set to false
     *
     * @param username Username we have specificated
     * @return True if disconnected, false otherwise
     */
    public boolean disconnect(String username) {
        if (connected) {
            // The flag is cleared before calling the server. With ChatServer, the queued
            // disconnection notice wakes the blocked getMessage, and the loop then sees false and
            // ends.
            connected = false;
            boolean result = this.server.disconnect(username);
            // If the disconnection fail, the status of the client
            // has to stay connected
            if (result) {
                clf.setStarted(false);
            } else {
                // The server kept the user, so the flag is restored and the message loop goes on.
                connected = true;
            }
            return result;
        }
        return false;
    }


    /**
     * Here you will be able to send a message
     *
     * @param msg The message we want to send
     */
    public void sendMessage(IMessage msg) {
        // Messages sent while disconnected are dropped without any notice.
        if (this.connected) {
            this.server.sendMessage(this.username, msg);
        }
    }


    /**
     * Method called when we want to close the client (user click on the cross)
     * <p>
     * Close the gui as we want
     */
    public void close() {
        // We will disconnect as we won't be able to receive messages anymore
        this.disconnect(this.username);
        // The fetcher is stopped even when the disconnect above returned false.
        this.clf.setStarted(false);
        iw.closeClient();
    }

    /**
     * This is the implementation of a thread because we want to wait for messages
     */
    public void run() {
        // getMessage blocks, so the flag is checked again only after each message arrives.
        while (connected) {
            IMessage msg = this.server.getMessage(this.username);
            // Without setChanged, notifyObservers does nothing. Observers are called on this
            // worker thread.
            this.setChanged();
            this.notifyObservers(msg);
        }
    }
}
