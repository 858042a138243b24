package ch.epfl.lpd.ids;

import ch.epfl.lpd.ids.client.ChatClient;
import ch.epfl.lpd.ids.gui.IWindowManager;
import ch.epfl.lpd.ids.server.ChatServer;

/**
 * The _all in one_ client: one server and several client windows in the same JVM
 * The program ends when its last window is closed
 *
 * @see IWindowManager
 */
public class AllInOneClient implements IWindowManager {
    protected int openWindows;

    /**
     * Start the server and the client windows
     *
     * @param args The number of windows, 2 when none is given
     */
    public static void main(String[] args) {
        int windows = args.length > 0 ? Integer.parseInt(args[0]) : 2;
        ChatServer server = new ChatServer();
        AllInOneClient manager = new AllInOneClient();
        manager.openWindows = windows;
        for (int i = 0; i < windows; i++) {
            new ChatClient(server, manager);
        }
    }

    /**
     * Called each time a window is closed, ends the program with the last one
     */
    public synchronized void closeClient() {
        openWindows--;
        if (openWindows == 0) {
            System.exit(0);
        }
    }
}
