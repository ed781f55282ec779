/*
 * Shows live JVM heap usage in a panel. A Surface in the centre draws a ten-block gauge and a
 * scrolling history graph, and an LED panel below shows used and allocated kilobytes as text. The
 * Surface's own low-priority thread samples Runtime memory, counts each sample toward a periodic
 * forced garbage collection through checkMemStat, and calls repaint. Paint then reads Runtime
 * again and draws into an offscreen image. Sampling begins only after Surface.start or
 * setActive(true). A double click on the surface, routed through MemoryMonitor_this_mouseAdapter,
 * calls System.gc.
 */
package com.velvedex.common.repository.util;

import com.velvedex.centralconfig.ConfigurationContext;
import com.velvedex.common.repository.ui.IconLib;
import com.velvedex.swing.JmLEDPanel;
import com.velvedex.swing.JmShadedPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class MemoryMonitor
        extends JmShadedPanel {
    /**
     * Drawing surface and owner of the sampler thread; the enclosing class's start, stop and rate
     * methods all act on it.
     */
    public Surface surf;
    protected JmLEDPanel p;
    private float m_freeMemory;
    private float m_totalMemory;

    final ImageIcon trashIcon = IconLib.loadImageIcon("resources/delete24.jpg");

    /**
     * Builds the gauge and the text display but starts no sampling; the LED text reads Wait...
     * until the first paint replaces it.
     */
    public MemoryMonitor() {
        setLayout(new BorderLayout());
        add(surf = new Surface(), BorderLayout.CENTER);
        // Only clicks on the surface reach this_mouseClicked, not clicks on the LED panel.
        surf.addMouseListener(new MemoryMonitor_this_mouseAdapter(this));
        surf.setToolTipText("Double Click to Garbage Collect");
        p = new JmLEDPanel(40);
        p.setOffColor(new Color(0, 60, 0));
        p.setDisplayColor(Color.black);
        add(p, BorderLayout.SOUTH);
        p.setText("Wait...");

        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the pause between samples in milliseconds; the sampler reads it on each pass, so a
     * change applies after the current sleep.
     */
    public void setSampleRate(long millis) {
        surf.sleepAmount = millis;
    }

    public long getSampleRate() {
        return surf.sleepAmount;
    }

    /**
     * Starts a sampler only when none is recorded and clears it only when one is, so repeated
     * calls with the same value do nothing.
     */
    public void setActive(boolean active) {
        if (active && surf.thread == null)
            surf.start();

        if (!active && surf.thread != null)
            surf.stop();

    }

    /**
     * True while the surface holds a sampler thread reference; stop clears it at once, before the
     * thread itself ends.
     */
    public boolean isActive() {
        return surf.thread == null ? false : true;
    }

    /**
     * Samples counted since the last forced collection.
     */
    int gcTimer = 0;
    // number of memory samples between forced garbage collections
    public static int gcAutoTimeOut = 60;

    /**
     * Called once per sample from the sampler thread; with the default of 60 and a 1000 ms sample
     * rate, a collection is forced about once a minute.
     */
    synchronized void checkMemStat() {
        gcTimer++;
        if (gcTimer == gcAutoTimeOut) {
            System.gc();
            gcTimer = 0;
        }
    }

    /**
     * Shows a new MemoryMonitor instance, not this one, in a window obtained from
     * ConfigurationContext. Its sampler is tied to that window: closing or iconifying stops it,
     * and deiconifying restarts it.
     */
    public void display() {
        final MemoryMonitor memoryMonitor = new MemoryMonitor();
        WindowAdapter windowAdapter = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                memoryMonitor.surf.stop();
            }

            public void windowDeiconified(WindowEvent e) {
                memoryMonitor.surf.start();
            }

            public void windowIconified(WindowEvent e) {
                memoryMonitor.surf.stop();
            }
        };
        ConfigurationContext.showTheUser(memoryMonitor, "RAM", 4);
        ((JFrame)ConfigurationContext.getFrameHolding(memoryMonitor)).addWindowListener(windowAdapter);
        ((JFrame)ConfigurationContext.getFrameHolding(memoryMonitor)).setVisible(true);
        // The sampler starts only after the frame is visible; until the surface shows with a
        // nonzero width, run just waits.
        memoryMonitor.surf.start();

    }

    public void monitor() {
    }

    /**
     * Standalone entry point with the same window wiring as display, in a plain 200 by 200 JFrame.
     */
    public static void main(String s[]) {
        final MemoryMonitor demo = new MemoryMonitor();
        WindowAdapter windowAdapter = new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                demo.surf.stop();
            }

            public void windowDeiconified(WindowEvent e) {
                demo.surf.start();
            }

            public void windowIconified(WindowEvent e) {
                demo.surf.stop();
            }
        };
        JFrame f = new JFrame("DevTool: Memory Monitor");
        f.addWindowListener(windowAdapter);
        f.getContentPane().add("Center", demo);
        f.pack();
        f.setSize(new Dimension(200, 200));
        f.setVisible(true);
        demo.surf.start();
    }

    /**
     * Surface paints the gauge and, as a Runnable, supplies the body of the sampler thread; thread
     * identifies the live sampler and sleepAmount is its pause.
     */
    public class Surface
            extends JmShadedPanel implements Runnable {
        protected Thread thread;
        protected long sleepAmount = 1000;

        private int w, h;
        private BufferedImage bimg;
        private Graphics2D big;
        private Font font = new Font("Times New Roman", Font.PLAIN, 11);
        private Runtime runtime = Runtime.getRuntime();
        private int columnInc;
        private int pts[];
        private int ptNum;
        private int ascent, descent;
        private Rectangle graphOutlineRect = new Rectangle();
        private Rectangle2D mfRect = new Rectangle2D.Float();
        private Rectangle2D muRect = new Rectangle2D.Float();
        private Line2D graphLine = new Line2D.Float();
        private Color graphColor = new Color(0, 128, 64);
        private Color mfColor = new Color(0, 2, 0);
        private Color mpColor = new Color(0, 60, 0);
        private Color mwColor = Color.red;
        private String usedStr;
        private String ofStr;
        float freeMemory = runtime.freeMemory();
        float totalMemory = runtime.totalMemory();
        /**
         * Ascent and descent are still zero here, so ssH only becomes the text height when paint
         * recomputes it.
         */
        float ssH = ascent + descent, graphHeight;
        float blockHeight, blockWidth;

        public Surface() {
            setBackground(new Color(0, 0, 0));
        }

        public Dimension getMinimumSize() {
            return getPreferredSize();
        }

        public Dimension getMaximumSize() {
            return getPreferredSize();
        }

        public Dimension getPreferredSize() {
            return new Dimension(200, 100);
        }

        /**
         * Draws everything into bimg and copies it to the screen in one call; it returns at once
         * until run has sized the surface and created big.
         */
        public void paint(Graphics g) {
            if (big == null)
                return;

            big.setBackground(Color.black);

            big.clearRect(0, 0, w, h);

            freeMemory = runtime.freeMemory();
            totalMemory = runtime.totalMemory();

            // Example: 65536K total and 16384K free gives "49152K used  65536K allocated". The
            // text goes to the LED panel, not onto the surface.
            ofStr = String.valueOf((long)totalMemory / 1024) + "K allocated";
            usedStr = String.valueOf((long)(totalMemory - freeMemory) / 1024) + "K used  " + ofStr;
            p.setText(usedStr);

            ssH = ascent + descent;
            // Leaves one text height above and below the gauge; with ascent 10 and descent 3, a
            // 100-pixel surface gets ssH 13, graphHeight 73.5 and blockHeight 7.35.
            graphHeight = h - ssH * 2 - 0.5f;
            blockHeight = graphHeight / 10;
            blockWidth = 20;

            big.setColor(mpColor);
            int x = 5;
            int y = (int)ssH;
            // Counts blocks from the free fraction, truncated: 30 of 100 MB free gives 3 dim
            // blocks at the top and 7 green below. Each block is one pixel shorter than its pitch
            // to leave a gap.
            int usedBlocks = (int)((freeMemory / totalMemory) * 10);
            for (int b = 0; b < usedBlocks; b++) {
                mfRect.setRect(x, y + b * blockHeight,
                        blockWidth, blockHeight - 1);
                big.fill(mfRect);
            }
            big.setColor(Color.green);
            for (int b = usedBlocks; b < 10; b++) {
                muRect.setRect(x, y + b * blockHeight,
                        blockWidth, blockHeight - 1);
                big.fill(muRect);
            }

            big.setColor(graphColor);

            // The graph starts right of the 20-pixel gauge at x 5 and keeps a 5-pixel right
            // margin; a 200-pixel surface gives graphWidth 165.
            int graphX = 30;
            int graphY = (int)ssH;
            int graphWidth = w - graphX - 5;
            int graphHeightA = (int)graphHeight;

            graphOutlineRect.setRect(graphX, graphY,
                    graphWidth, graphHeightA);
            big.draw(graphOutlineRect);

            // The step is at least one pixel, so the row loop still advances on a graph under ten
            // pixels tall; 73 pixels gives a line every 7.
            int graphRow = Math.max(1, graphHeightA / 10);
            for (int i = graphY; i <= graphHeightA + graphY;
                 i += graphRow) {
                graphLine.setLine(graphX, i, graphX + graphWidth, i);
                big.draw(graphLine);
            }

            // columnInc shrinks by one per paint and resets to graphColumn at zero, so the
            // vertical lines drift left one pixel per frame; 165 pixels gives columns 11 apart.
            int graphColumn = graphWidth / 15;

            if (columnInc == 0) {
                columnInc = graphColumn;
            }
            for (int i = graphX + columnInc; i < graphWidth + graphX;
                 i += graphColumn) {
                graphLine.setLine(i, graphY, i, graphY + graphHeightA);
                big.draw(graphLine);
            }

            columnInc--;

            // pts holds the y pixels of past samples, oldest first, with ptNum the slot for the
            // next one; the first frame only allocates it and records nothing.
            if (pts == null) {
                pts = new int[graphWidth];
                ptNum = 0;
            } else if (pts.length != graphWidth) {
                int tmp[] = null;
                if (ptNum < graphWidth) {
                    tmp = new int[ptNum];
                    System.arraycopy(pts, 0, tmp, 0, tmp.length);
                } else {
                    tmp = new int[graphWidth];
                    System.arraycopy(pts, pts.length
                            - tmp.length,
                            tmp, 0, tmp.length);
                    ptNum = tmp.length - 2;
                }
                pts = new int[graphWidth];
                System.arraycopy(tmp, 0, pts, 0, tmp.length);
            } else {
                big.setColor(Color.green);
                // More free memory places the point lower, since y grows downward from graphY.
                pts[ptNum] = (int)(graphY + graphHeightA *
                        (freeMemory / totalMemory));
                // Plots right-aligned from graphX + graphWidth - ptNum, so slot ptNum-1 lands one
                // pixel left of the right edge; the value just stored at ptNum first shows on the
                // next frame.
                int i2 = graphX + graphWidth - ptNum;
                for (int i1 = 0; i1 < ptNum; i1++, i2++) {
                    if (i1 == 0)
                        continue;

                    // Joins neighbours that differ with a line and marks a repeated value with a
                    // single pixel.
                    if (pts[i1] != pts[i1 - 1])
                        big.drawLine(i2 - 1, pts[i1 - 1],
                                i2, pts[i1]);
                    else
                        big.fillRect(i2, pts[i1], 1, 1);

                }
                // When ptNum is two or fewer below capacity, older samples shift left one slot and
                // ptNum drops back, so the index stays in bounds.
                if ((ptNum + 2) >= pts.length) {
                    for (int i1 = 1; i1 < ptNum; i1++) {
                        pts[i1 - 1] = pts[i1];
                    }
                    ptNum--;
                } else {
                    ptNum++;
                }
            }
            g.drawImage(bimg, 0, 0, this);
        }

        /**
         * Each call makes a new minimum-priority thread; replacing thread tells an earlier sampler
         * to leave its main loop at its next check.
         */
        public void start() {
            thread = new Thread(this);
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.setName("ncoMemoryMonitor");
            thread.start();
        }

        /**
         * Clears thread so that run's loop test fails after the current sleep; nothing interrupts
         * the sleep.
         */
        public synchronized void stop() {
            thread = null;
            notify();
        }

        /**
         * Samples memory and counts toward forced collection in both phases, but repaints only in
         * the second, once the surface is showing.
         */
        public void run() {
            Thread me = Thread.currentThread();

            // Waits in 500 ms steps until the surface is showing with a nonzero width.
            while (thread == me && !isShowing()
                    || getSize().width == 0) {
                try {
                    Thread.sleep(500);
                    m_freeMemory = runtime.freeMemory();
                    m_totalMemory = runtime.totalMemory();
                    checkMemStat();
                } catch (InterruptedException e) {
                    return;
                }
            }

            while (thread == me) {
                if (isShowing()) {
                    Dimension d = getSize();
                    // The offscreen image, graphics and font metrics are rebuilt only when the
                    // size changes, which is also what first lets paint draw.
                    if (d.width != w || d.height != h) {
                        w = d.width;
                        h = d.height;
                        bimg = (BufferedImage)createImage(w, h);
                        big = bimg.createGraphics();
                        big.setFont(font);
                        FontMetrics fm = big.getFontMetrics(font);
                        ascent = fm.getAscent();
                        descent = fm.getDescent();
                    }
                    repaint();
                }

                try {
                    m_freeMemory = runtime.freeMemory();
                    m_totalMemory = runtime.totalMemory();
                    checkMemStat();

                    Thread.sleep(sleepAmount);
                } catch (InterruptedException e) {
                    break;
                }
            }
            // Clears thread only if no newer sampler has replaced it, so a restart is not undone.
            if (thread == me)
                thread = null;
        }

    }

    /**
     * Adds a raised bevel border; the constructor prints and ignores any exception from it.
     */
    private void jbInit() throws Exception {
        this.setBorder(BorderFactory.createRaisedBevelBorder());
    }

    /**
     * Only exactly two clicks request collection; single and triple clicks do nothing.
     */
    void this_mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2) {
            System.gc();
        }
    }

}
