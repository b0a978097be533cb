/*
 * Provides the single close button that the parameter windows share. Clicking it disposes whatever
 * JFrame was handed to the constructor.
 */
package gui.win.para;

import core.utils.Utils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Buttons extends JPanel implements ActionListener
{
	/**
	 * Kept so that actionPerformed can match the event source against it by identity.
	 */
	private JButton close;
	private JFrame paraL0;
	
	public Buttons(JFrame paraL0)
	{
		super(new BorderLayout());		
		setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		
		this.paraL0=paraL0;
		
		add(Utils.getButton(close=new JButton("CLOSE"),382,22,new Color(102, 102, 102),new Color(178, 178, 178),this,"CLOSE"),"West");
		
		setVisible(true);
	}

	public void actionPerformed(ActionEvent evt) 
	{
		Object source=evt.getSource();
		// Calls dispose on the frame directly, not closeFrame.
		if(source==close) paraL0.dispose();
	}
}
