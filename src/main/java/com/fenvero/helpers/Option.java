package com.fenvero.helpers;

/**
 * Simple object which is used with the Array adapters.
 */
public class Option implements Comparable<Option>{
	private String name;
	private String data;
	private String path;
	private String items;

	/**
	 * Option Constructor.
	 * 
	 * @param n name
	 * @param d data (file type)
	 * @param p path of the file/folder
	 * @param i item details
	 */
	public Option(String n,String d,String p,String i)
	{
		name = n;
		data = d;
		path = p;
		items = i;
	}
	public String getName()
	{
		return name;
	}
	public String getData()
	{
		return data;
	}
	public String getPath()
	{
		return path;
	}
	public String getItem()
	{
		return items;
	}
	/**
	 * Orders by name ignoring case, so "apple" sorts before "Banana". Throws
	 * IllegalArgumentException when this option's name is null.
	 */
	public int compareTo(Option o) {
		if(this.name != null)
			return this.name.toLowerCase().compareTo(o.getName().toLowerCase()); 
		else 
			throw new IllegalArgumentException();
	}
}
