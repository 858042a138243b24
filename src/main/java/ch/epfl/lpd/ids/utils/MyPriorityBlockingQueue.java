package ch.epfl.lpd.ids.utils;

import java.util.concurrent.PriorityBlockingQueue;

/**
 * A blocking queue backed by the priority blocking queue of the java concurrency package
 */
public class MyPriorityBlockingQueue<T> implements IBlockingQueue<T> {
    protected PriorityBlockingQueue<T> messages = new PriorityBlockingQueue<T>();

    public void put(T obj) {
        // The queue is unbounded, so offer never blocks.
        messages.offer(obj);
    }

    public T get() throws InterruptedException{
        // Elements come out in natural order, not insertion order, so T must be Comparable.
        return messages.take();
    }
}
