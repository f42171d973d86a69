/*
 * Builds a demo window on the Swing event thread: a BalfMenuBar with File, View and Help menus and
 * a search box, placed inside a BalfTitleBar at the top of a frame. Most actions just print their
 * command. Exit disposes the frame, the Dark mode check item passes its state to the shared
 * BalfLafManager, and About opens a BalfAboutDialog with an extra button. The item helper creates
 * each plain menu item and attaches its listener.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import solnotra.ui.BalfAboutDialog;
import solnotra.ui.BalfLafManager;
import solnotra.ui.BalfMenuBar;
import solnotra.ui.BalfRoundedButton;
import solnotra.ui.BalfSearchBox;
import solnotra.ui.BalfTitleBar;

/**
 * Example of a program using BalfLaf. Run from the project root after `mvn -q compile`:
 * java -cp target/classes example/BalfExample.java
 */
public class BalfExample
{
  public static void main(String[] args)
  {
    // Swing components must be created and shown on the event dispatch thread, so the whole build
    // runs inside invokeLater.
    SwingUtilities.invokeLater(() ->
    {
      JFrame frame = new JFrame("BalfLaf example");
      BalfMenuBar bar = new BalfMenuBar(new Color(70, 130, 180), new Color(25, 60, 110), Color.white, new Color(40, 40, 60));
      // With no action command set, Swing reports the item's text, so picking Open prints "Chosen:
      // Open".
      ActionListener print = e -> System.out.println("Chosen: " + e.getActionCommand());

      BalfMenuBar.Menu file = new BalfMenuBar.Menu("File", 0, bar);
      file.add(item("New", print, bar));
      file.add(item("Open", print, bar));
      BalfMenuBar.Menu recent = new BalfMenuBar.Menu("Recent", 1, bar);
      recent.add(item("notes.txt", print, bar));
      recent.add(item("plan.txt", print, bar));
      file.add(recent);
      file.add(new BalfMenuBar.Separator(bar));
      file.add(item("Exit", e -> frame.dispose(), bar));
      bar.add(file);

      BalfMenuBar.Menu view = new BalfMenuBar.Menu("View", 0, bar);
      BalfMenuBar.CheckBoxMenuItem dark = new BalfMenuBar.CheckBoxMenuItem("Dark mode", bar);
      dark.addActionListener(e ->
      {
        System.out.println("Chosen: Dark mode " + dark.isSelected());
        // The manager calls every registered listener, so every bar switches, not just this one.
        BalfLafManager.getInstance().setDarkMode(dark.isSelected());
      });
      view.add(dark);
      bar.add(view);

      BalfMenuBar.Menu help = new BalfMenuBar.Menu("Help", 0, bar);
      help.add(item("About", e ->
      {
        System.out.println("Chosen: About");
        BalfRoundedButton site = new BalfRoundedButton("Visit site");
        site.addActionListener(ev -> System.out.println("Chosen: Visit site"));
        // The caller's site button is shown in the dialog alongside the dialog's own Done button.
        BalfAboutDialog about = new BalfAboutDialog("BalfExample", "A short example of BalfLaf.", site);
        about.setLocationRelativeTo(frame);
        about.setVisible(true);
      }, bar));
      bar.add(help);

      // The returned box is kept so its Enter listener can read the typed text.
      BalfSearchBox search = bar.addSearchBox();
      search.addActionListener(e -> System.out.println("Search: " + search.getText()));

      frame.add(new BalfTitleBar(frame, bar), BorderLayout.NORTH);
      frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
      frame.setSize(640, 360);
      frame.setVisible(true);
    });
  }

  static JMenuItem item(String text, ActionListener listener, BalfMenuBar bar)
  {
    BalfMenuBar.MenuItem item = new BalfMenuBar.MenuItem(text, bar);
    item.addActionListener(listener);
    return item;
  }
}
