/*
 * Sends click events straight to the bar and checks that a single click leaves the frame alone,
 * while each double click toggles it between maximised and normal.
 */
package solnotra.ui;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;

import org.junit.Test;

public class BalfTitleBarTest extends SwingTestSupport
{
  @Test
  public void doubleClickOnMenuBarMaximisesAndRestoresFrame()
  {
    BalfMenuBar bar = redBlueBar();
    bar.add(new BalfMenuBar.Menu("File", 0, bar));
    JFrame frame = frameWith(bar);
    show(frame);

    bar.dispatchEvent(click(bar, 1));
    // A fixed delay is used here because there is no state change to wait for.
    robot.delay(500);
    assertEquals(Frame.NORMAL, frame.getExtendedState());

    bar.dispatchEvent(click(bar, 2));
    waitFor(() -> frame.getExtendedState() == Frame.MAXIMIZED_BOTH);
    assertEquals(Frame.MAXIMIZED_BOTH, frame.getExtendedState());

    bar.dispatchEvent(click(bar, 2));
    waitFor(() -> frame.getExtendedState() == Frame.NORMAL);
    assertEquals(Frame.NORMAL, frame.getExtendedState());
    frame.dispose();
  }

  static MouseEvent click(BalfMenuBar bar, int count)
  {
    // The event is dispatched directly rather than through the Robot, so the click count is exact
    // and no timing between real clicks is needed.
    return new MouseEvent(bar, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 300, 10, count, false,
        MouseEvent.BUTTON1);
  }
}
