/*
 * Types a message out one character at a time in a white strip, then starts again from empty. The
 * constructor starts a background thread that lengthens the shown prefix every 100 ms and asks for
 * a repaint. paintComponent draws that prefix through an off-screen image. setGoGo(false) ends the
 * loop, and start creates a new thread only when no earlier one is still alive.
 */
package gui.cen.home;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * A ticker
 */
public class Ticker extends JPanel implements Runnable {

    /**
     * Volatile, so a false written on another thread is seen by the running loop.
     */
    private volatile boolean gogo;
    private String message;

    public Ticker(String m) {
        super(new FlowLayout());
        setBorder(BorderFactory.createEmptyBorder(3, 3, 3, 3));
        message = m;
        setBackground(Color.WHITE);
        gogo = true;
        start();
    }

    private Thread th;

    /**
     * A thread still running goes on, so one thread at most drives the text.
     */
    public void start() {
        if (th != null && th.isAlive()) {
            return;
        }
        th = new Thread(this);
        th.start();
    }
    private String msg = "";

    public void run() {
        int counter = 0;
        while (gogo) {
            // counter runs from 0 up to the message length. For "abc" the frames are "", "a", "ab"
            // and "abc". Then counter resets and one more blank frame is shown before the text
            // grows again.
            if (counter < message.length() + 1) {
                msg = message.substring(0, counter++);
            } else {
                counter = 0;
                msg = "";
            }
            // repaint only queues a paint request, so msg is read later, when the panel is
            // painted.
            repaint();
            try {
                Thread.sleep(100);
            } catch (InterruptedException ex) {
            }
        }
    }

    public void setGoGo(boolean b) {
        gogo = b;
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.setColor(Color.black);
        drawMessage(g);
    }
    private Graphics2D bufferGraphics = null;
    private Image offScreen = null;

    private void drawMessage(Graphics g) {
        // The strip is a fixed 16 pixels high and takes the panel's current width. The replacement
        // layout reports that size as the preferred size.
        int imageHeight = 16;
        final int imageWidth = getWidth();
        this.setLayout(new FlowLayout() {
            public Dimension preferredLayoutSize(Container cont) {
                return new Dimension(imageWidth, imageHeight);
            }
        });
        offScreen = createImage(imageWidth, imageHeight);
        bufferGraphics = (Graphics2D) offScreen.getGraphics();
        bufferGraphics.setColor(new Color(102, 102, 102));
        bufferGraphics.setFont(new Font("Tahoma", Font.BOLD, 12));
        // The text is drawn at x 5 with its baseline at y 10, inside the 16-pixel strip.
        bufferGraphics.drawString(msg, 5, 10);
        g.drawImage(offScreen, 0, 0, imageWidth, imageHeight, this);
    }
}
