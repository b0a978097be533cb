package gui;

import gui.utils.Borders;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;

import javax.swing.JPanel;

/**
 * This class is responsible for providing users with updates.
 * 
 */
@SuppressWarnings("serial")
public class Msg extends JPanel {
	/** Message to display. */
	private String message = "";

	/**
	 * Constructor. Simply sets out default layout.
	 */
	public Msg() {
		super(new FlowLayout());
	}

	/**
	 * Displays a message.
	 * 
	 * @param msg
	 *          The message to display.
	 */
	public void msg(final String msg) {
		// Only stores the text. repaint schedules the drawing on the Swing event thread.
		this.message = msg;
		repaint();
	}

	/**
	 * Paints component.
	 */
	@Override
	public void paintComponent(final Graphics g) {
		// the default background is only painted before the first message image
		if (bufferGraphics == null)
			super.paintComponent(g);
		drawMessage(g);
	}

	private Graphics2D bufferGraphics = null;
	private Image offScreen = null;

	/**
	 * Controls drawing.
	 * 
	 * @param g
	 */
	private void drawMessage(final Graphics g) {
		// set dimensions
		final int imageHeight = 26;
		// The image follows the current width and is rebuilt on every paint.
		final int imageWidth = getWidth();
		// set layout
		setLayout(new FlowLayout() {
			@Override
			public Dimension preferredLayoutSize(final Container cont) {
				return new Dimension(imageWidth, imageHeight);
			}
		});
		// write message to graphics device.
		offScreen = createImage(imageWidth, imageHeight);
		bufferGraphics = (Graphics2D) offScreen.getGraphics();
		bufferGraphics.setColor(Color.red);
		bufferGraphics.setFont(Borders.getFont(Borders.GUIFONT));
		// The baseline sits at 24, 10 pixels from the left, leaving 2 pixels under it inside the
		// 26-pixel image.
		bufferGraphics.drawString(message, 10, imageHeight - 2);
		// draw image to user
		g.drawImage(offScreen, 0, 0, imageWidth, imageHeight, this);
	}
}
