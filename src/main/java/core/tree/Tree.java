/*
 * Lays out a rooted Vertex tree as a radial drawing and colours its leaves by a frequency read
 * from their titles. The coordinate methods fix the root's pixel position, then recursively place
 * each child at its parent's position plus a vector whose length is branch distance times mag and
 * whose angle falls inside the parent's wedge. setNodeColAndSize reads every leaf's frequency,
 * finds the maximum, then maps each leaf to one of NO_OF_COLORS colours from Utils.
 */
package core.tree;

import core.utils.Utils;

import java.awt.Color;
import java.util.LinkedList;

public class Tree {
	public static int INITIAL_TREE_MAG = 4000;	   
	/**
	 * Pixels per unit of branch length; each child's radius from its parent is distToParent times
	 * mag.
	 */
	public double mag;
	protected Vertex root;
	private double angle;
	private int start, end;

	public Tree(Vertex root, double mag) {
		this.root = root;
		angle = 0;
		this.mag = mag;
	}
	
	public void setMagn(double mag){
		this.mag=mag;
	}

	public Vertex getRoot(){
		return root;
	}
	
	public int getNumberOfLeaves(){
		return root.getNoLeaf();
	}
	
	/**
	 * Places the root and fans the tree around angle 0, the +x direction;
	 * setVertexCoordinatesCircular does the same around the angle from setCircularStartAngle.
	 */
	public void setCoords(int rootX, int rootY) {
		root.setX(rootX);
		root.setY(rootY);
		setCoords(root, 0);
	}
	
	public void setStart(int start){
		this.start=start;
	}
	
	public void setEnd(int end){
		this.end=end;
	}
	
	public int getStart(){
		return start;
	}
	
	public int getEnd(){
		return end;
	}
	
	public void setCircularStartAngle(double angle){
		this.angle=angle;
	}

	public void setVertexCoordinatesCircular(int rootX, int rootY) {
		root.setX(rootX);
		root.setY(rootY);
		setCoords(root, angle);
	}
	
	// Lays the children out radially, giving each a share of the circle proportional to its leaf count
	private void setCoords(Vertex parent, double theta) {
		// Leaf count of the whole tree, so a subtree with k of N leaves gets a wedge of 2π·k/N;
		// with N=8 a four-leaf parent gets π.
		double noOfDescendents = root.getNoLeaf();
		double expSpace = 0;
		double lastRot = 0;
		Object[] children = parent.getChildren().toArray();
		
		if (parent.getNoLeaf() > 0)
			expSpace = (6.283185307 / noOfDescendents) * parent.getNoLeaf();
		else
			expSpace = (6.283185307 / noOfDescendents) * parent.getNoLeaf();

		// Angle per leaf, 2π/N, for example π/4 when N=8.
		double rotUnit = expSpace / parent.getNoLeaf();
		for (int i = 0; i != children.length; i++) {
			Vertex child = (Vertex)children[i];
			double angleToRot = 0;
			double fullAngle = 0;
			
				// A leaf child has zero leaves by getNoLeaf, so it is given one unit; angleToRot
				// is the middle of the child's wedge and lastRot its far edge. With units of π/4
				// and children of 1 and 3 leaves, centres fall at π/8 and 5π/8.
				if(child.getNoLeaf()==0){
					angleToRot = lastRot + rotUnit/2.0;
					fullAngle = lastRot + rotUnit;
				}
				else{
					angleToRot = lastRot + ((rotUnit * child.getNoLeaf()) / 2.0);
					fullAngle = lastRot + (rotUnit * child.getNoLeaf());	
				}
				
			lastRot = fullAngle;
				
			// The wedge is centred on the parent's own angle, so half its width is subtracted;
			// with theta 0 and a wedge of π the first child sits at -π/2+π/8.
			double childAngle = theta - (expSpace / 2.0) + angleToRot;
			double radius = child.getDistToParent() * mag;
			
			// The int casts truncate each offset toward zero, so offsets under one pixel vanish.
			child.setX(child.ptrToParent().getX() + (int) (Math.cos(childAngle) * radius));
			child.setY(child.ptrToParent().getY() + (int) (Math.sin(childAngle) * radius));

			if (child.getNoOfChildren() > 0) {
				// Passing the child's angle makes its subtree fan out around the direction of its
				// own branch.
				setCoords(child, childAngle);
			}
		}
	}
	public static int NO_OF_COLORS = 101;
	public LinkedList<Color> colors = null;
	
	/**
	 * Every leaf title needs "_FREQ" followed by an integer, and after it either nothing or
	 * "_GENO...", else parsing throws; "X_FREQ12_GENO3" and "X_FREQ12" both give 12.
	 */
	public void setNodeColAndSize() {

		colors = Utils.getColors(NO_OF_COLORS);
		LinkedList<Vertex> leafs = getRoot().getLeafList();
		// The first pass finds the maximum, which the second pass divides by; if every frequency
		// is 0 the result is NaN and casts to colour 0.
		maxFreq = 0;
		
		for(int x=0;x<leafs.size();x++){
			
			int freq;
			
			if(leafs.get(x).getTitle().indexOf("_GENO")==-1)
				freq = new Integer(leafs.get(x).getTitle().split("_FREQ")[1]);
			else{
				freq = new Integer(leafs.get(x).getTitle().split("_FREQ")[1].split("_GENO")[0]);
			}
				
			if(maxFreq<freq)
				maxFreq =freq;
		}

		for(int x=0;x<leafs.size();x++){
			
			int freq;
			
			if(leafs.get(x).getTitle().indexOf("_GENO")==-1)
				freq = new Integer(leafs.get(x).getTitle().split("_FREQ")[1]);
			else{
				freq = new Integer(leafs.get(x).getTitle().split("_FREQ")[1].split("_GENO")[0]);
			}
			
			// Truncated percentage from 0 to 100 used as the colour index, e.g. 37 of a maximum 50
			// gives 74; the colour list needs at least 101 entries.
			double percent =(int) ((double)freq/maxFreq*100.0);
			
			leafs.get(x).setCols(colors.get((int)percent).getRed(), colors.get((int)percent).getGreen(), colors.get((int)percent).getBlue());
			
		}
	}
	/**
	 * Reset on every setNodeColAndSize call and 0 before the first one.
	 */
	public int maxFreq =0;
	public int getMaxFreq(){
		return maxFreq; 
	}
}
