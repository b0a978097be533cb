/*
 * Lays out a Slider together with an optional caption and a read-only text box that shows the
 * slider's value. Each constructor builds a Slider and passes itself in, so the Slider can call
 * setLabel or setLabelSpecial whenever it changes. The overloads differ in layout, in whether a
 * value box exists, and in which extra reference (FullT or Center) they hand on. Only the last
 * constructor sets the divisor and number format that setLabelSpecial needs.
 */
package gui.utils;

import gui.cen.Center;
import gui.win.tree.FullT;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SliderWrap extends JPanel{
	
	private Slider sld;
	private JLabel lab;
	/**
	 * Created only by the constructors that take txtCols; both label setters write into it.
	 */
	private JTextField val;
	/**
	 * Divisor and format used by setLabelSpecial, assigned only in the last constructor.
	 */
	private double div;
	private DecimalFormat df;
	
	public SliderWrap(int which, int maxVal, int minVal, int initialVal, String lab, int width){
		super(new FlowLayout());
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));	
		// An empty caption adds only the slider.
		if(!lab.equals("")){
			// A caption containing "|" is placed after the slider instead of before it; the "|" is
			// shown as part of the text.
			if(lab.indexOf("|")!=-1){//slider first, label after it
				sld = new Slider(which, maxVal, minVal, initialVal, this, width);
				add(sld);
				this.lab = new JLabel(lab);
				this.lab.setFont(Borders.getFont(Borders.GUIFONT));
				this.lab.setBorder(BorderFactory.createEmptyBorder(0, 0,  0, 0));		
				add(this.lab);
			}else{
				this.lab = new JLabel(lab);
				this.lab.setFont(Borders.getFont(Borders.GUIFONT));
				this.lab.setBorder(BorderFactory.createEmptyBorder(0, 0,  0, 0));		
				add(this.lab);
				sld = new Slider(which, maxVal, minVal, initialVal, this, width);
				add(sld);
			}
		}else{
			sld = new Slider(which, maxVal, minVal, initialVal, this, width);
			add(sld);
		}
	}
	
	
	/**
	 * With BorderLayout the caption sits west, the slider fills the centre and the value box sits
	 * east; this caption gets an 8-pixel right gap.
	 */
	public SliderWrap(int which, int maxVal, int minVal, int initialVal, String lab, int width, int txtCols){
		super(new BorderLayout());
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));		
		if(!lab.equals("")){
			this.lab = new JLabel(lab);
			this.lab.setFont(Borders.getFont(Borders.GUIFONT));
			this.lab.setBorder(BorderFactory.createEmptyBorder(0, 0,  0, 8));		
			add(this.lab, BorderLayout.WEST);
		}
		sld = new Slider(which, maxVal, minVal, initialVal, width, this);
		add(sld, BorderLayout.CENTER);
		// The box starts with the raw initial value, and setLabel overwrites it on each change.
		val = new JTextField(initialVal+"", txtCols);
		val.setOpaque(false);
		val.setBorder(null);
		val.setFont(Borders.getFont(Borders.GUIFONT));
		val.setEditable(false);
		add(val, BorderLayout.EAST);
	}
	
	public SliderWrap(int which, int maxVal, int minVal, int initialVal, String lab, int width, int txtCols, FullT fullTreeL0){
		super(new BorderLayout());
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));		
		if(!lab.equals("")){
			this.lab = new JLabel(lab);
			this.lab.setFont(Borders.getFont(Borders.GUIFONT));
			this.lab.setBorder(BorderFactory.createEmptyBorder(0, 0,  0, 0));		
			add(this.lab, BorderLayout.WEST);
		}
		sld = new Slider(which, maxVal, minVal, initialVal, width, this, fullTreeL0);
		add(sld, BorderLayout.CENTER);
		val = new JTextField(initialVal+"", txtCols);
		val.setOpaque(false);
		val.setBorder(null);
		val.setFont(Borders.getFont(Borders.GUIFONT));
		val.setEditable(false);
		add(val, BorderLayout.EAST);
	}
	
	
	public SliderWrap(int which, int maxVal, int minVal, int initialVal, String lab, int width, Center center){
		super(new FlowLayout());
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));	
		if(!lab.equals("")){
			this.lab = new JLabel(lab);
			this.lab.setFont(Borders.getFont(Borders.GUIFONT));
			this.lab.setBorder(BorderFactory.createEmptyBorder(0, 0,  0, 0));		
			add(this.lab);
		}
			sld = new Slider(which, maxVal, minVal, initialVal, width, this, center);
			add(sld);
	}
	
	/**
	 * Takes Center so that its slider can run the branches that refresh the view; fontColor tints
	 * both the caption and the value box.
	 */
	public SliderWrap(int which, int maxVal, int minVal, int initialVal, String lab, int width, int txtCols, Center center, boolean willTakeDouble, double div, Color fontColor, DecimalFormat df){
		super(new BorderLayout());
		setOpaque(false);
		setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));			
		if(!lab.equals("")){
			this.lab = new JLabel(lab);
			this.lab.setFont(Borders.getFont(Borders.GUIFONT));
			this.lab.setForeground(fontColor);
			this.lab.setBorder(BorderFactory.createEmptyBorder(0, 0,  0, 0));		
			add(this.lab, BorderLayout.WEST);
		}
		sld = new Slider(which, maxVal, minVal, initialVal, width, this, center);
		add(sld, BorderLayout.CENTER);
		val = new JTextField(initialVal+"", txtCols);
		val.setForeground(fontColor);
		val.setBorder(null);
		val.setOpaque(false);
		val.setFont(Borders.getFont(Borders.GUIFONT));
		val.setEditable(false);
		this.div = div;
		this.df = df;
		// Runs after div and df are assigned, because setLabelSpecial uses both; it replaces the
		// raw initial text with the scaled form.
		if(willTakeDouble)setLabelSpecial(initialVal);
		add(val, BorderLayout.EAST);
	}
	
	/**
	 * Shows the integer as decimal text; both branches write the same string, so -3 appears as
	 * "-3".
	 */
	public void setLabel(int val){
		if(val >= 0){
			this.val.setText(val+"");
		} else{
			this.val.setText(val+"");
		}
	}
	
	/**
	 * Non-negative values are divided by div and formatted with df, so with div 10 a value of 25
	 * is formatted from 2.5; negative values are shown unscaled.
	 */
	public void setLabelSpecial(int val){
		if(val >= 0){
			this.val.setText(df.format(((double)val/div)));
		} else{
			this.val.setText(val+"");
		}
	}

}
