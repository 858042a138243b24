package ch.epfl.lpd.ids.utils;

/**
 * Interface for our own blocking queue, the one you get depending on which one you choose
 */
public interface IBlockingQueue<T> {

    /**
     * Blocks until an element is available.
     */
    public T get() throws InterruptedException;

    public void put(T obj);
}
