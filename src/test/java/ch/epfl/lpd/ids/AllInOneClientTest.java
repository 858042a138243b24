/*
 * Runs the whole program with two windows and drives them through their real Swing components: a
 * login, a refused duplicate name, a second login, one message, then closing one window and
 * disconnecting the other. All Swing reads and clicks go through onEdt, and waitFor polls each
 * expected state because server replies arrive asynchronously. Listeners added before the first
 * login flag any change to the first window's chat text or user list model made off the event
 * dispatch thread, and that flag is asserted only at the very end.
 */
package ch.epfl.lpd.ids;

import static org.junit.Assert.*;

import ch.epfl.lpd.ids.gui.ClientGUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * Drives two windows of the real program. The last window is never closed: that ends the JVM.
 */
public class AllInOneClientTest {

    /** The components of one ClientGUI, found by walking its Swing tree. */
    static class Window {
        final ClientGUI frame;
        JButton connect, send;
        JTextField username, message;
        JTextArea chat;
        JList users;

        Window(ClientGUI frame) {
            this.frame = frame;
            walk(frame);
        }

        /**
         * Depth-first search of the whole component tree. Buttons are matched by their label, so
         * the search must run before any login renames Connect to Disconnect. The first text field
         * found becomes username and any later one message; for the text area and the list, the
         * last one found wins.
         */
        void walk(Container parent) {
            for (Component c : parent.getComponents()) {
                if (c instanceof JButton && ((JButton) c).getText().equals("Connect")) connect = (JButton) c;
                if (c instanceof JButton && ((JButton) c).getText().equals("Send")) send = (JButton) c;
                if (c instanceof JTextField) {
                    if (username == null) username = (JTextField) c; else message = (JTextField) c;
                }
                if (c instanceof JTextArea) chat = (JTextArea) c;
                if (c instanceof JList) users = (JList) c;
                if (c instanceof Container) walk((Container) c);
            }
        }

        void connectAs(String name) throws Exception {
            onEdt(() -> { username.setText(name); connect.doClick(); return true; });
        }

        List<Object> userList() {
            List<Object> names = new ArrayList<Object>();
            for (int i = 0; i < users.getModel().getSize(); i++) names.add(users.getModel().getElementAt(i));
            return names;
        }
    }

    /**
     * Runs the step synchronously on the event dispatch thread and returns its result through a
     * one-element array, since a lambda cannot assign a local; a checked exception from the step
     * is wrapped so it fits a Runnable.
     */
    static boolean onEdt(Callable<Boolean> step) throws Exception {
        boolean[] result = new boolean[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                result[0] = step.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return result[0];
    }

    /**
     * Polls the condition on the EDT every 50 ms and fails once 10 seconds have passed; the
     * deadline is checked only after a false result, so a condition that turns true late still
     * passes.
     */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!onEdt(condition)) {
            if (System.currentTimeMillis() > deadline) fail("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    @Test(timeout = 60000)
    public void twoWindowsChatThroughOneServer() throws Exception {
        AllInOneClient.main(new String[] {"2"});
        List<Window> windows = new ArrayList<Window>();
        for (Frame f : Frame.getFrames()) {
            if (f instanceof ClientGUI) windows.add(new Window((ClientGUI) f));
        }
        assertEquals(2, windows.size());
        Window a = windows.get(0), b = windows.get(1);
        // Messages and user lists arrive on worker threads; the window must change only on the EDT.
        boolean[] offEdt = new boolean[1];
        a.chat.getDocument().addUndoableEditListener(e -> offEdt[0] |= !SwingUtilities.isEventDispatchThread());
        a.users.addPropertyChangeListener("model", e -> offEdt[0] |= !SwingUtilities.isEventDispatchThread());

        a.connectAs("alice");
        waitFor("alice connected", () -> a.chat.getText().contains("Connected!!") && a.connect.getText().equals("Disconnect"));
        // Same name as the one a already holds: the server must refuse it, and b must report the
        // failure and keep its Connect label.
        b.connectAs("alice");
        waitFor("duplicate refused", () -> b.chat.getText().contains("Unable to connect")
                && b.connect.getText().equals("Connect"));
        b.connectAs("bob");
        waitFor("bob connected", () -> b.connect.getText().equals("Disconnect"));

        onEdt(() -> { b.message.setText("hello"); b.send.doClick(); return true; });
        waitFor("hello in both windows", () -> a.chat.getText().contains("bob:\nhello") && b.chat.getText().contains("bob:\nhello"));

        List<Object> both = Arrays.<Object>asList("alice", "bob");
        waitFor("both user lists", () -> a.userList().equals(both) && b.userList().equals(both));

        // Closes b the way a user would; a stays open because closing the last window exits the
        // JVM.
        onEdt(() -> { b.frame.dispatchEvent(new WindowEvent(b.frame, WindowEvent.WINDOW_CLOSING)); return true; });
        waitFor("bob gone", () -> !b.frame.isDisplayable() && a.userList().equals(Arrays.<Object>asList("alice")));

        onEdt(() -> { a.connect.doClick(); return true; });
        waitFor("alice disconnected", () -> a.chat.getText().contains("Disconnection") && a.userList().isEmpty()
                && a.connect.getText().equals("Connect"));
        assertFalse("window changed off the event dispatch thread", offEdt[0]);
    }
}
