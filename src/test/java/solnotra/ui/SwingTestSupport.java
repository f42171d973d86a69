/*
 * Base class for the UI tests. Each test instance owns a Robot, and show and click wait for the
 * event queue to go idle, then pause briefly so popups and repaints settle before assertions. The
 * pixel helpers compare painted colours either exactly or, through assertNear, within a tolerance.
 */
package solnotra.ui;

import static org.junit.Assert.assertTrue;

import java.awt.AWTException;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import javax.swing.JFrame;

/**
 * Helpers for the tests, which need an X display: real clicks through a Robot, and painting a
 * component into an image to read its pixels.
 */
abstract class SwingTestSupport
{
  final Robot robot = newRobot();

  static Robot newRobot()
  {
    try
    {
      Robot robot = new Robot();
      robot.setAutoDelay(30);
      return robot;
    }
    catch (AWTException e)
    {
      // Robot's constructor throws AWTException when the platform allows no low-level input, as it
      // always does when headless. The exception is rethrown unchecked so the constructor can
      // initialise a field.
      throw new IllegalStateException(e);
    }
  }

  void show(JFrame frame)
  {
    frame.setVisible(true);
    waitFor(frame::isShowing);
    robot.waitForIdle();
    robot.delay(300);
  }

  void click(Component c)
  {
    Point p = c.getLocationOnScreen();
    // getLocationOnScreen throws if the component is not showing, which is why callers wait for
    // popups first.
    robot.mouseMove(p.x + c.getWidth() / 2, p.y + c.getHeight() / 2);
    robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
    robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    robot.waitForIdle();
    robot.delay(200);
  }

  void waitFor(BooleanSupplier condition)
  {
    // At most 50 polls of 100 ms, about five seconds; on timeout it returns quietly and leaves the
    // caller's next assertion to fail.
    for (int i = 0; i < 50 && !condition.getAsBoolean(); i++)
    {
      robot.delay(100);
    }
  }

  /** A bar whose gradient runs from red to blue, with white text on dark grey menus. */
  static BalfMenuBar redBlueBar()
  {
    return new BalfMenuBar(Color.red, Color.blue, Color.white, Color.darkGray);
  }

  static JFrame frameWith(BalfMenuBar bar)
  {
    JFrame frame = new JFrame();
    frame.add(new BalfTitleBar(frame, bar), BorderLayout.NORTH);
    frame.setSize(500, 200);
    return frame;
  }

  static void assertNear(Color expected, Color actual)
  {
    // Each channel must differ by less than 16: 245 against 255 passes, while 239 fails.
    assertTrue(expected + " != " + actual, Math.abs(expected.getRed() - actual.getRed()) < 16
        && Math.abs(expected.getGreen() - actual.getGreen()) < 16
        && Math.abs(expected.getBlue() - actual.getBlue()) < 16);
  }

  static BufferedImage paint(Component c)
  {
    // BufferedImage rejects a zero width or height, so the component must already be sized.
    BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
    c.paint(image.getGraphics());
    return image;
  }

  static Color pixel(BufferedImage image, int x, int y)
  {
    return new Color(image.getRGB(x, y));
  }
}
