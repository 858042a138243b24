/*
 * Exercises ChatServer directly, without any window: the login rules and ordering, broadcast
 * delivery, how disconnection and unknown names affect getMessage, and lookups running while users
 * come and go. JUnit 4 builds a new test instance per method, so each test starts from a fresh
 * server.
 */
package ch.epfl.lpd.ids.server;

import static org.junit.Assert.*;

import ch.epfl.lpd.ids.serialization.IMessage;
import ch.epfl.lpd.ids.serialization.Message;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ChatServerTest {

    private final ChatServer server = new ChatServer();

    @Test(timeout = 5000)
    public void connectRefusesAnExactDuplicateAndKeepsConnectionOrder() {
        assertTrue(server.connect("alice"));
        assertFalse(server.connect("alice"));
        assertTrue(server.connect("Alice"));
        assertTrue(server.connect("bob"));
        assertArrayEquals(new String[] {"alice", "Alice", "bob"}, server.getListOfClients());
    }

    @Test(timeout = 5000)
    public void sendMessageReachesEveryUserInOrder() {
        server.connect("alice");
        server.connect("bob");
        // Each message goes to every connected user, the sender included, and each user's queue
        // keeps the send order.
        server.sendMessage("bob", new Message("bob", "one".getBytes()));
        server.sendMessage("alice", new Message("alice", "two".getBytes()));
        for (String user : new String[] {"alice", "bob"}) {
            assertEquals("one", new String(server.getMessage(user).getData()));
            assertEquals("two", new String(server.getMessage(user).getData()));
        }
    }

    @Test(timeout = 5000)
    public void disconnectWakesTheBlockedReaderAndDropsTheUser() throws Exception {
        server.connect("alice");
        server.connect("bob");
        // The reader runs on the common pool; the 200 ms pause only shows it has not returned yet,
        // then disconnect must release it with a message whose header is Disconnection.
        CompletableFuture<IMessage> pending = CompletableFuture.supplyAsync(() -> server.getMessage("alice"));
        Thread.sleep(200);
        assertFalse(pending.isDone());
        assertTrue(server.disconnect("alice"));
        assertEquals("Disconnection", pending.get(2, TimeUnit.SECONDS).getHeader());
        assertArrayEquals(new String[] {"bob"}, server.getListOfClients());
    }

    @Test(timeout = 5000)
    public void unknownUserIsNeitherDisconnectedNorBlocked() {
        assertFalse(server.disconnect("nobody"));
        assertEquals("You are not connected.", server.getMessage("nobody").getHeader());
    }

    @Test(timeout = 10000)
    public void getMessageLooksUpSafelyWhileUsersComeAndGo() throws Exception {
        for (int i = 0; i < 50; i++) server.connect("user" + i);
        CompletableFuture<Void> reader = CompletableFuture.runAsync(() -> {
            for (int i = 0; i < 100000; i++) server.getMessage("nobody");
        });
        for (int i = 0; !reader.isDone(); i++) {
            server.connect("guest" + i);
            server.disconnect("guest" + i);
        }
        // Any exception thrown by getMessage in the reader resurfaces here wrapped in an
        // ExecutionException and fails the test; the loop above keeps connecting and disconnecting
        // guests until the reader finishes.
        reader.get();
    }
}
