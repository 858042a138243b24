package ch.epfl.lpd.ids.server;

import ch.epfl.lpd.ids.serialization.IMessage;
import ch.epfl.lpd.ids.serialization.Message;
import ch.epfl.lpd.ids.utils.IBlockingQueue;
import ch.epfl.lpd.ids.utils.MyBlockingQueue;

/**
 * Internal client class on the server part
 * As our server is able to get connection from many client and lookup for them later on
 * We use a class strictly for the server part
 */
public class InternalClient {
    protected String username = "";
    /**
     * One queue per user, filled by broadcasts and by the disconnection notice.
     */
    protected IBlockingQueue<IMessage> blockingQueue;

    /**
     * Create a new client with the given username
     * @param username Username of our client
     */
    public InternalClient(String username) {
        this.username = username;

        // Used to make sure we always give the good order
        blockingQueue = new MyBlockingQueue<IMessage>();
    }


    /**
     * Return the username of this client
     * @return username The client username
     */
    public String getUsername(){
        return this.username;
    }

    /**
     * Store the message in the queue
     * @param msg The message to put into the queue
     */
    public void putMessage(IMessage msg){
        blockingQueue.put(msg);
    }

    /**
     * Blocks until a message is queued. An interruption returns a notice message instead of
     * throwing, so callers never see the exception.
     */
    public IMessage getNextMessage(){
        try {
            return blockingQueue.get();
        } catch (InterruptedException ie) {
            ie.printStackTrace();
            return new Message("An exception was caught.","InterruptedException".getBytes());
        }
    }

}
