/*
 * Wraps a horizontal JSlider in a transparent panel and turns each move of the knob into a write
 * to one static setting. The constructor stores an integer code in which, and stateChanged uses it
 * to pick a branch. Each branch copies the slider value into a static field of EPara, Para or
 * Borders, usually echoes it through the owning SliderWrap, and some branches then ask Center or
 * FullT to redraw. The Center and FullT references are set only by the constructors that take
 * them, so a code whose branch calls them must be built with the matching constructor.
 */
package gui.utils;

import core.utils.EPara;

import gui.cen.Center;
import gui.processor.Processor;
import gui.processor.Worker;
import gui.win.tree.FullT;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Slider extends JPanel implements ChangeListener {
	
	/**
	 * The inner Swing control; its current value is read on every change event.
	 */
	private JSlider slider;
	/**
	 * The code that picks the stateChanged branch; it is compared against the constants below.
	 */
	private int which;
	/**
	 * The constants are branch codes, not slider values; they are unequal, so at most one branch
	 * runs per event.
	 */
	public static final int HPS_HIGHLIGHT = 3;
	public static int MIN_FREQ_HIGHLIGHT = 4;
	public static int FRAME = 8;
	public static int KMER_LEN = 9;
	public static int KMER_DENSITY = 10;
	public static int WORD_SKIP = 11;
	public static int MAT = 12;
	public static int GO = 13;
	public static int GE = 14;
	public static int MIS = 16;
	public static int TMAG = 25;
	public static int ROTATE = 26;
	public static int TREEWIN = 29;
	public static int INDEL_LEN_VIEW = 30;
	public static int THREADS = 31;
	public static int VIEW_DEPTH = 35;
	public static int BUFF = 36;
	public static int TOLERATE = 37;	
	public static int SPEED = 38;
	public static int POSTFILT = 39;
	public static int SEQSIZE = 40;
	public static int PREDHPSPLUSM = 41;
	public static int PREDHPSMINM = 42;
	public static int PREDHPSLEN= 43;
	/**
	 * The owning panel that shows the value; every labelled branch calls back into it.
	 */
	private SliderWrap wrap;
	private FullT fullTreeL0;
	private Center center;
	
	
	/**
	 * The first two constructors differ only in where width and sliderWrap sit in the parameter
	 * list, which lets SliderWrap pick either one; neither sets center or fullTreeL0.
	 */
	public Slider(int which, int maxVal, int minVal, int initialVal, SliderWrap sliderWrap, int width){
		setOpaque(false); 
		setBorder(BorderFactory.createEmptyBorder(0, 0,  0, 0));
		wrap = sliderWrap;
		setLayout(new BorderLayout());
		setBorder(null);
		this.which = which;
		// JSlider takes min before max, so the parameters are reordered here; initialVal must lie
		// between them.
		slider = new JSlider(JSlider.HORIZONTAL,minVal, maxVal, initialVal);
		slider.setOpaque(false);
		slider.setPaintTicks(false);
		slider.setPaintLabels(false);
		slider.setPaintTrack(true);
		slider.addChangeListener(this);
		// The height is fixed at 21 pixels and only the width varies.
		slider.setPreferredSize(new Dimension(width, 21));
		add(slider, BorderLayout.EAST);
		setVisible(true);	
	}
	
	public Slider(int which, int maxVal, int minVal, int initialVal, int width, SliderWrap sliderWrap){
		setOpaque(false); 
		setBorder(BorderFactory.createEmptyBorder(0, 0,  0, 0));
		wrap = sliderWrap;
		setLayout(new BorderLayout());
		setBorder(null);
		this.which = which;
		slider = new JSlider(JSlider.HORIZONTAL,minVal, maxVal, initialVal);
		slider.setOpaque(false);
		slider.setPaintTicks(false);
		slider.setPaintLabels(false);
		slider.setPaintTrack(true);
		slider.addChangeListener(this);
		slider.setPreferredSize(new Dimension(width, 21));
		add(slider, BorderLayout.EAST);
		setVisible(true);	
	}
	
	
	/**
	 * Keeps fullTreeL0, which only the TREEWIN branch uses.
	 */
	public Slider(int which, int maxVal, int minVal, int initialVal, int width, SliderWrap sliderWrap, FullT fullTreeL0){
		// Apart from storing fullTreeL0, this builds the same slider as the other constructors.
		setOpaque(false); 
		this.fullTreeL0 = fullTreeL0;
		setBorder(BorderFactory.createEmptyBorder(0, 0,  0, 0));
		wrap = sliderWrap;
		setLayout(new BorderLayout());
		setBorder(null);
		this.which = which;
		slider = new JSlider(JSlider.HORIZONTAL,minVal, maxVal, initialVal);
		slider.setOpaque(false);
		slider.setPaintTicks(false);
		slider.setPaintLabels(false);
		slider.setPaintTrack(true);
		slider.addChangeListener(this);
		slider.setPreferredSize(new Dimension(width, 21));
		add(slider, BorderLayout.EAST);
		setVisible(true);	
	}
	
	
	/**
	 * Stores the Center that the table, plot, read and tree branches refresh.
	 */
	public Slider(int which, int maxVal, int minVal, int initialVal, int width, SliderWrap sliderWrap, Center center){
		setOpaque(false); 
		this.center = center;
		setBorder(BorderFactory.createEmptyBorder(0, 0,  0, 0));
		wrap = sliderWrap;
		setLayout(new BorderLayout());
		setBorder(null);
		this.which = which;
		slider = new JSlider(JSlider.HORIZONTAL,minVal, maxVal, initialVal);
		slider.setOpaque(false);
		slider.setPaintTicks(false);
		slider.setPaintLabels(false);
		slider.setPaintTrack(true);
		slider.addChangeListener(this);
		slider.setPreferredSize(new Dimension(width, 21));
		add(slider, BorderLayout.EAST);
		setVisible(true);	
	}
	
	@Override
	public void stateChanged(ChangeEvent event) {	
		if(which == HPS_HIGHLIGHT){
			// The assignment expression both stores the value and passes it to the label in one
			// step.
			wrap.setLabel(EPara.HPS_LENGTH = slider.getValue());
			center.updateTable();
		}
		else if(which == THREADS){
			wrap.setLabel(EPara.THREADS = slider.getValue());
			
		}
		else if(which == KMER_LEN){
			wrap.setLabel(EPara.KMER_LEN = slider.getValue());
			
		}
		else if(which == KMER_DENSITY){
			wrap.setLabel(EPara.KMER_DENS = slider.getValue());
			
		}
		else if(which == WORD_SKIP){
			wrap.setLabel(EPara.WORD_SKIP = slider.getValue());			
		}
		
		
		
		else if(which == MAT){
			wrap.setLabel(EPara.MAT = slider.getValue());
		}
		else if(which == GO){
			wrap.setLabel(EPara.GO = slider.getValue());
		}
		else if(which == GE){
			wrap.setLabel(EPara.GE = slider.getValue());
		}
		else if(which == MIS){
			wrap.setLabel(EPara.MIS = slider.getValue());
		}
		else if(which == MIN_FREQ_HIGHLIGHT){
			// setLabelSpecial shows the value divided by the wrap's divisor rather than the raw
			// integer.
			wrap.setLabelSpecial(EPara.MIN_FREQ_HIGHLIGHT = slider.getValue());
			center.updateTable();
		}
		else if(which == FRAME){
			wrap.setLabel(Para.FRAME = slider.getValue());
			// Recounting stop codons for the new frame is handed to a Processor, which a Worker
			// runs through execute; the table update is then called straight after.
			Processor guip = new Processor(center);
			guip.setTask(Para.TASK_COUNT_STOP_CODONS);
			Worker sl = new Worker(guip);
			sl.execute();
			center.updateTable();
			
		}
		else if(which == TREEWIN){
			wrap.setLabel(Para.TREEWIN = slider.getValue());
			fullTreeL0.updateTextAndResetCodons();
		}
		
		else if(which == TOLERATE){
			wrap.setLabel(Para.TOLERATE = slider.getValue());
		}
		else if(which == BUFF){
			wrap.setLabel(Para.BUFF = slider.getValue());
		}
		else if(which == INDEL_LEN_VIEW){
			// No label update here; the new value only takes effect when the plots are redrawn.
			Para.INDEL_LEN_VIEW = slider.getValue();
			center.updatePlots();
		}
		else if(which == SPEED){
			Para.SPEED = slider.getValue();
		}
		else if(which == SEQSIZE){
			// The character size is recomputed from the new font size before anything is redrawn,
			// so the table, plots and reads use the new dimensions.
			Borders.SEQFONTSIZE = slider.getValue();
			Borders.setCharHeightAndWidth();
			center.updateTable();
			center.updatePlots();
			// Any exception from updateReads is ignored, so refreshContainer still runs.
			try{
				center.updateReads();
			}catch(Exception e){
				
			}
			center.refreshContainer();
			
		}
		else if(which == POSTFILT){
			wrap.setLabelSpecial(EPara.POSTFILT = slider.getValue());
			center.updateTable();
			
		}
		
		else if(which == TMAG&&Para.TREE!=null){
			wrap.setLabel(slider.getValue());
			Para.TREE.mag = slider.getValue();
			center.getTreeDisplay().getTreePane().repaint();
		}
		else if(which == ROTATE&&Para.TREE!=null){
			wrap.setLabel(slider.getValue());
			// Converts degrees to radians; for example, 90 becomes 90 × 2π/360 ≈ 1.5708.
			Para.TREE.setCircularStartAngle((double)slider.getValue() * (2.0*Math.PI/360.0));
			center.getTreeDisplay().getTreePane().repaint();
			
		}
		else if(which == PREDHPSPLUSM){
			wrap.setLabelSpecial(Para.PREDHPSPLUSM = slider.getValue());			
		}
		else if(which == PREDHPSMINM){
			wrap.setLabelSpecial(Para.PREDHPSMINM = slider.getValue());			
		}
		else if(which == PREDHPSLEN){
			Para.PREDHPSLEN = slider.getValue();	
			wrap.setLabel(slider.getValue());
		}
	}
}
