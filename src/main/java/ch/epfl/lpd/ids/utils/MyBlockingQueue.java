package ch.epfl.lpd.ids.utils;

import java.util.ArrayList;

/**
 * A classic blocking queue implementation
 */
public class MyBlockingQueue<T> implements IBlockingQueue<T> {
    protected ArrayList<T> arrayList = new ArrayList<T>();

    /**
     * Get the next element in the blocking queue, waiting until one is available
     * @return The oldest element of the queue
     * @throws InterruptedException If interrupted while waiting
     */
    public synchronized T get() throws InterruptedException{
        // A loop, not an if, because notifyAll wakes every waiter and another one may take the
        // element first.
        while(arrayList.size() == 0){
            this.wait();
        }
        // Taking from the end gives FIFO order. Put A then B gives [B, A], and get returns A.
        return arrayList.remove(arrayList.size()-1);
    }

    /**
     * Add an element in the blocking queue
     * @param obj The element to add
     */
    public synchronized void put(T obj){
        // New elements go to the front, the oldest is taken from the end
        arrayList.add(0,obj);
        // notifyAll because several readers may be waiting.
        this.notifyAll();
    }
}
