/*
 * Draws a row of dot-matrix character cells, each a 5 by 7 grid of dots, on a Swing panel, and
 * animates text onto and off it. Text is stored in displayString by setText, displayString, clear
 * and the two scroll methods, and displayString then asks the parent to repaint this panel's area.
 * paint fills the background and left-pads the text to nbChars, so short text sits at the right.
 * For each cell it draws every dot in the off colour, then the character's lit dots in the on
 * colour, through displayCharacter and displayDot. The colour fields are shared state read at
 * paint time, so colour setters show only on the next repaint, and the scroll methods sleep on the
 * calling thread between steps while sharing the object's monitor.
 */
package com.velvedex.swing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

public class JmLEDPanel extends JPanel
{
   /**
    * Pause in milliseconds between steps of scrollMessage and scrollClear. At 1, a full 40-cell
    * scroll sleeps about 40 ms in total, plus the time the repaints take.
    */
   int period = 1;

   /**
    * Text as last stored, never padded in place, since paint pads a copy. It may be shorter than
    * nbChars, or longer after setText or displayString; extra characters are then drawn at x
    * positions beyond the width set in the constructor.
    */
   private String displayString = "";

   /**
    * Number of character cells. The int constructor overwrites this default and sizes the panel
    * from it, and paint, setText and scrollMessage all pad text to it.
    */
   int nbChars = 40;

   /**
    * Multiplies the dot pitch in displayDot. The LED_WIDTH and LED_HEIGHT initializers below read
    * it once, in declaration order, so assigning it later would not resize the cells.
    */
   private int SCALE = 1;

   private static final int X_DOTS = 5;

   private static final int Y_DOTS = 7;

   /**
    * Cell width in pixels: 5 dot columns plus 2 spare, so 7 at SCALE 1. A 40-cell panel is
    * therefore 280 pixels wide.
    */
   private int LED_WIDTH = X_DOTS * SCALE + 2;

   /**
    * Cell height: 7 dot rows plus 3, so 10 at SCALE 1. This is also the whole panel height.
    */
   private int LED_HEIGHT = Y_DOTS * SCALE + 3;

   /**
    * Used both as the size of each dot and as the left and top offset of the dot grid inside its
    * cell, as displayDot shows.
    */
   private int DOT_WIDTH = 1;

   private int DOT_HEIGHT = 1;

   /**
    * Colour of unlit dots, used by the default case of displayCharacter that gives every cell its
    * background grid.
    */
   private Color OFF_COLOR = new Color( 110, 150, 200 );

   /**
    * Fill colour painted first by paint, under all cells.
    */
   private Color STAT_COLOR = new Color( 134, 183, 223 );

   /**
    * Lit-dot colour actually used when painting. setNormalState switches it between _on and
    * warningColor.
    */
   private Color ON_COLOR = new Color( 7, 28, 42 );

   /**
    * Remembers the last colour given to setOnColor, so setNormalState(true) can bring it back
    * after a warning.
    */
   protected Color _on = ON_COLOR;

   /**
    * Copy of the off colour, kept alongside OFF_COLOR by setOffColor.
    */
   protected Color _off = OFF_COLOR;

   /**
    * Scratch copy used by paint for left-padding. It is reassigned from displayString on every
    * paint, so the padding never builds up.
    */
   String _string = displayString;

   /**
    * Copied into ON_COLOR only when setNormalState(false) runs. Changing it afterwards does not
    * alter a warning already being shown.
    */
   private Color warningColor = Color.red;

   private boolean normal = true;

   /**
    * Working strings of scrollMessage: _m1 is the message padded to nbChars, and _m is the growing
    * prefix being shown.
    */
   String _m1, _m;
   /**
    * Row and column of the dot most recently drawn. Only displayDot writes and reads them.
    */
   int di = 0, dj = 0;

   /**
    * Derives both dot colours from one base: lit dots one brighter step, unlit dots two darker
    * steps, so unlit cells look like a dim version of the same hue.
    */
   public void setColor( Color p_color )
   {
      setOnColor( p_color.brighter(  ) );
      setOffColor( p_color.darker(  ).darker(  ) );
   }

   /**
    * Writes ON_COLOR directly, so during a warning the new colour replaces the warning colour at
    * the next paint. It also writes _on, so a later setNormalState(true) returns to this colour.
    */
   public void setOnColor( Color _c )
   {
      ON_COLOR = _c;
      _on = _c;
   }

   /**
    * Sets the background fill. Like the other colour setters, it requests no repaint.
    */
   public void setDisplayColor( Color _c )
   {
      STAT_COLOR = _c;
   }

   /**
    * OFF_COLOR is the field paint reads for unlit dots; _off receives the same colour.
    */
   public void setOffColor( Color _c )
   {
      OFF_COLOR = _c;
      _off = _c;
   }

   /**
    * Pads on the right with spaces up to nbChars, so the text is shown left-aligned: with 5 cells,
    * "ab" becomes "ab   ". Longer text is kept whole, not cut, and a null argument throws at
    * length().
    */
   public void setText( String p_s )
   {
      String s1 = p_s;

      int i = s1.length(  );

      while( i < nbChars )
      {
         s1 += " ";
         i++;
      }

      // Hands over to displayString. Because the text is now at least nbChars long, paint adds no
      // left padding to it.
      displayString( s1 );
   }

   /**
    * Chooses the lit-dot colour: true restores _on and false switches to warningColor. It neither
    * updates the normal flag nor repaints, so the change appears with the next paint.
    */
   public void setNormalState( boolean p_b )
   {
      if( p_b )
         ON_COLOR = _on;
      else
         ON_COLOR = warningColor;
   }

   /**
    * Builds a 40-cell panel through the int constructor, then calls jbInit. Any exception from
    * jbInit is printed rather than thrown.
    */
   public JmLEDPanel(  )
   {
      this( 40 );

      try
      {
         jbInit(  );
      }
      catch( Exception e )
      {
         e.printStackTrace();
      }
   }

   /**
    * Runs the int constructor first, which applies the default green scheme. It then replaces both
    * dot colours and the background with the given ones, so the given colours win.
    */
   public JmLEDPanel( int i, Color onColor, Color offColor, Color displayColor )
   {
      this( i );

      setOnColor( onColor );
      setOffColor( offColor );
      setDisplayColor( displayColor );
   }

   /**
    * Sizes the panel for i cells: 40 gives 280 by 10 pixels at SCALE 1, set as current, minimum
    * and preferred size. The text starts as i spaces, so the first paint shows every cell unlit.
    */
   public JmLEDPanel( int i )
   {
      nbChars = i;
      Dimension dimension = new Dimension( nbChars * LED_WIDTH,
         LED_HEIGHT );
      displayString = "";

      for( int j = 0; j < nbChars; j++ )
         displayString += " ";

      setSize( dimension );

      setMinimumSize( dimension );
      setPreferredSize( dimension );

      // With green (0, 255, 0), brighter keeps (0, 255, 0). Darker twice scales by 0.7 each time,
      // 255 to 178 to 124, so unlit dots get (0, 124, 0).
      setColor( Color.green );

      repaint(  );
   }

   /**
    * Returns the text as stored, without the left padding that paint adds.
    */
   public String getDisplayString(  )
   {
      return displayString;
   }

   /**
    * Redraws every cell from scratch on each call: background fill, then an unlit 5 by 7 grid per
    * cell, then that cell's lit dots on top.
    */
   public void paint( Graphics g )
   {
      super.paint( g );
      g.setColor( STAT_COLOR );

      // The background covers exactly nbChars cells, matching the size set in the constructor.
      g.fillRect( 0, 0, nbChars * LED_WIDTH, LED_HEIGHT );
      _string = displayString;

      // Pads on the left, so shorter text is drawn right-aligned: with 5 cells, "ab" is drawn as "
      // ab". Text set through setText is already full length and stays left-aligned.
      while( _string.length(  ) < nbChars )
         _string = " " + _string;

      // Cells are drawn from last to first. Each cell touches only its own 7-pixel slot, so the
      // order does not change the picture.
      for( int i = _string.length(  ) - 1; i >= 0; i-- )
      {
         // A space matches no case in displayCharacter and falls to the default, which paints all
         // 35 dots in OFF_COLOR. This lays the unlit grid under every cell before any lit dots are
         // drawn.
         displayCharacter( g, ' ', i * LED_WIDTH );

         // Spaces are skipped here because the unlit grid already shows them. A character with no
         // case of its own also reaches the default, so it appears as a blank cell.
         if( _string.charAt( i ) != ' ' )
            displayCharacter( g, _string.charAt( i ), i * LED_WIDTH );
      }
   }

   /**
    * Sends update straight to paint, which fills its own background before drawing.
    */
   public void update( Graphics g )
   {
      paint( g );
   }

   /**
    * Stores the text, then asks the parent to repaint the rectangle this panel covers; getX and
    * getY are in the parent's coordinates, which the parent's repaint expects. The text is stored
    * before the parent is looked up, so it is kept even without a parent. In that case getParent()
    * returns null, the call throws, and the catch drops it without a repaint.
    */
   public void displayString( String p_s )
   {
      try
      {
         displayString = p_s;
         getParent(  ).repaint( getX(  ), getY(  ), getWidth(  ),
            getHeight(  ) );
      }
      catch( Exception e )
      {
      }
   }

   /**
    * Returns the same value as getDisplayString.
    */
   public String getString(  )
   {
      return displayString;
   }

   /**
    * Stores an empty string. paint pads it to nbChars spaces, which leaves every cell unlit.
    */
   public void clear(  )
   {
      displayString( "" );
   }

   /**
    * Makes text enter from the right, one character per step: the panel shows a growing prefix
    * that paint right-aligns. Only the first nbChars characters are used. It sleeps on the calling
    * thread for about nbChars times period milliseconds, so the steps are visible only when it
    * runs on a thread other than the Swing event thread, which performs the repaints. Being
    * synchronized, it cannot overlap scrollClear on the same panel.
    */
   public synchronized void scrollMessage( String p_s )
   {
      _m1 = p_s;
      int i = _m1.length(  );

      // Padding the message on the right to nbChars keeps charAt in range in the loop below when
      // the message is short.
      while( i < nbChars )
      {
         _m1 = _m1 + " ";
         i++;
      }

      // Each pass shows _m before appending the next character. For message "ab" with 3 cells, the
      // panel shows "", then "a", then "ab".
      _m = "";

      for( int i1 = 0; i1 < nbChars; i1++ )
         try
         {
            displayString( _m );
            Thread.sleep( period );
            _m += _m1.charAt( i1 );
         }
         catch( Exception e )
         {
            // An interrupted sleep lands here. The trace is printed and the loop moves on to the
            // next step, so an interrupt does not stop the scroll.
            e.printStackTrace(  );
         }
   }

   /**
    * Removes the last character every period ms. With right-alignment, the text slides right and
    * out of the panel. A 40-character text takes 40 steps.
    */
   public synchronized void scrollClear(  )
   {
      while( true )
      {
         // The length is read again on each pass, so each step works on whatever the text is after
         // the previous removal.
         int i = displayString.length(  );

         // The loop stops once the text is empty. An empty string therefore returns at once.
         if( i <= 0 )
            break;

         try
         {
            // The pause comes before each removal, so even the last character stays visible for
            // one period.
            Thread.sleep( period );
            // substring(0, i - 1) drops the last character: "abc" becomes "ab", which paint then
            // pads back to nbChars on the left.
            displayString( displayString.substring( 0, i - 1 ) );
         }
         catch( Exception e )
         {
            // An interrupt is printed, and the loop keeps going until the text is empty.
            e.printStackTrace(  );
         }
      }
   }

   /**
    * Paints one character in the cell whose left edge is at x = i. Each case lists its lit dots by
    * index row * 5 + column, from the top-left dot 0 to the bottom-right dot 34. Upper and lower
    * case letters share one glyph. Only the characters listed have glyphs; every other character,
    * space included, takes the default.
    */
   private void displayCharacter( Graphics g, char c, int i )
   {
      // The lit colour is set once here for all glyph cases; only the default case replaces it.
      g.setColor( ON_COLOR );

      switch( c )
      {
         case '\'':

            displayDot( g, 3, i );
            displayDot( g, 8, i );
            displayDot( g, 12, i );
            break;

         case '9':

            displayDot( g, 3, i );
            displayDot( g, 2, i );
            displayDot( g, 1, i );
            displayDot( g, 5, i );
            displayDot( g, 10, i );
            displayDot( g, 16, i );
            displayDot( g, 17, i );
            displayDot( g, 18, i );
            displayDot( g, 14, i );
            displayDot( g, 9, i );
            displayDot( g, 19, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 33, i );
            displayDot( g, 32, i );
            displayDot( g, 31, i );
            displayDot( g, 25, i );
            break;

         case 'A':
         case 'a':

            displayDot( g, 30, i );
            displayDot( g, 25, i );
            displayDot( g, 20, i );
            displayDot( g, 15, i );
            displayDot( g, 10, i );
            displayDot( g, 5, i );
            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 19, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 34, i );
            displayDot( g, 16, i );
            displayDot( g, 17, i );
            displayDot( g, 18, i );
            break;

         case 'B':
         case 'b':

            displayDot( g, 30, i );
            displayDot( g, 25, i );
            displayDot( g, 20, i );
            displayDot( g, 15, i );
            displayDot( g, 10, i );
            displayDot( g, 5, i );
            displayDot( g, 0, i );
            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 18, i );
            displayDot( g, 17, i );
            displayDot( g, 16, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 33, i );
            displayDot( g, 32, i );
            displayDot( g, 31, i );
            break;

         case 'c':
         case 'C':

            displayDot( g, 29, i );
            displayDot( g, 33, i );
            displayDot( g, 32, i );
            displayDot( g, 31, i );
            displayDot( g, 25, i );
            displayDot( g, 20, i );
            displayDot( g, 15, i );
            displayDot( g, 10, i );
            displayDot( g, 5, i );
            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 9, i );
            break;

         case 'D':
         case 'd':

            displayDot( g, 30, i );
            displayDot( g, 25, i );
            displayDot( g, 20, i );
            displayDot( g, 15, i );
            displayDot( g, 10, i );
            displayDot( g, 5, i );
            displayDot( g, 0, i );
            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 19, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 33, i );
            displayDot( g, 32, i );
            displayDot( g, 31, i );
            break;

         case 'E':
         case 'e':

            displayDot( g, 30, i );
            displayDot( g, 25, i );
            displayDot( g, 20, i );
            displayDot( g, 15, i );
            displayDot( g, 10, i );
            displayDot( g, 5, i );
            displayDot( g, 0, i );
            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 4, i );
            displayDot( g, 16, i );
            displayDot( g, 17, i );
            displayDot( g, 31, i );
            displayDot( g, 32, i );
            displayDot( g, 33, i );
            displayDot( g, 34, i );
            break;

         case 'F':
         case 'f':

            displayDot( g, 30, i );
            displayDot( g, 25, i );
            displayDot( g, 20, i );
            displayDot( g, 15, i );
            displayDot( g, 10, i );
            displayDot( g, 5, i );
            displayDot( g, 0, i );
            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 4, i );
            displayDot( g, 16, i );
            displayDot( g, 17, i );
            break;

         case 'G':
         case 'g':

            displayDot( g, 23, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 34, i );
            displayDot( g, 33, i );
            displayDot( g, 32, i );
            displayDot( g, 31, i );
            displayDot( g, 25, i );
            displayDot( g, 20, i );
            displayDot( g, 15, i );
            displayDot( g, 10, i );
            displayDot( g, 5, i );
            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 9, i );
            break;

         case 'H':
         case 'h':

            displayDot( g, 30, i );
            displayDot( g, 25, i );
            displayDot( g, 20, i );
            displayDot( g, 15, i );
            displayDot( g, 10, i );
            displayDot( g, 5, i );
            displayDot( g, 0, i );
            displayDot( g, 4, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 19, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 34, i );
            displayDot( g, 16, i );
            displayDot( g, 17, i );
            displayDot( g, 18, i );
            break;

         case 'I':
         case 'i':

            displayDot( g, 0, i );
            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 4, i );
            displayDot( g, 7, i );
            displayDot( g, 12, i );
            displayDot( g, 17, i );
            displayDot( g, 22, i );
            displayDot( g, 27, i );
            displayDot( g, 30, i );
            displayDot( g, 31, i );
            displayDot( g, 32, i );
            displayDot( g, 33, i );
            displayDot( g, 34, i );
            break;

         case 'j':
         case 'J':

            displayDot( g, 0, i );
            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 4, i );
            displayDot( g, 7, i );
            displayDot( g, 12, i );
            displayDot( g, 17, i );
            displayDot( g, 22, i );
            displayDot( g, 27, i );
            displayDot( g, 31, i );
            displayDot( g, 25, i );
            break;

         case 'K':
         case 'k':

            displayDot( g, 30, i );
            displayDot( g, 25, i );
            displayDot( g, 20, i );
            displayDot( g, 15, i );
            displayDot( g, 10, i );
            displayDot( g, 5, i );
            displayDot( g, 0, i );
            displayDot( g, 16, i );
            displayDot( g, 12, i );
            displayDot( g, 8, i );
            displayDot( g, 4, i );
            displayDot( g, 22, i );
            displayDot( g, 28, i );
            displayDot( g, 34, i );
            break;

         case 'L':
         case 'l':

            displayDot( g, 30, i );
            displayDot( g, 25, i );
            displayDot( g, 20, i );
            displayDot( g, 15, i );
            displayDot( g, 10, i );
            displayDot( g, 5, i );
            displayDot( g, 0, i );
            displayDot( g, 31, i );
            displayDot( g, 32, i );
            displayDot( g, 33, i );
            displayDot( g, 34, i );
            break;

         case 'M':
         case 'm':

            displayDot( g, 30, i );
            displayDot( g, 25, i );
            displayDot( g, 20, i );
            displayDot( g, 15, i );
            displayDot( g, 10, i );
            displayDot( g, 5, i );
            displayDot( g, 0, i );
            displayDot( g, 6, i );
            displayDot( g, 12, i );
            displayDot( g, 8, i );
            displayDot( g, 4, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 19, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 34, i );
            break;

         case 'N':
         case 'n':

            displayDot( g, 30, i );
            displayDot( g, 25, i );
            displayDot( g, 20, i );
            displayDot( g, 15, i );
            displayDot( g, 10, i );
            displayDot( g, 5, i );
            displayDot( g, 0, i );
            displayDot( g, 6, i );
            displayDot( g, 11, i );
            displayDot( g, 17, i );
            displayDot( g, 23, i );
            displayDot( g, 28, i );
            displayDot( g, 4, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 19, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 34, i );
            break;

         case 'o':
         case 'O':

            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 19, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 31, i );
            displayDot( g, 32, i );
            displayDot( g, 33, i );
            displayDot( g, 5, i );
            displayDot( g, 10, i );
            displayDot( g, 15, i );
            displayDot( g, 20, i );
            displayDot( g, 25, i );
            break;

         case 'p':
         case 'P':

            displayDot( g, 30, i );
            displayDot( g, 25, i );
            displayDot( g, 20, i );
            displayDot( g, 15, i );
            displayDot( g, 10, i );
            displayDot( g, 5, i );
            displayDot( g, 0, i );
            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 18, i );
            displayDot( g, 17, i );
            displayDot( g, 16, i );
            break;

         case 'Q':
         case 'q':

            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 19, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 31, i );
            displayDot( g, 32, i );
            displayDot( g, 33, i );
            displayDot( g, 5, i );
            displayDot( g, 10, i );
            displayDot( g, 15, i );
            displayDot( g, 20, i );
            displayDot( g, 25, i );
            displayDot( g, 22, i );
            displayDot( g, 28, i );
            displayDot( g, 34, i );
            break;

         case 'R':
         case 'r':

            displayDot( g, 30, i );
            displayDot( g, 25, i );
            displayDot( g, 20, i );
            displayDot( g, 15, i );
            displayDot( g, 10, i );
            displayDot( g, 5, i );
            displayDot( g, 0, i );
            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 18, i );
            displayDot( g, 17, i );
            displayDot( g, 16, i );
            displayDot( g, 22, i );
            displayDot( g, 28, i );
            displayDot( g, 34, i );
            break;

         case 's':
         case 'S':

            displayDot( g, 9, i );
            displayDot( g, 3, i );
            displayDot( g, 2, i );
            displayDot( g, 1, i );
            displayDot( g, 5, i );
            displayDot( g, 10, i );
            displayDot( g, 16, i );
            displayDot( g, 17, i );
            displayDot( g, 18, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 33, i );
            displayDot( g, 32, i );
            displayDot( g, 31, i );
            displayDot( g, 25, i );
            break;

         case 't':
         case 'T':

            displayDot( g, 0, i );
            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 4, i );
            displayDot( g, 7, i );
            displayDot( g, 12, i );
            displayDot( g, 17, i );
            displayDot( g, 22, i );
            displayDot( g, 27, i );
            displayDot( g, 32, i );
            break;

         case 'u':
         case 'U':

            displayDot( g, 25, i );
            displayDot( g, 20, i );
            displayDot( g, 15, i );
            displayDot( g, 10, i );
            displayDot( g, 5, i );
            displayDot( g, 0, i );
            displayDot( g, 4, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 19, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 31, i );
            displayDot( g, 32, i );
            displayDot( g, 33, i );
            break;

         case 'v':
         case 'V':

            displayDot( g, 20, i );
            displayDot( g, 15, i );
            displayDot( g, 10, i );
            displayDot( g, 5, i );
            displayDot( g, 0, i );
            displayDot( g, 4, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 19, i );
            displayDot( g, 24, i );
            displayDot( g, 26, i );
            displayDot( g, 32, i );
            displayDot( g, 28, i );
            break;

         case 'w':
         case 'W':

            displayDot( g, 30, i );
            displayDot( g, 25, i );
            displayDot( g, 20, i );
            displayDot( g, 15, i );
            displayDot( g, 10, i );
            displayDot( g, 5, i );
            displayDot( g, 0, i );
            displayDot( g, 26, i );
            displayDot( g, 22, i );
            displayDot( g, 28, i );
            displayDot( g, 4, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 19, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 34, i );
            break;

         case 'x':
         case 'X':

            displayDot( g, 0, i );
            displayDot( g, 5, i );
            displayDot( g, 11, i );
            displayDot( g, 17, i );
            displayDot( g, 23, i );
            displayDot( g, 29, i );
            displayDot( g, 34, i );
            displayDot( g, 4, i );
            displayDot( g, 9, i );
            displayDot( g, 13, i );
            displayDot( g, 21, i );
            displayDot( g, 25, i );
            displayDot( g, 30, i );
            break;

         case 'y':
         case 'Y':

            displayDot( g, 0, i );
            displayDot( g, 5, i );
            displayDot( g, 10, i );
            displayDot( g, 16, i );
            displayDot( g, 17, i );
            displayDot( g, 18, i );
            displayDot( g, 4, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 19, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 33, i );
            displayDot( g, 32, i );
            displayDot( g, 31, i );
            displayDot( g, 25, i );
            break;

         case 'Z':
         case 'z':

            displayDot( g, 0, i );
            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 4, i );
            displayDot( g, 9, i );
            displayDot( g, 13, i );
            displayDot( g, 17, i );
            displayDot( g, 21, i );
            displayDot( g, 25, i );
            displayDot( g, 30, i );
            displayDot( g, 31, i );
            displayDot( g, 32, i );
            displayDot( g, 33, i );
            displayDot( g, 34, i );
            break;

         case '[':

            displayDot( g, 1, i );
            displayDot( g, 0, i );
            displayDot( g, 5, i );
            displayDot( g, 10, i );
            displayDot( g, 15, i );
            displayDot( g, 20, i );
            displayDot( g, 25, i );
            displayDot( g, 30, i );
            displayDot( g, 31, i );
            break;

         case ']':

            displayDot( g, 3, i );
            displayDot( g, 4, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 19, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 34, i );
            displayDot( g, 33, i );
            break;

         case '^':

            displayDot( g, 8, i );
            displayDot( g, 6, i );
            displayDot( g, 2, i );
            break;

         case '_':

            displayDot( g, 31, i );
            displayDot( g, 32, i );
            displayDot( g, 33, i );
            break;

         case '`':

            displayDot( g, 1, i );
            displayDot( g, 6, i );
            displayDot( g, 12, i );
            break;

         case '{':

            displayDot( g, 2, i );
            displayDot( g, 6, i );
            displayDot( g, 11, i );
            displayDot( g, 15, i );
            displayDot( g, 21, i );
            displayDot( g, 26, i );
            displayDot( g, 32, i );
            break;

         case '|':

            displayDot( g, 2, i );
            displayDot( g, 7, i );
            displayDot( g, 12, i );
            displayDot( g, 22, i );
            displayDot( g, 27, i );
            displayDot( g, 32, i );
            break;

         case '}':

            displayDot( g, 2, i );
            displayDot( g, 8, i );
            displayDot( g, 13, i );
            displayDot( g, 19, i );
            displayDot( g, 23, i );
            displayDot( g, 28, i );
            displayDot( g, 32, i );
            break;

         case '(':

            displayDot( g, 1, i );
            displayDot( g, 5, i );
            displayDot( g, 10, i );
            displayDot( g, 15, i );
            displayDot( g, 20, i );
            displayDot( g, 25, i );
            displayDot( g, 31, i );
            break;

         case ')':

            displayDot( g, 3, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 19, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 33, i );
            break;

         case '<':

            displayDot( g, 3, i );
            displayDot( g, 7, i );
            displayDot( g, 11, i );
            displayDot( g, 15, i );
            displayDot( g, 21, i );
            displayDot( g, 27, i );
            displayDot( g, 33, i );
            break;

         case '>':

            displayDot( g, 1, i );
            displayDot( g, 7, i );
            displayDot( g, 13, i );
            displayDot( g, 19, i );
            displayDot( g, 23, i );
            displayDot( g, 27, i );
            displayDot( g, 31, i );
            break;

         case '+':

            displayDot( g, 7, i );
            displayDot( g, 12, i );
            displayDot( g, 17, i );
            displayDot( g, 22, i );
            displayDot( g, 27, i );
            displayDot( g, 16, i );
            displayDot( g, 18, i );
            break;

         // Dots 16 to 18 are row 3, columns 1 to 3: a short bar across the middle row.
         case '-':

            displayDot( g, 16, i );
            displayDot( g, 17, i );
            displayDot( g, 18, i );
            break;

         case '/':

            displayDot( g, 4, i );
            displayDot( g, 8, i );
            displayDot( g, 13, i );
            displayDot( g, 17, i );
            displayDot( g, 21, i );
            displayDot( g, 26, i );
            displayDot( g, 30, i );
            break;

         case '\\':

            displayDot( g, 0, i );
            displayDot( g, 6, i );
            displayDot( g, 11, i );
            displayDot( g, 17, i );
            displayDot( g, 23, i );
            displayDot( g, 28, i );
            displayDot( g, 34, i );
            break;

         case '=':

            displayDot( g, 11, i );
            displayDot( g, 12, i );
            displayDot( g, 13, i );
            displayDot( g, 21, i );
            displayDot( g, 22, i );
            displayDot( g, 23, i );
            break;

         case '*':

            displayDot( g, 9, i );
            displayDot( g, 13, i );
            displayDot( g, 5, i );
            displayDot( g, 11, i );
            displayDot( g, 15, i );
            displayDot( g, 16, i );
            displayDot( g, 18, i );
            displayDot( g, 19, i );
            displayDot( g, 21, i );
            displayDot( g, 25, i );
            displayDot( g, 23, i );
            displayDot( g, 29, i );
            displayDot( g, 17, i );
            break;

         case '?':

            displayDot( g, 10, i );
            displayDot( g, 5, i );
            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 8, i );
            displayDot( g, 13, i );
            displayDot( g, 17, i );
            displayDot( g, 22, i );
            displayDot( g, 32, i );
            break;

         case '\"':

            displayDot( g, 1, i );
            displayDot( g, 6, i );
            displayDot( g, 11, i );
            displayDot( g, 3, i );
            displayDot( g, 8, i );
            displayDot( g, 13, i );
            break;

         case ':':

            displayDot( g, 7, i );
            displayDot( g, 27, i );
            break;

         case ';':

            displayDot( g, 12, i );
            displayDot( g, 22, i );
            displayDot( g, 27, i );
            displayDot( g, 31, i );
            break;

         case '~':

            displayDot( g, 5, i );
            displayDot( g, 1, i );
            displayDot( g, 7, i );
            displayDot( g, 13, i );
            displayDot( g, 9, i );
            displayDot( g, 4, i );
            break;

         case '!':

            displayDot( g, 2, i );
            displayDot( g, 7, i );
            displayDot( g, 12, i );
            displayDot( g, 17, i );
            displayDot( g, 22, i );
            displayDot( g, 32, i );
            break;

         case '@':

            displayDot( g, 18, i );
            displayDot( g, 13, i );
            displayDot( g, 12, i );
            displayDot( g, 11, i );
            displayDot( g, 16, i );
            displayDot( g, 21, i );
            displayDot( g, 22, i );
            displayDot( g, 23, i );
            displayDot( g, 24, i );
            displayDot( g, 19, i );
            displayDot( g, 14, i );
            displayDot( g, 12, i );
            displayDot( g, 9, i );
            displayDot( g, 3, i );
            displayDot( g, 2, i );
            displayDot( g, 1, i );
            displayDot( g, 5, i );
            displayDot( g, 10, i );
            displayDot( g, 15, i );
            displayDot( g, 20, i );
            displayDot( g, 25, i );
            displayDot( g, 31, i );
            displayDot( g, 32, i );
            displayDot( g, 33, i );
            break;

         case '#':

            displayDot( g, 10, i );
            displayDot( g, 11, i );
            displayDot( g, 12, i );
            displayDot( g, 13, i );
            displayDot( g, 14, i );
            displayDot( g, 20, i );
            displayDot( g, 21, i );
            displayDot( g, 22, i );
            displayDot( g, 23, i );
            displayDot( g, 24, i );
            displayDot( g, 6, i );
            displayDot( g, 16, i );
            displayDot( g, 26, i );
            displayDot( g, 8, i );
            displayDot( g, 18, i );
            displayDot( g, 28, i );
            break;

         case '$':

            displayDot( g, 9, i );
            displayDot( g, 3, i );
            displayDot( g, 2, i );
            displayDot( g, 1, i );
            displayDot( g, 5, i );
            displayDot( g, 10, i );
            displayDot( g, 16, i );
            displayDot( g, 17, i );
            displayDot( g, 18, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 33, i );
            displayDot( g, 32, i );
            displayDot( g, 31, i );
            displayDot( g, 25, i );
            displayDot( g, 27, i );
            displayDot( g, 12, i );
            displayDot( g, 7, i );
            displayDot( g, 22, i );
            displayDot( g, 27, i );
            displayDot( g, 32, i );
            break;

         case '%':

            displayDot( g, 4, i );
            displayDot( g, 8, i );
            displayDot( g, 13, i );
            displayDot( g, 17, i );
            displayDot( g, 21, i );
            displayDot( g, 26, i );
            displayDot( g, 30, i );
            displayDot( g, 6, i );
            displayDot( g, 28, i );
            break;

         case '&':

            displayDot( g, 6, i );
            displayDot( g, 2, i );
            displayDot( g, 8, i );
            displayDot( g, 12, i );
            displayDot( g, 16, i );
            displayDot( g, 20, i );
            displayDot( g, 25, i );
            displayDot( g, 31, i );
            displayDot( g, 32, i );
            displayDot( g, 33, i );
            displayDot( g, 29, i );
            displayDot( g, 24, i );
            displayDot( g, 19, i );
            displayDot( g, 17, i );
            displayDot( g, 23, i );
            break;

         case ',':

            displayDot( g, 22, i );
            displayDot( g, 27, i );
            displayDot( g, 31, i );
            break;

         // Dot 32 is row 6, column 2: the centre of the bottom row.
         case '.':

            displayDot( g, 32, i );
            break;

         // Reached by space and by any character without a case; it draws the whole grid in the
         // unlit colour. Its position among the cases does not matter to the switch, but its break
         // keeps it from running on into case '0'.
         default:

            g.setColor( OFF_COLOR );

            // 35 is X_DOTS times Y_DOTS, the full grid.
            for( int j = 0; j < 35; j++ )
               displayDot( g, j, i );

            break;

         case '0':

            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 19, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 31, i );
            displayDot( g, 32, i );
            displayDot( g, 33, i );
            displayDot( g, 5, i );
            displayDot( g, 10, i );
            displayDot( g, 15, i );
            displayDot( g, 20, i );
            displayDot( g, 25, i );
            displayDot( g, 13, i );
            displayDot( g, 17, i );
            displayDot( g, 21, i );
            break;

         case '1':

            displayDot( g, 6, i );
            displayDot( g, 2, i );
            displayDot( g, 7, i );
            displayDot( g, 12, i );
            displayDot( g, 17, i );
            displayDot( g, 22, i );
            displayDot( g, 27, i );
            displayDot( g, 32, i );
            displayDot( g, 31, i );
            displayDot( g, 33, i );
            displayDot( g, 33, i );
            break;

         case '2':

            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 5, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 17, i );
            displayDot( g, 18, i );
            displayDot( g, 21, i );
            displayDot( g, 25, i );
            displayDot( g, 30, i );
            displayDot( g, 31, i );
            displayDot( g, 32, i );
            displayDot( g, 33, i );
            displayDot( g, 34, i );
            break;

         case '3':

            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 5, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 17, i );
            displayDot( g, 18, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 33, i );
            displayDot( g, 32, i );
            displayDot( g, 31, i );
            displayDot( g, 25, i );
            break;

         case '4':

            displayDot( g, 3, i );
            displayDot( g, 8, i );
            displayDot( g, 13, i );
            displayDot( g, 18, i );
            displayDot( g, 23, i );
            displayDot( g, 28, i );
            displayDot( g, 18, i );
            displayDot( g, 33, i );
            displayDot( g, 7, i );
            displayDot( g, 11, i );
            displayDot( g, 15, i );
            displayDot( g, 20, i );
            displayDot( g, 21, i );
            displayDot( g, 22, i );
            displayDot( g, 24, i );
            break;

         case '5':

            displayDot( g, 4, i );
            displayDot( g, 3, i );
            displayDot( g, 2, i );
            displayDot( g, 1, i );
            displayDot( g, 0, i );
            displayDot( g, 5, i );
            displayDot( g, 10, i );
            displayDot( g, 11, i );
            displayDot( g, 12, i );
            displayDot( g, 13, i );
            displayDot( g, 19, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 33, i );
            displayDot( g, 32, i );
            displayDot( g, 31, i );
            displayDot( g, 25, i );
            break;

         case '6':

            displayDot( g, 9, i );
            displayDot( g, 3, i );
            displayDot( g, 2, i );
            displayDot( g, 1, i );
            displayDot( g, 5, i );
            displayDot( g, 10, i );
            displayDot( g, 15, i );
            displayDot( g, 20, i );
            displayDot( g, 25, i );
            displayDot( g, 31, i );
            displayDot( g, 32, i );
            displayDot( g, 33, i );
            displayDot( g, 29, i );
            displayDot( g, 24, i );
            displayDot( g, 18, i );
            displayDot( g, 17, i );
            displayDot( g, 16, i );
            break;

         case '7':

            displayDot( g, 0, i );
            displayDot( g, 1, i );
            displayDot( g, 2, i );
            displayDot( g, 3, i );
            displayDot( g, 4, i );
            displayDot( g, 9, i );
            displayDot( g, 14, i );
            displayDot( g, 18, i );
            displayDot( g, 22, i );
            displayDot( g, 27, i );
            displayDot( g, 32, i );
            break;

         case '8':

            displayDot( g, 3, i );
            displayDot( g, 2, i );
            displayDot( g, 1, i );
            displayDot( g, 5, i );
            displayDot( g, 10, i );
            displayDot( g, 16, i );
            displayDot( g, 17, i );
            displayDot( g, 18, i );
            displayDot( g, 24, i );
            displayDot( g, 29, i );
            displayDot( g, 33, i );
            displayDot( g, 32, i );
            displayDot( g, 31, i );
            displayDot( g, 25, i );
            displayDot( g, 20, i );
            displayDot( g, 14, i );
            displayDot( g, 9, i );
            break;
      }
   }

   /**
    * Maps dot index i to a pixel inside the cell starting at x = j: row i / 5 and column i % 5,
    * each step SCALE pixels, shifted one dot size from the cell's top-left. For dot 32 in the
    * third cell (j = 14) at SCALE 1, that is row 6 and column 2, giving pixel x = 14 + 2 + 1 = 17
    * and y = 6 + 1 = 7.
    */
   private void displayDot( Graphics g, int i, int j )
   {
      // dot index runs row by row over the 5-column grid
      di = i / X_DOTS;
      dj = i % X_DOTS;
      // At SCALE 1, lit columns land at x offsets 1 to 5 of the 7-pixel cell and rows at y 1 to 7
      // of the 10-pixel height. This leaves a margin of dark background between neighbouring
      // grids.
      g.fillRect( j + SCALE * dj + DOT_WIDTH, di * SCALE + DOT_HEIGHT,
         DOT_WIDTH, DOT_HEIGHT );
   }

   /**
    * The body is empty, and the no-arg constructor is its only caller.
    */
   private void jbInit(  ) throws Exception
   {
   }

   /**
    * Takes effect only at the next setNormalState(false), which copies this colour into ON_COLOR.
    */
   public void setWarningColor( Color warningColor )
   {
      this.warningColor = warningColor;
   }

   public Color getWarningColor(  )
   {
      return warningColor;
   }

   /**
    * Only stores the flag. setNormalState, which switches the colours, neither reads nor sets it.
    */
   public void setNormal( boolean normal )
   {
      this.normal = normal;
   }

   /**
    * Reports the value given to setNormal, true by default, not whether the warning colour is
    * currently in use.
    */
   public boolean isNormal(  )
   {
      return normal;
   }
}
