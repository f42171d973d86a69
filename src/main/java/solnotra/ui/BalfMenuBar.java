/*
 * Paints a menu bar as a vertical gradient between two colours, with nested Menu, MenuItem,
 * CheckBoxMenuItem and Separator classes that fill their own backgrounds and hover highlights.
 * Each nested component keeps a reference to its bar and reads the bar's colour fields and
 * darkMode flag at paint time, so changing those fields and repainting restyles the whole tree.
 * Dark mode is switched by a listener that the constructor registers with BalfLafManager.
 * toJMenuBar rebuilds the custom tree as plain Swing menus. A double click on the bar asks an
 * attached title bar to maximise.
 */
package solnotra.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

public class BalfMenuBar extends JMenuBar
{

  /**
   * Top and bottom colours of the bar's gradient; setColours replaces both.
   */
  Color backgroundColor;
  Color backgroundColorAlt;
  Color foregroundColor;
  /**
   * Fill colour for popup entries; hoverColor is derived from it once in the constructor and is
   * not updated by setColours.
   */
  Color menuColour;
  BalfSearchBox searchBox;
  Color hoverColor;
  /**
   * Stays null until attachTitleBar is called, and until then double clicks do nothing.
   */
  private BalfTitleBar titleBar;

  static boolean isMac()
  {
    return System.getProperty("os.name").toLowerCase().contains("mac");
  }

  boolean isApple = false;
  /**
   * Shared border for items and submenus: 6 px top and bottom, 7 px right, none on the left.
   */
  static EmptyBorder borderStyle = new EmptyBorder(6, 0, 6, 7);

  public BalfMenuBar(Color background, Color backgroundColorAlt, Color foreground, Color menuBackground) 
  {
    // Writes into the global UIManager defaults, so every component that reads this key afterwards
    // sees the value, not just this bar.
    UIManager.put("PopupMenu.opacity", false);

    backgroundColor = background;
    this.backgroundColorAlt = backgroundColorAlt;
    foregroundColor = foreground;
    menuColour=menuBackground;
    // brighter leaves white unchanged, so the equality test falls back to darkening twice: with
    // the 0.7 factor, 255 becomes 178 and then 124, giving (124,124,124).
    hoverColor = menuBackground.brighter().brighter();

    if(hoverColor.equals(menuBackground))
    {
      hoverColor = menuBackground.darker().darker();
    }

    addMouseListener(new MouseAdapter()
    {
      @Override
      public void mouseClicked(MouseEvent e)
      {
        super.mouseClicked(e);
        if(e.getClickCount() == 2)
        {
            System.out.println("Yes");
            if(titleBar != null)
            {
                System.out.println("YesYes");
                titleBar.activateMaximise();
            }
        }
      }
    });

    setBorder(new EmptyBorder(0, 0, 0, 0));

    // On Mac the look-and-feel font is kept; elsewhere Segoe UI 12 is set.
    if(!isMac())
    {
      setFont(new Font("Segoe UI", Font.PLAIN, 12));
    }
    
    // Listen for theme changes and repaint
    BalfLafManager.getInstance().addListener(enabled -> 
    {
      // The callback only sets the flag and repaints the bar; nested items pick the flag up on
      // their next paint.
      if (enabled) 
      {
        enableDarkMode();
      } 
      else 
      {
        disableDarkMode();
      }

      repaint();
    });
  }


  /**
   * Recursively copies text, mnemonic, accelerators and action listeners. Only Menu, MenuItem,
   * CheckBoxMenuItem and Separator children are carried over, and any other component is dropped.
   * CheckBoxMenuItem extends JMenuItem rather than MenuItem, so its branch is reachable after the
   * MenuItem test.
   */
  private JMenu convertCustomMenuToJMenu(Menu customMenu) 
  {
    JMenu jMenu = new JMenu(customMenu.getText());
    jMenu.setMnemonic(customMenu.getMnemonic());

    for (Component comp : customMenu.getMenuComponents()) 
    {
      if (comp instanceof Menu) 
      {
        jMenu.add(convertCustomMenuToJMenu((Menu) comp));
      } 
      else if (comp instanceof MenuItem) 
      {
        MenuItem customItem = (MenuItem) comp;
        JMenuItem jItem = new JMenuItem(customItem.getText());

        jItem.setAccelerator(customItem.getAccelerator());
        // The same listener objects are attached, so clicking in either tree runs the same code.
        for (ActionListener al : customItem.getActionListeners()) 
        {
          jItem.addActionListener(al);
        }

        jMenu.add(jItem);

      } else if (comp instanceof CheckBoxMenuItem) 
      {
        CheckBoxMenuItem customCheck = (CheckBoxMenuItem) comp;
        // Selection is copied once. The new item has its own model, so later toggles on either
        // side are not mirrored to the other.
        JCheckBoxMenuItem jCheck = new JCheckBoxMenuItem(customCheck.getText(), customCheck.isSelected());
        jCheck.setAccelerator(customCheck.getAccelerator());
        for (ActionListener al : customCheck.getActionListeners()) 
        {
          jCheck.addActionListener(al);
        }
        jMenu.add(jCheck);
      } 
      else if (comp instanceof Separator) 
      {
        jMenu.addSeparator();
      }
    }
    return jMenu;
  }

  /**
   * Only top-level Menu children are converted; the glue, search box and separator added by
   * addSearchBox are left out.
   */
  public JMenuBar toJMenuBar() 
  {
    JMenuBar swingMenuBar = new JMenuBar();
    for (Component comp : this.getComponents()) 
    {
      if (comp instanceof Menu) 
      {
        swingMenuBar.add(convertCustomMenuToJMenu((Menu) comp));
      }
    }
    return swingMenuBar;
  }

  void attachTitleBar(BalfTitleBar titleBar)
  {
    this.titleBar =titleBar;
  }

  /**
   * The horizontal glue pushes the search box and a trailing 10×30 separator to the right end.
   * Each call adds another box and replaces the searchBox reference.
   */
  public BalfSearchBox addSearchBox()
  {
    add(Box.createHorizontalGlue());
    searchBox = new BalfSearchBox();
    add(searchBox);
    add(new BalfSeparator(10, 30));
    return searchBox;
  }

  /**
   * Read directly by the nested classes in their paint methods.
   */
  boolean darkMode = false;

  private void enableDarkMode() 
  {
    darkMode=true;
  }

  private void disableDarkMode() 
  {
    darkMode=false;
  }

  /**
   * Only MenuItem components have their children recoloured; any other type passes through
   * unchanged.
   */
  private void recolourItemChildren(Component comp)
  {
    if (comp instanceof MenuItem) 
    {
      MenuItem cmi = (MenuItem) comp;
      
      for(Component c : cmi.getComponents())
      {
        c.setForeground(foregroundColor);
        c.repaint();
      }
    }
  }

  /**
   * Updates the gradient and text colours, but menuColour and hoverColor keep their constructor
   * values.
   */
  public void setColours(Color backgroundColor, Color backgroundColorAlt, Color foreground)
  {
    this.backgroundColor = backgroundColor;
    this.backgroundColorAlt = backgroundColorAlt;
    this.foregroundColor = foreground;
    for(Component c: getComponents())
    {
      recolourItemChildren(c);
      c.setForeground(foreground);
      c.repaint();
    }
    repaint();
  }

  /**
   * Overridden so top-level JMenus added directly also take the bar's foreground colour.
   */
  @Override
  public JMenu add(JMenu menu)
  {
      super.add(menu);

      menu.setForeground(foregroundColor);
      this.setForeground(foregroundColor);
      return menu;
  }

  @Override
  protected void paintComponent(Graphics g) 
  {
    // The gradient is drawn over whatever super painted, and the children are painted after
    // paintComponent, so menu titles appear on top of it.
    super.paintComponent(g);
    Graphics2D g2d = (Graphics2D) g.create();
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    Color c1 = backgroundColor;
    Color c2 = backgroundColorAlt;

    // In dark mode both ends take the same colour, so the gradient becomes a flat fill.
    if(darkMode)
    {
      c1 = BalfLafManager.getInstance().getDarkColorBackground();
      c2 = BalfLafManager.getInstance().getDarkColorBackground();
    }

    GradientPaint gp = new GradientPaint(0, 0, c1, 0, getHeight(), c2);
    g2d.setPaint(gp);
    g2d.fillRect(0, 0, getWidth(), getHeight());
    g2d.dispose();
  }


  /**
   * level 0 is a title sitting on the bar; any level above 0 is a submenu inside a popup. The
   * level decides the border, the icon and the painting.
   */
  public static class Menu extends JMenu 
  {

    int level = 0;
    boolean hovered = false;
    BalfMenuBar menuBar;

    /**
     * menuBar must be non-null, because setup reads its foregroundColor straight away.
     */
    public Menu(int level, BalfMenuBar menuBar) 
    {
      super();
      setup(level, menuBar);
    }

    public Menu(String title, int level, BalfMenuBar menuBar) 
    {
      super(title);
      setup(level, menuBar);  
    }

    private void setup(int level, BalfMenuBar menuBar)
    {

      this.menuBar= menuBar;
      
      if(!isMac())
      {
        setFont(new Font("Segoe UI", Font.PLAIN, 12));
      }

      this.level = level;


      getPopupMenu().setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));

      this.setForeground(menuBar.foregroundColor);
      this.setOpaque(false);
      this.setBorder(borderStyle);

      // Top-level titles replace the shared border with 5,10,5,6. Submenus get a 16 px blank icon
      // so their text lines up with plain items, which carry the same icon.
      if (level == 0) 
      {
        this.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 6));
      } 
      else 
      {
        this.setIcon(new EmptyIcon());
      }

      addHoverListener();

    }

    @Override
    public JMenuItem add(String text) 
    {
      // Anything added through these overrides takes the bar's foreground colour.
      JMenuItem added = super.add(text);
      added.setForeground(menuBar.foregroundColor);
      return added;
    }

    @Override
    public Component add(Component c) 
    {
      Component added = super.add(c);
      added.setForeground(menuBar.foregroundColor);
      return added;
    }

    @Override
    public JMenuItem add(JMenuItem m) 
    {
      JMenuItem added = super.add(m);
      added.setForeground(menuBar.foregroundColor);
      return added;
    }

    /**
     * Press and click clear the hover flag. For submenus, the highlight is still kept while the
     * popup is open through the isPopupMenuVisible test in paintComponent.
     */
    void addHoverListener()
    {
      addMouseListener(new MouseAdapter() 
      {
        @Override
        public void mouseEntered(MouseEvent e) 
        {
          hovered = true;
          repaint();
        }

        @Override
        public void mouseExited(MouseEvent e) 
        {
          hovered = false;
          repaint();
        }

        @Override
        public void mousePressed(MouseEvent e) 
        {
          hovered = false;
          repaint();
        }

        @Override
        public void mouseClicked(MouseEvent e) 
        {
          hovered = false;
          repaint();
        }
      });
    }

    @Override
    protected void paintComponent(Graphics g) 
    {
      super.paintComponent(g);
      Graphics2D g2 = (Graphics2D) g.create();

      g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,RenderingHints.VALUE_TEXT_ANTIALIAS_ON);


      // A submenu fills its whole area and is highlighted while hovered or while its popup is
      // open. Dark mode uses a fixed (20,20,20) or the manager's hover colour instead of the bar's
      // colours.
      if (this.level > 0) 
      {
        if (!hovered && !isPopupMenuVisible()) 
        {
          g2.setColor(menuBar.menuColour);

          if(menuBar.darkMode)
          {
            g2.setColor(new Color(20,20,20));
          }
        } 
        else 
        {
          g2.setColor(menuBar.hoverColor);
          if(menuBar.darkMode)
          {
            g2.setColor(BalfLafManager.getInstance().getDarkColorMenuHoverBackground());
          }
        }
        g2.fillRect(0, 0, getWidth(), getHeight());
      } 
      else 
      {
        // A top-level title draws no fill, so the bar's gradient shows through the non-opaque
        // menu. While its popup is open, an orange line is drawn 2 px above the bottom edge.
        if (isPopupMenuVisible()) 
        {
          g2.setColor(new Color(255, 128, 0));
          g2.drawLine(2,this.getHeight()-2, this.getWidth()-2,this.getHeight()-2);
        }
      }
      super.paintComponent(g);
      g2.dispose();
    }
  }

  public static class MenuItem extends JMenuItem 
  {

    boolean hovered = false;
    BalfMenuBar menuBar;

    public MenuItem(BalfMenuBar menuBar) 
    {
        setup(menuBar);
    }

    public MenuItem(String text, BalfMenuBar menuBar) 
    {
      super(text);
      setup(menuBar);
    }

    public MenuItem(String text, Icon icon, BalfMenuBar menuBar) 
    {
      super(text, icon);
      setup(menuBar);
    }

    private void setup(BalfMenuBar menuBar)
    {
      this.menuBar = menuBar;

      setOpaque(false);
      setForeground(menuBar.foregroundColor);
      setBorder(borderStyle);
      // The 16 px blank icon reserves the same text offset that submenus use.
      setIcon(new EmptyIcon());
      addHoverListener();

      if(!isMac())
      {
        setFont(new Font("Segoe UI", Font.PLAIN, 12));
      }
    }

    public MenuItem(Action a, BalfMenuBar menuBar) 
    {
      super(a);
      setup(menuBar);

      if(!isMac())
        setFont(new Font("Segoe UI",Font.PLAIN, 12));
    }

    void addHoverListener()
    {
      addMouseListener(new MouseAdapter() 
      {
        @Override
        public void mouseEntered(MouseEvent e) 
        {
          hovered = true;
          repaint();
        }

        @Override
        public void mouseExited(MouseEvent e) 
        {
          hovered = false;
          repaint();
        }

        @Override
        public void mousePressed(MouseEvent e) 
        {
          hovered = false;
          repaint();
        }

        @Override
        public void mouseClicked(MouseEvent e) 
        {
          hovered = false;
          repaint();
        }
      });
    }

    @Override
    protected void paintComponent(Graphics g) 
    {
      // The item is non-opaque, so this fill acts as its background, and super.paintComponent then
      // draws the text and icon on top of it.
      Graphics2D g2 = (Graphics2D) g.create();

      if (hovered) 
      {
        g2.setColor(menuBar.hoverColor);
        if(menuBar.darkMode)
        {
          g2.setColor(BalfLafManager.getInstance().getDarkColorMenuHoverBackground());
        }
      } 
      else 
      {
        g2.setColor(menuBar.menuColour);
        if(menuBar.darkMode)
        {
          g2.setColor(new Color(20,20,20));
        }
      }

      g2.fillRect(0, 0, getWidth(), getHeight());
      super.paintComponent(g);

      g2.dispose();
    }
  }

  /**
   * Extends JMenuItem, not JCheckBoxMenuItem. It toggles selection through a toggle model and
   * draws its own check mark.
   */
  public static class CheckBoxMenuItem extends JMenuItem 
  {
    boolean hovered = false;
    BalfMenuBar menuBar;

    public CheckBoxMenuItem(String text, BalfMenuBar menuBar) 
    {
      super(text);
      this.menuBar = menuBar;

      if(!isMac())
      {
        setFont(new Font("Segoe UI", Font.PLAIN, 12));
      }

      setOpaque(false);
      setForeground(menuBar.foregroundColor);
      setBorder(borderStyle);
      setFocusPainted(false);
      // Turning off the content area fill and the border painting leaves this class's own fill and
      // check mark as the only visible background.
      setContentAreaFilled(false);
      setBorderPainted(false);
      // A toggle model flips the selection once a click, by mouse or key, before the action fires.
      setModel(new JToggleButton.ToggleButtonModel());

      addHoverListener();
      // getIcon and getSelectedIcon are overridden to return null, so any icon set later is
      // ignored as well.
      setIcon(null);
      setSelectedIcon(null);
    }

    void addHoverListener()
    {
      addMouseListener(new MouseAdapter() 
      {
        @Override
        public void mouseEntered(MouseEvent e)
        {
          hovered = true; repaint();
        }
        @Override
        public void mouseExited(MouseEvent e) 
        {
          hovered = false; repaint();
        }
        @Override
        public void mousePressed(MouseEvent e) 
        {
          hovered = false;
          repaint();
        }
        @Override
        public void mouseClicked(MouseEvent e) 
        {
          hovered = false;
          repaint();
        }
      });
    }

    @Override
    protected void paintComponent(Graphics g) 
    {
      Graphics2D g2 = (Graphics2D) g.create();
      g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

      if(menuBar.darkMode)
      {
        if (hovered) 
        {
          g2.setColor(BalfLafManager.getInstance().getDarkColorMenuHoverBackground());
        } 
        else 
        {
          g2.setColor(new Color(20,20,20));
        }
      }
      else
      {
        if (hovered) 
        {
          g2.setColor(menuBar.hoverColor);
        } 
        else 
        {
          g2.setColor(menuBar.menuColour);
        }
      }

      g2.fillRect(0, 0, getWidth(), getHeight());

      // The check mark is two strokes from a fixed x of 16. For a height of 24, y is 12, giving
      // lines (16,14)–(19,17) and (19,17)–(24,10).
      if (isSelected()) 
      {
        g2.setColor(getForeground());

        // Draw a check mark in the icon area
        int x = 16;
        int y = getHeight() / 2;
        g2.setStroke(new BasicStroke(2f));
        g2.drawLine(x, y + 2, x + 3, y + 5);
        g2.drawLine(x + 3, y + 5, x + 8, y - 2);
      }

      super.paintComponent(g);
      g2.dispose();
    }

    /**
     * Fixed insets regardless of the border: the left inset of 20 sets where the text starts.
     */
    @Override
    public Insets getInsets() 
    {
      return new Insets(6, 20, 6, 7);
    }
    @Override
    public Icon getIcon() 
    {
      return null;
    }
    @Override
    public Icon getSelectedIcon() 
    {
      return null;
    }
  }

  /**
   * Paints nothing; it only reserves 16×16 px of icon space.
   */
  static class EmptyIcon implements Icon 
  {
    private final int size = 16;
    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) 
    {
    }
    @Override
    public int getIconWidth() 
    {
      return size;
    }
    @Override
    public int getIconHeight() 
    {
      return size;
    }
  }

  public static class Separator extends JSeparator
  {

    BalfMenuBar menuBar;

    public Separator(BalfMenuBar menuBar)
    {
      super();
      this.menuBar = menuBar;

    }

    @Override
    protected void paintComponent(Graphics g) 
    {
        Graphics2D g2 = (Graphics2D) g.create();

        g2.setColor(menuBar.menuColour);
        
        if(menuBar.darkMode)
        {
          g2.setColor(new Color(20,20,20));
        }
        
        g2.fillRect(0, 0, getWidth(), getHeight());

        // The line colour is the foreground darkened twice. darker leaves black unchanged, so a
        // black foreground is brightened twice instead. Dark mode overrides both with (70,70,70).
        g2.setColor(menuBar.foregroundColor.darker().darker());
        if(g2.getColor().equals(menuBar.foregroundColor))
        {
          g2.setColor(menuBar.foregroundColor.brighter().brighter());
        }


        if(menuBar.darkMode)
        {
          g2.setColor(new Color(70,70,70));
        }

        // A 1 px line inset 10 px on each side at mid height; at the preferred height of 6 it sits
        // at y = 2.
        g2.fillRect(10, getHeight() / 2 - 1, getWidth()-20, 1);
        g2.dispose();
    }

    @Override
    public Dimension getPreferredSize() 
    {
        return new Dimension(1, 6);
    }
  }
}
