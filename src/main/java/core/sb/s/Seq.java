/*
 * Serializable sequence record with a title, DNA string, index, an int val and a highlight flag.
 * Each constructor fills a different subset, leaving the rest at Java defaults: null title, index
 * 0, val 0, false.
 */
package core.sb.s;

import java.io.Serializable;

public class Seq implements Serializable{
	private String title, dna;
	private int val,index;
	private boolean hili;
	
	public Seq(String title, String dna){
		this.title=title;
		this.dna=dna;
	}
	
	public Seq(int index, String dna, boolean hili){
		this.index=index;
		this.dna=dna;
		this.hili=hili;
	}
	
	public Seq(int index, String title, String dna, boolean hili, int val){
		this.index=index;
		this.title=title;
		this.dna=dna;
		this.val=val;
		this.hili=hili;
	}

	public int getI(){
		return index;
	}
	public void setI(int i){
		this.index=i;
	}
	
	public void setTitle(String title){
		this.title=title;
	}
	
	public void setDNA(String sequence){
		this.dna=sequence;
	}
	
	public String getTitle(){
		return title;
	}
	
	public String getDNA(){
		return dna;
	}
	
	public int getVal(){
		return val;
	}
	
	public boolean getHiLi(){
		return hili;
	}
}
