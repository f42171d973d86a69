/*
 * Checks that addSearchBox puts the box at the bar's right end, 10 pixels from the edge, with File
 * still at x 0 and the box no wider than its preferred width. It also checks that typing "hi" and
 * pressing Enter passes the text to the caller's listener.
 */
package solnotra.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import org.junit.Test;

public class BalfSearchBoxTest extends SwingTestSupport
{
  @Test
  public void searchBoxSitsAtRightEdgeAndEnterRunsCallersListener()
  {
    BalfMenuBar bar = redBlueBar();
    BalfMenuBar.Menu file = new BalfMenuBar.Menu("File", 0, bar);
    bar.add(file);
    BalfSearchBox box = bar.addSearchBox();
    List<String> searched = new ArrayList<>();
    box.addActionListener(e -> searched.add(box.getText()));
    JFrame frame = frameWith(bar);
    show(frame);

    assertEquals(0, file.getX());
    assertEquals(10, bar.getWidth() - box.getX() - box.getWidth());
    assertTrue(box.getWidth() <= box.getPreferredSize().width);

    click(box);
    for (int key : new int[] {KeyEvent.VK_H, KeyEvent.VK_I, KeyEvent.VK_ENTER})
    {
      robot.keyPress(key);
      robot.keyRelease(key);
    }
    // Key events are handled asynchronously, so the test polls until the listener has run.
    waitFor(() -> !searched.isEmpty());
    assertEquals(List.of("hi"), searched);
    frame.dispose();
  }
}
