/*
 * Drives BalfMenuBar through real Robot clicks and key presses and through offscreen painting. It
 * covers a menu's items and the bar's top-to-bottom gradient, check items toggling once per click
 * or Enter, and the copy made by toJMenuBar. It also covers recolouring with setColours and dark
 * mode sent through the shared BalfLafManager to every bar. Listeners under test add their action
 * command to chosen, so its contents show which items fired and how often.
 */
package solnotra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

import org.junit.Test;

public class BalfMenuBarTest extends SwingTestSupport
{
  final List<String> chosen = new ArrayList<>();
  final ActionListener record = e -> chosen.add(e.getActionCommand());

  @Test
  public void menusHoldItemsPaintGradientAndClickRunsListener()
  {
    BalfMenuBar bar = redBlueBar();
    BalfMenuBar.Menu file = new BalfMenuBar.Menu("File", 0, bar);
    BalfMenuBar.MenuItem open = new BalfMenuBar.MenuItem("Open", bar);
    open.addActionListener(record);
    file.add(open);
    file.add(new BalfMenuBar.CheckBoxMenuItem("Wrap", bar));
    file.add(new BalfMenuBar.Separator(bar));
    BalfMenuBar.Menu recent = new BalfMenuBar.Menu("Recent", 1, bar);
    recent.add(new BalfMenuBar.MenuItem("a.txt", bar));
    file.add(recent);
    bar.add(file);
    JFrame frame = frameWith(bar);
    show(frame);

    BufferedImage image = paint(bar);
    // The bar's right column is sampled, away from the File label at the left, and assertNear
    // tolerates small differences from the exact end colours.
    assertNear(Color.red, pixel(image, bar.getWidth() - 1, 0));
    assertNear(Color.blue, pixel(image, bar.getWidth() - 1, bar.getHeight() - 1));
    // Open, Wrap, the separator and the Recent submenu make four menu components.
    assertEquals(4, file.getMenuComponentCount());

    click(file);
    // The popup opens asynchronously, so the test waits until Open is on screen before clicking
    // it.
    waitFor(open::isShowing);
    click(open);
    assertEquals(List.of("Open"), chosen);
    frame.dispose();
  }

  @Test
  public void checkItemTogglesOnceAndShowsMarkOnlyWhileSelected()
  {
    BalfMenuBar bar = redBlueBar();
    BalfMenuBar.Menu view = new BalfMenuBar.Menu("View", 0, bar);
    BalfMenuBar.CheckBoxMenuItem wrap = new BalfMenuBar.CheckBoxMenuItem("Wrap", bar);
    wrap.addActionListener(record);
    view.add(wrap);
    bar.add(view);
    // On the bar itself the item stays on screen, so its click event arrives after the press.
    BalfMenuBar.CheckBoxMenuItem bold = new BalfMenuBar.CheckBoxMenuItem("Bold", bar);
    bar.add(bold);
    JFrame frame = frameWith(bar);
    show(frame);

    // The first pass expects selection and a drawn mark, and the second expects both cleared, so a
    // click that toggled twice would fail.
    for (boolean expected : new boolean[] {true, false})
    {
      click(view);
      waitFor(wrap::isShowing);
      click(wrap);
      assertEquals(expected, wrap.isSelected());
      assertEquals(expected, markPixels(paint(wrap)) > 0);
    }
    click(view);
    waitFor(wrap::isShowing);
    // Down highlights Wrap, the first item, and Enter activates it, which selects it again after
    // the two clicks left it off.
    for (int key : new int[] {KeyEvent.VK_DOWN, KeyEvent.VK_ENTER})
    {
      robot.keyPress(key);
      robot.keyRelease(key);
    }
    robot.waitForIdle();
    assertTrue(wrap.isSelected());
    // Two clicks and one Enter make three entries, so each activation fired the listener exactly
    // once.
    assertEquals(3, chosen.size());
    click(bold);
    assertTrue(bold.isSelected());
    frame.dispose();
  }

  /** Counts the foreground pixels left of the text, where the check mark is drawn. */
  static int markPixels(BufferedImage image)
  {
    int count = 0;
    // Scans six columns, x from 14 through 19, over the whole height; white matches the text
    // colour redBlueBar sets.
    for (int x = 14; x < 20; x++)
    {
      for (int y = 0; y < image.getHeight(); y++)
      {
        count += pixel(image, x, y).equals(Color.white) ? 1 : 0;
      }
    }
    return count;
  }

  @Test
  public void toJMenuBarCopiesMenusAndLeavesOutSearchBox()
  {
    BalfMenuBar bar = redBlueBar();
    BalfMenuBar.Menu file = new BalfMenuBar.Menu("File", 0, bar);
    file.setMnemonic(KeyEvent.VK_F);
    BalfMenuBar.MenuItem open = new BalfMenuBar.MenuItem("Open", bar);
    KeyStroke ctrlO = KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_DOWN_MASK);
    open.setAccelerator(ctrlO);
    open.addActionListener(record);
    file.add(open);
    BalfMenuBar.CheckBoxMenuItem wrap = new BalfMenuBar.CheckBoxMenuItem("Wrap", bar);
    wrap.setSelected(true);
    wrap.addActionListener(record);
    file.add(wrap);
    file.add(new BalfMenuBar.Separator(bar));
    BalfMenuBar.Menu recent = new BalfMenuBar.Menu("Recent", 1, bar);
    recent.add(new BalfMenuBar.MenuItem("a.txt", bar));
    file.add(recent);
    bar.add(file);
    bar.add(new BalfMenuBar.Menu("Help", 0, bar));
    bar.addSearchBox();

    JMenuBar plain = bar.toJMenuBar();
    // Changing the original after the copy is made must not reach the copy, which still expects
    // Wrap selected.
    wrap.setSelected(false);

    assertEquals(2, plain.getComponentCount());
    JMenu copy = plain.getMenu(0);
    assertEquals("File", copy.getText());
    assertEquals(KeyEvent.VK_F, copy.getMnemonic());
    assertEquals("Open", copy.getItem(0).getText());
    assertEquals(ctrlO, copy.getItem(0).getAccelerator());
    // The copy holds the same listener object, so choosing it runs the caller's code.
    assertSame(record, copy.getItem(0).getActionListeners()[0]);
    JCheckBoxMenuItem wrapCopy = (JCheckBoxMenuItem) copy.getItem(1);
    assertTrue(wrapCopy.isSelected());
    assertSame(record, wrapCopy.getActionListeners()[0]);
    // JMenu.getItem returns null for a separator, so the separator is checked through
    // getMenuComponent.
    assertTrue(copy.getMenuComponent(2) instanceof JPopupMenu.Separator);
    assertEquals("a.txt", ((JMenu) copy.getItem(3)).getItem(0).getText());
    assertEquals("Help", plain.getMenu(1).getText());
  }

  @Test
  public void setColoursRepaintsBarOnScreenAndRecoloursMenus()
  {
    BalfMenuBar bar = redBlueBar();
    BalfMenuBar.Menu file = new BalfMenuBar.Menu("File", 0, bar);
    bar.add(file);
    bar.addSearchBox();
    JFrame frame = frameWith(bar);
    show(frame);

    bar.setColours(Color.green, Color.green, Color.black);
    robot.waitForIdle();
    robot.delay(300);

    Point p = bar.getLocationOnScreen();
    // Reading the screen rather than an offscreen paint shows that the bar repainted itself after
    // setColours.
    assertNear(Color.green, robot.getPixelColor(p.x + 200, p.y + bar.getHeight() / 2));
    assertEquals(Color.black, file.getForeground());
    frame.dispose();
  }

  @Test
  public void darkModeSwitchesEveryBarAndItsItemsToDarkFills()
  {
    BalfMenuBar bar = new BalfMenuBar(Color.red, Color.blue, Color.black, Color.white);
    // Two bars check that the manager reaches every registered bar.
    BalfMenuBar other = new BalfMenuBar(Color.green, Color.yellow, Color.black, Color.white);
    BalfMenuBar.MenuItem item = new BalfMenuBar.MenuItem("Open", bar);
    BalfMenuBar.MenuItem hovered = new BalfMenuBar.MenuItem("Save", bar);
    // Setting the package-private flag paints the hover state without moving the mouse.
    hovered.hovered = true;
    BalfMenuBar.Menu recent = new BalfMenuBar.Menu("Recent", 1, bar);
    recent.add(hovered);
    // Items in a menu keep the bar's black text, readable on the white menu background.
    assertEquals(Color.black, hovered.getForeground());
    Component[] fills = {recent, item,
        new BalfMenuBar.CheckBoxMenuItem("Wrap", bar), new BalfMenuBar.Separator(bar)};
    for (Component c : new Component[] {bar, other, hovered, fills[0], fills[1], fills[2], fills[3]})
    {
      // These components are never laid out, and paint needs a non-zero size for its image.
      c.setSize(120, 30);
    }
    BalfLafManager laf = BalfLafManager.getInstance();
    Color dark = laf.getDarkColorBackground();

    // A white menu background has no brighter hover, so it is darkened twice.
    assertEquals(new Color(124, 124, 124), pixel(paint(hovered), 1, 1));
    assertEquals(Color.white, pixel(paint(item), 1, 1));

    laf.setDarkMode(true);
    // The manager is one instance shared by the whole run and keeps every bar's listener. The
    // finally block therefore turns dark mode off even when an assertion fails, so later tests
    // start in light mode.
    try
    {
      for (BalfMenuBar b : new BalfMenuBar[] {bar, other})
      {
        assertEquals(dark, pixel(paint(b), 0, 0));
        // Row 29 is the bottom of a 30-pixel bar, so both ends of the former gradient must now be
        // the same flat dark colour.
        assertEquals(dark, pixel(paint(b), 0, 29));
      }
      for (Component c : fills)
      {
        // Submenus, items, check items and separators all expect the same dark fill.
        assertEquals(new Color(20, 20, 20), pixel(paint(c), 1, 1));
      }
      assertEquals(laf.getDarkColorMenuHoverBackground(), pixel(paint(hovered), 1, 1));
    }
    finally
    {
      laf.setDarkMode(false);
    }
    assertNear(Color.red, pixel(paint(bar), 0, 0));
    assertNear(Color.blue, pixel(paint(bar), 0, 29));
    assertEquals(Color.white, pixel(paint(item), 1, 1));
    assertFalse(bar.darkMode);
  }
}
