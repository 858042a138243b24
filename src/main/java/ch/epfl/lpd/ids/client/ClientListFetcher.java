package ch.epfl.lpd.ids.client;

import ch.epfl.lpd.ids.server.IServer;

import java.util.Observable;
import java.util.Observer;

/**
 * This java class is an observable class, he is used to fetch the clients list from the server
 */
public class ClientListFetcher extends Observable implements Runnable {
	protected volatile boolean started = false;
	protected IServer server;

    /**
     * Default constructor of the observable class, we specific the server and add an observer on the fly
     * @param server The server we should get the list from
     * @param observer The observer we should call at each update
     */
	public ClientListFetcher(IServer server,Observer observer){
		this.server = server;
        this.addObserver(observer);
	}

    /**
     * Start or stop the fetching of the clients management list
     *
     * @param value True to keep fetching, false to stop
     */
	public void setStarted(boolean value){
		this.started = value;
	}

    /**
     * Start the fetching
     */
	public void run() {
		// A stop takes effect within one 3000 ms sleep.
		while(started){
			try {
				Thread.currentThread().sleep(3000);
                // The flag is checked again after the sleep, so a stop during the wait does not
                // cause one more fetch.
                if (started) {
                    String[] listOfClients = server.getListOfClients();
                    setChanged();
                    this.notifyObservers(listOfClients);
                }
			} catch (InterruptedException ie) {
                // An interruption is only printed, and polling continues while the flag is true.
                ie.printStackTrace();
			}
		}
	}
}
