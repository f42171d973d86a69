/*
 * Builds a window showing a heading, a read-only text area and a row of buttons. The text area
 * holds the caller's message, then a fixed credit line, then the running Java version. An optional
 * caller button sits beside a Done button, and each one closes the window through close.
 * Everything is assembled in the constructor, and pack runs last so the window size follows the
 * content.
 */
package solnotra.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

public class BalfAboutDialog extends JFrame {


    Color background;
    /**
     * Delegates to the title bar's platform check, so font choice here follows the same rule as
     * there.
     */
    static boolean isMac()
    {
        return BalfTitleBar.isMac();
    }


    private static final long serialVersionUID = -5246323084901677773L;

    /**
     * msg must be non-null because endsWith is called on it; button may be null, and then only
     * Done is shown.
     */
    public BalfAboutDialog(String aboutWhat, String msg, JButton button) {

        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setTitle("About " + aboutWhat);

        JPanel outerPanel = new JPanel();
        outerPanel.setLayout(new BorderLayout(0, 0));

        JPanel top = new JPanel();
        JLabel headingLabel = new JLabel(aboutWhat);
        top.add(headingLabel);
        outerPanel.add(top, BorderLayout.NORTH);

        // Heading is 20 pt in the macOS system font on Mac and in Segoe UI elsewhere.
        if(isMac())
        {
            headingLabel.setFont(new Font("Lucida Grande", Font.PLAIN, 20));
        }
        else
        {
            headingLabel.setFont(new Font("Segoe UI", Font.PLAIN, 20));
        }

        JScrollPane scrollPane = new JScrollPane();
        scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        outerPanel.add(scrollPane, BorderLayout.CENTER);
        scrollPane.setBorder(BorderFactory.createEmptyBorder());

        // Width is capped at 300 and height is effectively unbounded; with horizontal scrolling
        // turned off, long lines are cut at the viewport edge rather than scrolled.
        scrollPane.setMaximumSize(new Dimension(300,9999));

        JTextArea messageArea = new JTextArea("");
        messageArea.setAlignmentX(LEFT_ALIGNMENT);
        scrollPane.setViewportView(messageArea);
        messageArea.setEditable(false);

        // Giving the text area the content pane's background makes it read as a label rather than
        // an input field.
        messageArea.setBackground(getContentPane().getBackground());
        // Ensures the message ends in a newline, so the credit text follows a blank line: "Hello"
        // becomes "Hello\n\nUI built…".
        if(!msg.endsWith("\n"))
        {
            msg += "\n";
        }

        msg += "\nUI built with BalfLaf version 1.0\nCopyright Alex Example 2025";

        String version =  System.getProperty("java.version");
        if(!version.isEmpty())
            msg += "\n\n Java version: "+version;

        messageArea.setText(msg);

        JPanel panel = new JPanel();
        outerPanel.add(panel, BorderLayout.SOUTH);

        // The caller's button gets the same rounded style as Done when it is a BalfRoundedButton,
        // and it closes the window in addition to any listeners it already has.
        if(button != null)
        {
            panel.add(button);


            if(button instanceof BalfRoundedButton)
            {
                ((BalfRoundedButton)button).useJBStyle(true);
            }

            button.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    close(button);
                }
            });
        }

        if(button != null)
        {
            button.setPreferredSize(new Dimension(120, 40));
        }

        BalfRoundedButton btnDoneButton = new BalfRoundedButton("Done");
        btnDoneButton.useJBStyle(true);
        btnDoneButton.setPreferredSize(new Dimension(80,40));

        btnDoneButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                close(btnDoneButton);
            }
        });

        panel.add(btnDoneButton);

        outerPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
        setContentPane(outerPanel);

        pack();
    }

    /**
     * Walks up from the clicked component to its window and disposes that window; nothing happens
     * if the component is not in one.
     */
    private void close(Component c) 
    {
        Window w = SwingUtilities.getWindowAncestor(c);
        if (w != null) 
        {
            w.dispose();
        }
    }
}
