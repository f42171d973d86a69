/*
 * Tests BalfAboutDialog by looking up what its content pane holds in each BorderLayout region: the
 * title label in NORTH, the scrolling message in CENTER and the buttons in SOUTH. It also checks
 * that the caller's button comes before Done, that either button hides the dialog while the
 * caller's listener still runs, and that a null button leaves only Done.
 */
package solnotra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.junit.Test;

public class BalfAboutDialogTest extends SwingTestSupport
{
  static Component at(BalfAboutDialog about, String where)
  {
    // Throws ClassCastException if the content pane's layout is not a BorderLayout.
    return ((BorderLayout) about.getContentPane().getLayout()).getLayoutComponent(where);
  }

  @Test
  public void showsMessageWithFooterAndButtonsHideFrame()
  {
    List<String> chosen = new ArrayList<>();
    BalfRoundedButton visit = new BalfRoundedButton("Visit");
    visit.addActionListener(e -> chosen.add("Visit"));
    BalfAboutDialog about = new BalfAboutDialog("Solnotra", "First line\nSecond line", visit);

    assertEquals("About Solnotra", about.getTitle());
    assertEquals("Solnotra", ((JLabel) ((Container) at(about, BorderLayout.NORTH)).getComponent(0)).getText());
    JScrollPane scroll = (JScrollPane) at(about, BorderLayout.CENTER);
    // The footer ends with the running JVM's java.version property, so the expected text is built
    // at run time.
    assertEquals("First line\nSecond line\n\nUI built with BalfLaf version 1.0\nCopyright Alex Example 2025"
        + "\n\n Java version: " + System.getProperty("java.version"),
        ((JTextArea) scroll.getViewport().getView()).getText());
    Component[] buttons = ((Container) at(about, BorderLayout.SOUTH)).getComponents();
    assertEquals(2, buttons.length);
    assertEquals(visit, buttons[0]);
    JButton done = (JButton) buttons[1];
    assertEquals("Done", done.getText());
    assertTrue(visit.jbStyle && ((BalfRoundedButton) done).jbStyle);

    show(about);
    click(done);
    assertFalse(about.isVisible());
    show(about);
    // Clicking the caller's button both hides the dialog and records exactly one "Visit".
    click(visit);
    assertFalse(about.isVisible());
    assertEquals(List.of("Visit"), chosen);
    about.dispose();
  }

  @Test
  public void nullButtonShowsOnlyDone()
  {
    BalfAboutDialog about = new BalfAboutDialog("Solnotra", "Line\n", null);

    Component[] buttons = ((Container) at(about, BorderLayout.SOUTH)).getComponents();
    assertEquals(1, buttons.length);
    assertEquals("Done", ((JButton) buttons[0]).getText());
  }
}
