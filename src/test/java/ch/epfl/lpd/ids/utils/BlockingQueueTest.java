/*
 * Checks the two queues of this package: MyBlockingQueue must hand elements back first in, first
 * out and make get wait for a later put, and MyPriorityBlockingQueue must return Integers smallest
 * first whatever the put order.
 */
package ch.epfl.lpd.ids.utils;

import static org.junit.Assert.*;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class BlockingQueueTest {

    @Test(timeout = 5000)
    public void myBlockingQueueIsFifoAndGetWaitsForPut() throws Exception {
        MyBlockingQueue<String> queue = new MyBlockingQueue<String>();
        queue.put("a");
        queue.put("b");
        assertEquals("a", queue.get());
        assertEquals("b", queue.get());
        CompletableFuture<String> pending = CompletableFuture.supplyAsync(() -> {
            try {
                return queue.get();
            } catch (InterruptedException ie) {
                // get throws the checked InterruptedException, which a Supplier cannot throw, so
                // it is rethrown unchecked and would fail the future.
                throw new RuntimeException(ie);
            }
        });
        Thread.sleep(200);
        assertFalse(pending.isDone());
        queue.put("c");
        assertEquals("c", pending.get(2, TimeUnit.SECONDS));
    }

    @Test(timeout = 5000)
    public void myPriorityBlockingQueueGivesNaturalOrder() throws Exception {
        MyPriorityBlockingQueue<Integer> queue = new MyPriorityBlockingQueue<Integer>();
        queue.put(3);
        queue.put(1);
        queue.put(2);
        assertEquals(Integer.valueOf(1), queue.get());
        assertEquals(Integer.valueOf(2), queue.get());
        assertEquals(Integer.valueOf(3), queue.get());
    }
}
