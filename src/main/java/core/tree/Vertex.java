/*
 * Node of a rooted tree with parent and child links, branch length to its parent, integer drawing
 * position, title, index and separate inner and outer RGB colours. addChild sets both directions
 * of a link. getNoLeaf and getLeafList rebuild the leafs list by a depth-first walk on every call,
 * so they reflect the current shape. setOuterCol pushes one outer colour down a whole subtree.
 */
package core.tree;

import java.awt.Color;
import java.util.LinkedList;

public class Vertex {
	protected Vertex ptrToParent;
	/**
	 * Holds Vertex objects in insertion order, which fixes the order children are fanned out in
	 * Tree.
	 */
	protected LinkedList ptrToChildren;
	/**
	 * Scratch list replaced by a new list on each leaf query, so a list returned earlier keeps its
	 * old contents.
	 */
	protected LinkedList leafs;
	protected double distToParent;
	protected int xPos, yPos, i;
	private int diameter;
	private String title;
	private double childAngle = 0;
	private int rColIn, gColIn, bColIn, rColOut, gColOut, bColOut;
	private boolean highlight;

	/**
	 * Diameter starts at 4, position at 0,0, and all colour components at 0, which is black.
	 */
	public Vertex(int index) {
		this.i = index;
		ptrToChildren = new LinkedList();
		distToParent = 0;
		leafs = new LinkedList();
		yPos = 0;
		xPos = 0;
		title = null;
		diameter = 4;
		highlight=false;
		yPos = 0;
		xPos = 0;
	}

	public Vertex(String title, int index) {
		this.i = index;
		ptrToChildren = new LinkedList();
		distToParent = 0;
		leafs = new LinkedList();
		yPos = 0;
		xPos = 0;
		this.title = title;
		diameter = 4;
		highlight=false;
		yPos = 0;
		xPos = 0;
	}

	/**
	 * Depth-first in child order, collecting only childless descendants; the start vertex is never
	 * added itself, so a lone leaf counts 0. A root with leaf A and child B holding C and D yields
	 * [A, C, D].
	 */
	private void setLeafList(Vertex parent) {
		LinkedList children = parent.getChildren();

		for (int i = 0; i != children.size(); i++) {
			Vertex child = (Vertex) children.get(i);
			if (child.getNoOfChildren() == 0) { 
				leafs.add(child);
			} else {
				setLeafList(child);
			}
		}
	}

	/**
	 * Walks the whole subtree on each call, and Tree.setCoords calls it repeatedly.
	 */
	public int getNoLeaf() {
		leafs = new LinkedList();
		setLeafList(this);
		return leafs.size();
	}

	public double getDistToParent() {
		return distToParent;
	}

	public void setDistToParent(double distToParent) {
		this.distToParent = distToParent;
	}

	public void setPtrToParent(Vertex ptr) {
		ptrToParent = ptr;
	}

	public Vertex ptrToParent() {
		return ptrToParent;
	}

	public void addChild(Vertex v) {
		ptrToChildren.add(v);
		v.setPtrToParent(this);
	}

	public int getNoOfChildren() {
		return ptrToChildren.size();
	}

	public LinkedList getChildren() {
		return ptrToChildren;
	}
	
	public int getI(){
		return i;
	}

	public int getX() {
		return xPos;
	}

	public int getY() {
		return yPos;
	}

	public void setX(int x) {
		xPos = x;
	}

	public void setY(int y) {
		yPos = y;
	}
	
	public Vertex getPtrToParent(){
		return ptrToParent;
	}

	public LinkedList<Vertex> getLeafList() {
		leafs = new LinkedList<Vertex>();
		setLeafList(this);
		return leafs;
	}

	public int getDiameter() {
		return diameter;
	}
	
	public boolean getHighlight(){
		return highlight;
	}
	
	public void setHighlight(boolean highlight){
		this.highlight=highlight;
	}
	
	/**
	 * Gives the inner and outer colours the same value.
	 */
	public void setCols(int red, int green, int blue){
		setColIn(red,green,blue);
		setColOut(red,green,blue);
	}
	
	public void setColIn(int red, int green, int blue){
		rColIn=red;
		gColIn=green;
		bColIn=blue;
	}
	
	/**
	 * A new Color is built on each call, and java.awt.Color throws IllegalArgumentException for
	 * components outside 0 to 255.
	 */
	public Color getColIn(){
		return new Color(rColIn,gColIn,bColIn);
	}
	
	public void setColOut(int red, int green, int blue){
		rColOut=red;
		gColOut=green;
		bColOut=blue;
	}
	
	public Color getColOut(){
		return new Color(rColOut,gColOut,bColOut);
	}
	
	/**
	 * Sets this vertex and each child directly, then recurses into children that have children, so
	 * every descendant ends with the colour.
	 */
	public void setOuterCol(Color color){
		setColOut(color.getRed(),color.getGreen(),color.getBlue());
		if(getNoOfChildren()>0){
			Object[] children = getChildren().toArray();
			for (int i = 0; i != children.length; i++) {
				Vertex child = (Vertex)children[i];
				child.setColOut(color.getRed(),color.getGreen(),color.getBlue());
				if(child.getNoOfChildren()>0)
					child.setOuterCol(color);
			}
		}
	}
	
	/**
	 * Title is null for vertices built with the index-only constructor, so calling this on them
	 * throws NullPointerException.
	 */
	public boolean inTitle(String str){
		return title.indexOf(str)!=-1;
	}
	
	public String getTitle(){
		return title;
	}
	
	public double getChildAngle(){
		return childAngle;
	}
}
