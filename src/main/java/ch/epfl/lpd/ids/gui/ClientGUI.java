/*
 * Shows a Swing chat window and passes user actions to the IChatClient given to the constructor.
 * The east side holds the username field, the Connect/Disconnect button and the user list, the
 * west side holds a read-only chat area, and the south side holds the message field and Send
 * button. Notifications reach update and carry either a message or an array of user names, and
 * they are applied on the event dispatch thread. The Connect button's label records whether the
 * window is connected, and closing the window calls the client's close before the frame is
 * disposed.
 */
package ch.epfl.lpd.ids.gui;

import ch.epfl.lpd.ids.client.IChatClient;
import ch.epfl.lpd.ids.serialization.IMessage;
import ch.epfl.lpd.ids.serialization.Message;

import java.awt.BorderLayout;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The graphical user interface of the chat client, he will call the chatclient
 *
 * We use the observer design pattern, every time the client receives a message or a new list of users, this window is notified and shows it.
 */
public class ClientGUI extends JFrame implements Observer {

    protected IChatClient icc;
    /**
     * Copied from the username field only on a successful connect click, then reused for
     * disconnect and as the header of every sent message, so later edits to the field do not
     * change it.
     */
    protected String username;
    private JButton sendButton;
    private JButton connectButton;
    private JList userList;
    private JPanel connectPanel;
    private JPanel messagePanel;
    private JPanel userListPanel;
    private JPanel chatPanel;
    private JScrollPane userListScrollPane;
    private JScrollPane chatScrollPane;
    private JTextArea chatArea;
    private JTextField usernameField;
    private JTextField messageField;

    /** Creates new form ClientGUI */
    public ClientGUI(IChatClient icc) {
        this.icc = icc;

        initComponents();
    }

    public void update(Observable o, Object obj) {
        // Swing components are changed only on the event dispatch thread, so the update is handed to it.
        if (!SwingUtilities.isEventDispatchThread()) {
            // The lambda calls update again on the event dispatch thread, where the check passes
            // and the body runs; the return stops the calling thread from touching the components
            // itself.
            SwingUtilities.invokeLater(() -> update(o, obj));
            return;
        }
        // If it is a message (single user)
        if (obj instanceof IMessage) {
            String header = ((IMessage)obj).getHeader();
            // The payload is decoded with the platform default charset, which matches the getBytes
            // call used when sending.
            String data = new String(((IMessage)obj).getData());

            chatArea.append(header + ":\n");
            // After appending, the code below raises the scroll bar value by the area's height,
            // which moves the view toward the newest text.
            chatArea.append(data + "\n");
            //as we add new messages to the textarea the scrollbar should follow
            chatScrollPane.getVerticalScrollBar().setValue(chatScrollPane.getVerticalScrollBar().getValue() + chatArea.getHeight());
        }
        // Not an else branch; an object of neither type changes nothing.
        if (obj instanceof String[]) {
            // If it is a list of clients
            this.userList.setListData((String[])obj);
        }
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        connectPanel = new JPanel();
        messagePanel = new JPanel();
        usernameField = new JTextField();
        connectButton = new JButton();
        userListPanel = new JPanel();
        userListScrollPane = new JScrollPane();
        userList = new JList();
        chatPanel = new JPanel();
        messageField = new JTextField();
        sendButton = new JButton();
        // chatArea is only created on the next line, so the text area is attached to this pane
        // later through setViewportView.
        chatScrollPane = new javax.swing.JScrollPane(chatArea,javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        chatArea = new JTextArea(10,30);


        // The frame does not close itself, so the listener below can make the client disconnect
        // before dispose runs.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Chat Client");
        addWindowListener(new java.awt.event.WindowAdapter() {
        	@Override
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closingWindow(evt);
            }
        });

        connectPanel.setLayout(new java.awt.BorderLayout());

        // The trailing spaces are part of the text, so connecting without editing the field sends
        // them as part of the username.
        usernameField.setText("Username       ");
        usernameField.setMinimumSize(new java.awt.Dimension(90, 20));
        usernameField.setPreferredSize(new java.awt.Dimension(90, 20));
        messagePanel.add(usernameField);

        connectButton.setText("Connect");
        connectButton.addActionListener(new java.awt.event.ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                connectButtonActionPerformed(evt);
            }
        });
        messagePanel.add(connectButton);

        connectPanel.add(messagePanel, java.awt.BorderLayout.NORTH);

        userListScrollPane.setBorder(new javax.swing.border.TitledBorder("User List"));
        userListScrollPane.setPreferredSize(new java.awt.Dimension(200, 300));
        userListScrollPane.setViewportView(userList);
        

        userListPanel.add(userListScrollPane);

        connectPanel.add(userListPanel, java.awt.BorderLayout.CENTER);

        getContentPane().add(connectPanel, java.awt.BorderLayout.EAST);

        messageField.setText("Type your messages here");
        messageField.setPreferredSize(new java.awt.Dimension(300, 20));
        messageField.addActionListener(new java.awt.event.ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                messageFieldActionPerformed(evt);
            }
        });

        chatPanel.add(messageField);

        sendButton.setText("Send");
        sendButton.addActionListener(new java.awt.event.ActionListener() {
        	@Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendButtonActionPerformed(evt);
            }
        });

        chatPanel.add(sendButton);

        getContentPane().add(chatPanel, BorderLayout.SOUTH);


        chatScrollPane.setAutoscrolls(true);
        chatScrollPane.setFocusable(false);
        chatArea.setEditable(false);
        chatArea.setFocusable(false);
        // This call is what places the text area inside the scroll pane, because the area did not
        // exist when the pane was built.
        chatScrollPane.setViewportView(chatArea);

        getContentPane().add(chatScrollPane, BorderLayout.WEST);

        pack();
    }

    private void closingWindow(java.awt.event.WindowEvent evt) {
        // close runs before dispose, so the client can disconnect while the frame still exists.
        this.icc.close();
        dispose();
    }

    private void messageFieldActionPerformed(java.awt.event.ActionEvent evt) {
        // Pressing Enter in the message field sends the text just as the Send button does.
        sendButtonActionPerformed(evt);
    }

    private void connectButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The label is the connection state: "Connect" means not connected, and any other label
        // means a disconnect is requested.
        if (this.connectButton.getText().compareTo("Connect") == 0) {
            // We want to try to connect
            this.username = usernameField.getText();
            boolean result = this.icc.connect(username);
            if (result) {
                this.chatArea.setText("Connected!!\n");
                this.connectButton.setText("Disconnect");
            } else {
                this.chatArea.setText("Unable to connect, check maybe your username.\n");
            }
        } else {
            // We want to disconnect
            boolean result = this.icc.disconnect(this.username);
            if (result) {
                // Empties the user list so that it no longer shows users after disconnecting.
                this.userList.setListData(new String[0]);
                this.connectButton.setText("Connect");
            } else {
                this.chatArea.setText("Unable to disconnect.\n");
            }
        }
    }

    private void sendButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The text is sent as bytes with the stored username as header, and the field is cleared
        // whether or not the send went through.
        this.icc.sendMessage(new Message(this.username,messageField.getText().getBytes()));
        messageField.setText("");
    }

}
