/*
 * Invisible spacer fixed at the given width and height, since its minimum, preferred and maximum
 * sizes are equal.
 */
package solnotra.ui;

import java.awt.Dimension;

import javax.swing.Box;

/**
 * Fixed-size gap that paints nothing.
 */
public class BalfSeparator extends Box.Filler
{
  public BalfSeparator(int width, int height)
  {
    super(new Dimension(width, height), new Dimension(width, height), new Dimension(width, height));
  }
}
