package solnotra.ui;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Panel for the top of a frame. It holds the menu bar, which maximises the frame through it on a
 * double click.
 */
public class BalfTitleBar extends JPanel
{
  private final JFrame frame;

  public BalfTitleBar(JFrame frame, BalfMenuBar menuBar)
  {
    super(new BorderLayout());
    this.frame = frame;
    add(menuBar, BorderLayout.CENTER);
    menuBar.attachTitleBar(this);
  }

  static boolean isMac()
  {
    return BalfMenuBar.isMac();
  }

  /**
   * Maximises the frame, or restores it when it is already maximised.
   */
  void activateMaximise()
  {
    if ((frame.getExtendedState() & Frame.MAXIMIZED_BOTH) == Frame.MAXIMIZED_BOTH)
    {
      frame.setExtendedState(Frame.NORMAL);
    }
    else
    {
      frame.setExtendedState(Frame.MAXIMIZED_BOTH);
    }
  }
}
