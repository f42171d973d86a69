/*
 * Button that draws its own rounded background. The Swing fill, border and focus ring are turned
 * off, so paintComponent fills a rounded rectangle with a 12-pixel arc, darker while pressed, and
 * then lets JButton draw the text over it.
 */
package solnotra.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;

/**
 * Button that paints a rounded-rectangle background under its text. useJBStyle switches between a
 * plain grey look and the outlined JB look.
 */
public class BalfRoundedButton extends JButton
{
  boolean jbStyle = false;

  public BalfRoundedButton(String text)
  {
    super(text);
    setContentAreaFilled(false);
    setBorderPainted(false);
    setFocusPainted(false);
  }

  public void useJBStyle(boolean jbStyle)
  {
    this.jbStyle = jbStyle;
    repaint();
  }

  @Override
  protected void paintComponent(Graphics g)
  {
    // Drawing on a copy keeps the antialiasing hint out of the caller's Graphics.
    Graphics2D g2 = (Graphics2D) g.create();
    g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    Color fill = jbStyle ? new Color(245, 245, 245) : new Color(220, 220, 220);
    if (getModel().isPressed())
    {
      fill = fill.darker();
    }

    g2.setColor(fill);
    // Subtracting one keeps the right and bottom edges of the outline inside the component.
    g2.fillRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 12, 12);

    if (jbStyle)
    {
      g2.setColor(new Color(190, 190, 190));
      g2.drawRoundRect(0, 0, getWidth() - 1, getHeight() - 1, 12, 12);
    }

    g2.dispose();
    super.paintComponent(g);
  }
}
