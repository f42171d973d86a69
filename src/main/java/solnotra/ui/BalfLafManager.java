package solnotra.ui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * The one dark-mode switch. Every BalfMenuBar adds a listener when it is built, and setDarkMode
 * calls them all with the new state.
 */
public class BalfLafManager
{
  private static final BalfLafManager instance = new BalfLafManager();
  private final List<Consumer<Boolean>> listeners = new ArrayList<>();

  public static BalfLafManager getInstance()
  {
    return instance;
  }

  public void addListener(Consumer<Boolean> listener)
  {
    listeners.add(listener);
  }

  public void setDarkMode(boolean enabled)
  {
    for (Consumer<Boolean> listener : listeners)
    {
      listener.accept(enabled);
    }
  }

  public Color getDarkColorBackground()
  {
    return new Color(43, 43, 43);
  }

  public Color getDarkColorMenuHoverBackground()
  {
    return new Color(75, 110, 175);
  }
}
