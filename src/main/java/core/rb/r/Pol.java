/*
 * Serializable record of one character with its quality char, a location, an insertion count and a
 * template char, plus a mutable double post that starts at 1.
 */
package core.rb.r;

import java.io.Serializable;

public class Pol implements Serializable{
	private char chara, tChar, qChar;
	private int tLoc, tInsCount;
	private double post;
	public Pol(char chara, char qChar, int tLoc, int tInsCount, char tChar){
		this.chara=chara;
		this.qChar=qChar;
		this.tLoc=tLoc;
		this.tInsCount=tInsCount;
		this.post=1;
		this.tChar=tChar;
	}
	
	public char getTChar(){
		return tChar;
	}
	public char getQChar(){
		return qChar;
	}
	public char getChar(){
		return chara;
	}
	
	public int getTLoc(){
		return tLoc;
	}
	
	/**
	 * Widens the quality char to its code value, for example 'I' gives 73.
	 */
	public int getQASCII(){
		return qChar;
	}
	
	public int getTInsCount(){
		return tInsCount;
	}
	
	/**
	 * The three tests overlap: an entry with a nonzero insertion count and chara '-' is both an
	 * insertion and a deletion, while isMis needs neither.
	 */
	public boolean isIns(){
		return tInsCount!=0;
	}
	
	public boolean isDel(){
		return chara=='-';
	}
	
	public boolean isMis(){
		return tInsCount==0 && chara!='-';
	}
	
	public void setPost(double post){
		this.post=post;
	}
	
	public double getPost(){
		return post;
	}
}
