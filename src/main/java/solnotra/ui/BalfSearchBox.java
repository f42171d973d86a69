package solnotra.ui;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * Text field for the right end of the menu bar. It keeps its preferred size, so the glue before it
 * takes the free width of the bar.
 */
public class BalfSearchBox extends JTextField
{
  public BalfSearchBox()
  {
    super(15);
  }

  @Override
  public Dimension getMaximumSize()
  {
    return getPreferredSize();
  }
}
